/*
 * Runs its work at most once until reset and runs a completion callback when finish is called.
 * startWith moves from idle to running and calls run. While running, further starts are ignored.
 * Once finished, a start runs the callback again at once.
 */
package com.zalneren.lvr.superlvr.ui.widgets.ptr;

public abstract class PendingRunnable implements Runnable {

    private final static byte STATE_IDLE = 0;
    private final static byte STATE_RUNNING = 1;
    private final static byte STATE_FINISHED = 2;

    private Runnable callback;
    private byte state = STATE_IDLE;

    public void start() {
        startWith(null);
    }

    public void startWith(Runnable callback) {
        // A null argument keeps any callback set earlier.
        if (callback != null) {
            this.callback = callback;
        }
        switch (state) {
            case STATE_IDLE:
                state = STATE_RUNNING;
                run();
                break;
            case STATE_FINISHED:
                finish();
                break;
        }
    }

    public void reset() {
        state = STATE_IDLE;
    }

    public void finish() {
        if (callback != null) {
            callback.run();
        }
        // The state is set after the callback runs, so a start made from inside the callback still
        // sees the old state.
        state = STATE_FINISHED;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }
}
