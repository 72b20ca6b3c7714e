/*
 * Lists audio output endpoints and a callback for switching between them.
 */
package com.letv.lecplayer.io;

public interface EndpointListener {

    public enum DeviceEndpoint {
        endpInternalSpeakers, endpHeadphones, endpLast
    }

    public void setEndpoint(DeviceEndpoint endpoint);
}
