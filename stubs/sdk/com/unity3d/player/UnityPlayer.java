package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (Unity's runtime, not served by any registry). It is
 * a plain black view the activity puts on screen; it records the lifecycle calls it receives and
 * every message sent to the engine's scripts ("object.method(arg)"), in order. Nothing renders.
 */
public class UnityPlayer extends FrameLayout {

    private static final List<String> messages = new ArrayList<String>();

    private boolean running;
    private boolean quit;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        running = true;
    }

    /** Sends a message to a method of a game object's scripts. */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        synchronized (messages) {
            messages.add(gameObject + "." + method + "(" + arg + ")");
        }
    }

    public static List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<String>(messages);
        }
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        if (!quit) {
            running = true;
        }
    }

    public void quit() {
        running = false;
        quit = true;
    }
}
