/*
 * Bridges a dataapi DataInstance input device to Android input injection. registerListeners starts
 * the DataInstance and registers this object for its callbacks. Back-key axis events then become
 * injected KeyEvents, and touch states become either injected taps or SwipeListener directions.
 * Touch handling shares pressedKeys, touchPoints and pointerHeld between the callback thread and a
 * Timer thread under lock. A down starts a 200 ms timer that decides between swipe and tap from
 * what arrived meanwhile. loadConfig supplies 17 floats from firmware JSON or from screen-derived
 * defaults, and release stops the device and clears the singleton.
 */
package dvr.input;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.aldero.dvr.sdk.DvrLog;
import com.aldero.dvr.sdk.TaskExecutor;

import dataapi.DataInstance;
import dataapi.DataListener;
import dataapi.OperationListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DvrInputController implements DataListener, OperationListener {
    public static String tag = DvrInputController.class.getName();
    /**
     * Shared controller, rebuilt by getInstance when the context changes and cleared by release.
     */
    private static DvrInputController instance;
    /**
     * Touch states (1 down, 2 up, 4 swipe) received since the last down and not yet consumed by
     * the timer task.
     */
    private Set<Integer> pressedKeys = new HashSet<Integer>();
    /**
     * Swipe samples gathered since the last down; dispatchSwipe consumes and clears them.
     */
    private List<TouchPoint> touchPoints = new ArrayList<TouchPoint>();

    private Context getContext() {
        return context;
    }

    Context context;
    SwipeListener listener;
    DvrEventListener eventListener;
    /**
     * Injects synthetic key and pointer events; the sync send calls run on TaskExecutor threads
     * because Android does not allow them on the main thread.
     */
    Instrumentation instrumentation;

    ScreenBrightnessController brightnessController;

    /**
     * Index order of the float[] from loadConfig, and it must match getDefaultConfig: 0–2
     * separation, distance, offset; 3–6 fov with fovDown before fovTop; 7–12 r, g, b k1/k2; 13–14
     * screen dimensions; 15–16 pixel counts.
     */
    String[] configKeys = {DvrConfigKeys.separation, DvrConfigKeys.screenDistance, DvrConfigKeys.bottomOffset
            , DvrConfigKeys.fovLeft, DvrConfigKeys.fovRight, DvrConfigKeys.fovDown,
            DvrConfigKeys.fovTop
            , DvrConfigKeys.rK1, DvrConfigKeys.rK2
            , DvrConfigKeys.gK1, DvrConfigKeys.gK2, DvrConfigKeys.bK1, DvrConfigKeys.bK2
            , DvrConfigKeys.screenDimensionWidth, DvrConfigKeys.screenDimensionHeight
            , DvrConfigKeys.screenWidthPixels, DvrConfigKeys.screenHeightPixels};


    DvrInputController(Context ctx) {
        context = ctx;
        brightnessController = new ScreenBrightnessController();
        instrumentation = new Instrumentation();
    }

    /**
     * Only forwards the string to DataInstance.setVrPackage; nothing is written to DvrLog.
     */
    public static void log(String tag) {
        DataInstance.setVrPackage(tag);
    }

    public static DvrInputController getInstance(Context ctx) {
        // Compares contexts by reference, so a different context object builds a new controller,
        // and listeners set on the previous one are not copied over.
        if (instance == null || instance.getContext() == null || ctx != instance.getContext())
            instance = new DvrInputController(ctx);
        return instance;
    }

    public void setSwipeListener(SwipeListener value) {
        listener = value;
    }

    public void setEventListener(DvrEventListener value) {
        eventListener = value;
    }

    /**
     * Returns configKeys.length floats in configKeys order. A null or empty info string, or any
     * missing or non-numeric key (a JSONException), discards the partial parse and returns
     * getDefaultConfig instead.
     */
    public float[] loadConfig() {
        String infostr = DataInstance.getInstance2(context).getFirmwareInfo();
        DvrLog.log(tag, "getDvrConfingInfo:" + infostr);
        float[] datas = null;
        if (infostr == null || "".equals(infostr)) {
            datas = getDefaultConfig();
            DvrLog.log(tag, "defaultDatas:" + formatFloats(datas));
            return datas;
        }

        datas = new float[configKeys.length];
        JSONObject obj = null;
        try {
            obj = new JSONObject(infostr);
            for (int i = 0; i < configKeys.length; i++) {
                datas[i] = (float) obj.getDouble(configKeys[i]);
            }

            if (datas != null) {
                DvrLog.log(tag, "getServiceDatas:" + formatFloats(datas));
                return datas;
            }
        } catch (JSONException e) {
            // malformed or incomplete firmware info: fall back to the defaults
        }

        datas = getDefaultConfig();
        DvrLog.log(tag, "defaultDatas:" + formatFloats(datas));
        return datas;
    }

    /**
     * Appends each value and a comma, then drops the last character: {1.0f, 2.5f} gives
     * "(1.0,2.5,)" and then "(1.0,2.5)". An empty array trims the "(" itself and yields ")".
     */
    private String formatFloats(float[] datas) {
        String result = "(";
        for (float f : datas) {
            result += f + ",";
        }
        int length = result.length();
        String val = result.substring(0, length - 1);
        val += ")";
        return val;
    }

    private float[] getDefaultConfig() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // getRealMetrics counts the full display including system bars; where the method is
            // missing, getMetrics is used instead.
            display.getRealMetrics(dm);
        } catch (NoSuchMethodError e) {
            display.getMetrics(dm);
        }

        // The long side is always treated as width, so portrait and landscape give the same
        // values.
        int widthPixels = Math.max(dm.widthPixels, dm.heightPixels);
        int heightPixels = Math.min(dm.widthPixels, dm.heightPixels);

        // Converts pixels to centimetres: 0.0254 m per inch over dots per inch gives metres per
        // pixel, times 100. For example, 2560 px at 515 dpi gives 0.0254/515×2560×100 ≈ 12.6.
        float screenDimensionWidth = 0.0254f / dm.xdpi * widthPixels * 100;
        float screenDimensionHeight = 0.0254f / dm.ydpi * heightPixels * 100;

        // bottomOffset defaults to half the short-side size, and each field-of-view side defaults
        // to 45.
        float[] results = new float[]{
                6.2f, 4.0f, screenDimensionHeight * 0.5f
                , 45, 45, 45, 45
                , 0.01117f, 0.002762f
                , 0.0112f, 0.002814f
                , 0.0125f, 0.00294f
                , screenDimensionWidth, screenDimensionHeight, widthPixels, heightPixels};
        return results;
    }

    /**
     * Starts the shared DataInstance and routes both its data and operation callbacks to this
     * object.
     */
    public void registerListeners() {
        DataInstance.getInstance2(context).start();
        DataInstance.getInstance2(context).setListener(this);
        DataInstance.getInstance2(context).setOperationListener(this);
    }

    public float[] getCalibrationValues() {
        return DataInstance.getInstance2(context).getRotation();

    }

    public boolean isReady() {
        boolean isReady = DataInstance.getInstance2(context).selectActiveApi();
        return isReady;
    }

    @Override
    public void onAxisChanged(int keyState, int keyCode) {
        DvrLog.log(tag, "pushKeyEvent：keystate:" + keyState + ",keycode:" + keyCode);
        // Only the back key is injected; keyState 1 sends a down and 2 an up, while other keys and
        // states are just logged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyState == 1) {
                sendKey(KeyEvent.ACTION_DOWN, keyCode);
            } else if (keyState == 2) {
                sendKey(KeyEvent.ACTION_UP, keyCode);
            }
        }
    }


    /**
     * A sample's dominant delta must exceed 5 in magnitude to vote; exactly ±5 is ignored.
     */
    static final int swipeThreshold = 5;
    /**
     * Touch states: 1:down, 2:up, 4:swipe
     */

    Object lock = new Object();
    /**
     * One timer per down, replaced on each new down.
     */
    Timer timer = null;
    /**
     * Milliseconds after a down during which ups and swipe samples are collected before deciding.
     */
    long scheduleDelay = 200;
    /**
     * True between an injected ACTION_DOWN and its ACTION_UP. While it is true, swipe samples are
     * ignored, so a held press does not turn into a swipe.
     */
    boolean pointerHeld = false;

    @Override
    public void onTouchChanged(int state, int x, int y, int timeSpan) {
        if (state == 1) {
            // Cancelling drops a pending decision from an earlier down that has not fired yet.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            synchronized (lock) {
                // Clears leftovers so the new gesture starts empty, then records the down.
                pressedKeys.clear();
                touchPoints.clear();
                pressedKeys.add(state);
            }
            // After 200 ms, any swipe sample wins and a direction is dispatched. Otherwise a
            // pointer down is injected, followed at once by an up if the finger already lifted.
            // For example, an up at 100 ms gives a tap, while holding 300 ms injects the down now
            // and the up on release.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (pressedKeys.contains(4)) {
                            dispatchSwipe();
                            pressedKeys.remove(4);
                        } else if (pressedKeys.contains(1)) {
                            sendPointer(MotionEvent.ACTION_DOWN, 1, 1, 0);
                            pointerHeld = true;
                            pressedKeys.remove(1);
                            if (pressedKeys.contains(2)) {
                                pointerHeld = false;
                                // The 500 ms offset places the up's event time after the down's,
                                // both based on the current uptime.
                                sendPointer(MotionEvent.ACTION_UP, 1, 1, 500);
                                pressedKeys.remove(2);
                            }
                        }
                    }
                }
            }, scheduleDelay);
        } else if (state == 2) {
            synchronized (lock) {
                // Before the timer fires, the up is queued for it; once a press is held, the up is
                // injected immediately.
                if (pressedKeys.contains(1))
                    pressedKeys.add(state);
                else if (pointerHeld){
                    pointerHeld = false;
                    sendPointer(MotionEvent.ACTION_UP, 1, 1, 0);
                    pressedKeys.remove(2);
                }
            }
        } else if (state == 4 && !pointerHeld) {
            synchronized (lock) {
                touchPoints.add(new TouchPoint(x, y));
                pressedKeys.add(state);
                pressedKeys.remove(1);
            }
        }
    }

    /**
     * Runs from the timer task with lock held. Each sample votes on its larger-magnitude axis, and
     * an equal magnitude counts as horizontal.
     */
    private void dispatchSwipe() {
        int up = 0, down = 0, left = 0, right = 0;
        for (TouchPoint point : touchPoints) {
            int deltaX = point.deltaX, deltaY = point.deltaY;
            if (Math.abs(deltaX) < Math.abs(deltaY)) {
                if (deltaY < -swipeThreshold) {
                    ++up;
                } else if (deltaY > swipeThreshold) {
                    ++down;
                }
            } else {
                if (deltaX < -swipeThreshold) {
                    ++left;
                } else if (deltaX > swipeThreshold) {
                    ++right;
                }
            }
        }

        // Compares the winner of up/down with the winner of left/right. Ties resolve to down,
        // right, and then horizontal. For example, up 3, down 1, left 2 gives up, while up 2, left
        // 2 gives left.
        if (up != 0 || down != 0 || left != 0 || right != 0) {
            if (up > down) {
                if (left > right) {
                    if (up > left)
                        sendDirection(SwipeListener.directionUp);
                    else
                        sendDirection(SwipeListener.directionLeft);
                } else {
                    if (up > right)
                        sendDirection(SwipeListener.directionUp);
                    else
                        sendDirection(SwipeListener.directionRight);
                }
            } else {
                if (left > right) {
                    if (down > left)
                        sendDirection(SwipeListener.directionDown);
                    else
                        sendDirection(SwipeListener.directionLeft);
                } else {
                    if (down > right)
                        sendDirection(SwipeListener.directionDown);
                    else
                        sendDirection(SwipeListener.directionRight);
                }
            }
        }
        // Cleared even when no sample voted.
        touchPoints.clear();
    }

    private void sendDirection(int index) {
        if (listener != null)
            listener.onSwipe(index);
    }

    /**
     * Logic-switch, connection and ready callbacks are forwarded only when an event listener is
     * set.
     */
    @Override
    public void onLogicSwitch(int state) {

        if (eventListener != null) {
            DvrLog.log(tag, "pushLogicSwitchEvent:switchValue:" + state);
            eventListener.onLogicSwitch(state);
        }
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        if (eventListener != null) {
            DvrLog.log(tag, "pushSdkConnected:isConnected:" + isConnected);
            eventListener.onSdkConnected(isConnected);
        }

    }

    /**
     * Cancels only the current timer, then stops the DataInstance, removes its data listener and
     * clears the singleton so the next getInstance builds anew.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }
        DataInstance.getInstance2(context).stop();
        DataInstance.getInstance2(context).setListener(null);
        DvrInputController.instance = null;
    }

    /**
     * This callback and the two below do nothing.
     */
    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void onMessageReceived(String info) {

    }

    @Override
    public void onOperation(int operation) {
    }

    /**
     * Readiness is reported to the listener as a permission result.
     */
    @Override
    public void onReadyChanged(boolean ready) {
        if (eventListener != null) {
            DvrLog.log(tag, "pushPermission:hasPermission:" + ready);
            eventListener.onPermissionResult(ready);
        }
    }

    /**
     * The event is built now and injected on an executor thread; exceptions during injection are
     * logged and dropped.
     */
    public void sendKey(final int action, final int keyCode) {
        final KeyEvent event = new KeyEvent(action, keyCode);
        if (instrumentation != null) {
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        instrumentation.sendKeySync(event);
                    } catch (Exception e) {
                        DvrLog.log(tag, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * downTime is a millisecond offset added to the current uptime and used for both the event's
     * down time and its event time. The obtained MotionEvent is not recycled, which the Recycle
     * suppression covers.
     */
    @SuppressLint("Recycle")
    public void sendPointer(final int action, final float x, final float y, long downTime) {
        long uptimeMillis = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(uptimeMillis + downTime,
                uptimeMillis + downTime, action, x, y, 0);
        if (instrumentation != null) {
            DvrLog.log(tag, "sendPointerSync*******" + action);
            TaskExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        instrumentation.sendPointerSync(event);
                    } catch (Exception e) {
                        DvrLog.log(tag, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Stores the x and y it receives as deltas; dispatchSwipe treats each sample as movement, not
     * position.
     */
    class TouchPoint {
        int deltaX;
        int deltaY;

        public TouchPoint(int x, int y) {
            deltaX = x;
            deltaY = y;
        }
    }
}
