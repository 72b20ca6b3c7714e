package stubnative;

import com.zalneren.lvr.superlvr.vr.VRChannelActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native VR launcher (libSelsaRoWorld/libsuperlvr, the renderer that draws the
 * launcher and calls the activity's methods; not rebuilt). Under Robolectric (robolectric.properties
 * names this shadow) VRChannelActivity's native methods land here: each call is kept with what the
 * Java side handed it, and nothing is drawn. LvrActivity's and LvrMediaPlayer's natives are plain
 * no-ops (their package is instrumented).
 */
@Implements(VRChannelActivity.class)
public class ShadowVRChannelActivity extends ShadowActivity {

    private static final List<Object[]> received = new ArrayList<Object[]>();

    /** The calls received since the last take, each as {method, args...}; the list is emptied. */
    public static List<Object[]> take() {
        synchronized (received) {
            List<Object[]> calls = new ArrayList<Object[]>(received);
            received.clear();
            return calls;
        }
    }

    private static void receive(Object... call) {
        synchronized (received) {
            received.add(call);
        }
    }

    public static String describe(Object[] call) {
        return call[0] + Arrays.deepToString(Arrays.copyOfRange(call, 1, call.length));
    }

    @Implementation
    protected static void nativeTouchActionUp() {
        receive("nativeTouchActionUp");
    }

    @Implementation
    protected static void nativeDataError(String name, Object data) {
        receive("nativeDataError", name, data);
    }

    @Implementation
    protected static void nativeDataSuccess(String name, Object data) {
        receive("nativeDataSuccess", name, data);
    }

    @Implementation
    protected static void nativeActivityResume() {
        receive("nativeActivityResume");
    }

    @Implementation
    protected static void nativeActivityPause() {
        receive("nativeActivityPause");
    }

    @Implementation
    protected static void nativePerspectiveReturn() {
        receive("nativePerspectiveReturn");
    }

    @Implementation
    protected static void nativeSetAppInterface(com.selsaro.vrworld.LvrActivity obj, String contentId, String title,
                                                String type, String playMode, boolean login) {
        receive("nativeSetAppInterface", contentId, title, type, playMode, login);
    }
}
