package com.letv.tracker.error;

/**
 * Stand-in for the tracker SDK's error class (the SDK jar is not served by any registry).
 * Unchecked: the tracker throws it where no throws clause is declared.
 */
public class TrackerException extends RuntimeException {

    public TrackerException(String message) {
        super(message);
    }

    public TrackerException(String message, Throwable cause) {
        super(message, cause);
    }
}
