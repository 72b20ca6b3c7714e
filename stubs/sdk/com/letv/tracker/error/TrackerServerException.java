package com.letv.tracker.error;

/**
 * Stand-in for the tracker SDK's server error: the collector answered with a non-zero ack byte.
 */
public class TrackerServerException extends TrackerException {

    public TrackerServerException(String message) {
        super(message);
    }
}
