package com.letv.tracker.msg.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the tracker SDK's action bean (the SDK jar is not served by any registry): one
 * named action with an optional value and properties, stamped with the time it was made.
 */
public class Event {

    private final String name;
    private final long time = System.currentTimeMillis();
    private String value;
    private final Map<String, String> props = new LinkedHashMap<String, String>();

    public Event(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void put(String key, String value) {
        props.put(key, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }

    public Map<String, String> getProps() {
        return props;
    }
}
