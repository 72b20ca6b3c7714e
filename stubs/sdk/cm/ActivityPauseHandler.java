package cm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the page/event analytics SDK behind PageLogger (not served by any registry): it
 * records the pages and events it is given, and the screens' resume/pause calls, in order.
 */
public final class ActivityPauseHandler {

    private static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

    /** Records "onResume " + the screen's class name. */
    public static void onResume(Context context) {
        sessions.add("onResume " + context.getClass().getSimpleName());
    }

    /** Records "onPause " + the screen's class name. */
    public static void onPause(Context context) {
        sessions.add("onPause " + context.getClass().getSimpleName());
    }

    public static void reportPage(Context context, String id) {
        pages.add(id);
    }

    /** Records the attributes with the event id under "id" and the value under "value". */
    public static void reportEvent(Context context, String id, Map<String, String> data, int value) {
        Map<String, String> event = new HashMap<String, String>(data);
        event.put("id", id);
        event.put("value", String.valueOf(value));
        events.add(event);
    }

    public static List<String> getPages() {
        return new ArrayList<String>(pages);
    }

    public static List<Map<String, String>> getEvents() {
        return new ArrayList<Map<String, String>>(events);
    }
}
