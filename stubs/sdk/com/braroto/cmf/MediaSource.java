package com.braroto.cmf;

/**
 * Stand-in for the vendor media framework's source description (a native player SDK, not served
 * by any registry): the address the player opens.
 */
public class MediaSource {

    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
