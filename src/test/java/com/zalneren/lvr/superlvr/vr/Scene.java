package com.zalneren.lvr.superlvr.vr;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.elreren.GVRScene;
import org.elreren.GVRSceneObject;
import org.elreren.LevrViewManager;
import org.elreren.view.LVR2DView;
import org.elreren.view.LVRTextView;
import org.elreren.view.LVRToast;

import com.zalneren.lvr.superlvr.vr.itemview.DataItemView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper (the tests and the start): the VR scene a toolkit host shows. Its views in tree order
 * (the current view's shown LVR2DViews, the app's own scene objects such as the player's controls,
 * the toasts on the camera), each described by type, text and state; the head aimed at one of them;
 * a touch on the touchpad.
 */
public final class Scene {

    public static GVRScene scene() {
        LevrViewManager view = LevrViewManager.getViewManager();
        return view == null || view.getRootView() == null ? null : view.getRootView().getGVRContext().getMainScene();
    }

    public static List<GVRSceneObject> objects() {
        List<GVRSceneObject> objects = new ArrayList<GVRSceneObject>();
        GVRScene scene = scene();
        if (scene != null) {
            for (GVRSceneObject object : scene.getSceneObjects()) {
                collect(object, objects);
            }
            for (GVRSceneObject object : scene.getMainCameraRig().getOwnerObject().getChildren()) {
                if (object instanceof LVRToast) {
                    objects.add(object);
                }
            }
        }
        return objects;
    }

    private static void collect(GVRSceneObject object, List<GVRSceneObject> objects) {
        if (object instanceof LVR2DView) {
            if (((LVR2DView) object).getFlags() != LVR2DView.VISIBILITY_FLAGS.VISIBLE) {
                return;
            }
            objects.add(object);
        } else if (!object.getClass().getName().startsWith("org.elreren.")) {
            objects.add(object);
        }
        if (!(object instanceof DataItemView)) {
            // a tile is listed whole (its title is its text)
            for (GVRSceneObject child : object.getChildren()) {
                collect(child, objects);
            }
        }
    }

    /** The shown objects of a type, in tree order. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (GVRSceneObject object : objects()) {
            if (type.isInstance(object)) {
                found.add((T) object);
            }
        }
        return found;
    }

    /** A text view's text, a tile's title, or what a player control shows. */
    public static String text(GVRSceneObject object) {
        if (object instanceof LVRTextView) {
            return ((LVRTextView) object).getText();
        }
        if (object instanceof DataItemView) {
            return title(object);
        }
        try {
            return String.valueOf(object.getClass().getMethod("getText").invoke(object));
        } catch (Exception e) {
            return "";
        }
    }

    private static String title(GVRSceneObject object) {
        for (GVRSceneObject child : object.getChildren()) {
            String text = child instanceof LVRTextView ? ((LVRTextView) child).getText() : title(child);
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }

    public static boolean focused(GVRSceneObject object) {
        try {
            Field pointed = LVR2DView.class.getDeclaredField("mPointed");
            pointed.setAccessible(true);
            return object instanceof LVR2DView && pointed.get(object) == LVR2DView.POINTED.YES;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Shown: a view's flag, else the render mask of the object (or of its first child when it draws nothing). */
    public static boolean shown(GVRSceneObject object) {
        GVRSceneObject drawn = object.getRenderData() == null && !object.getChildren().isEmpty() ? object.getChildren().get(0) : object;
        return drawn.getRenderData() == null || drawn.getRenderData().getRenderMask() != 0;
    }

    public static String describe(GVRSceneObject object) {
        String text = text(object);
        return object.getClass().getSimpleName() + (text.isEmpty() ? "" : " \"" + text + "\"")
                + (focused(object) ? " focused" : "") + (shown(object) ? "" : " hidden");
    }

    /** Turns the head to look at the object's centre. */
    public static void aim(GVRSceneObject target) {
        float[] m = target.getWorldMatrix();
        float x = m[12], y = m[13], z = m[14];
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        x /= length;
        y /= length;
        z /= length;
        // the rotation from straight ahead (0, 0, -1) to (x, y, z): axis (0,0,-1) x (x,y,z), angle from the dot product
        float w = 1 - z;
        float qx = y, qy = -x;
        if (w < 1e-6f) {
            w = 0;
            qx = 0;
            qy = 1;
        }
        float norm = (float) Math.sqrt(w * w + qx * qx + qy * qy);
        scene().getMainCameraRig().getOwnerObject().getTransform().setRotation(w / norm, qx / norm, qy / norm, 0);
    }

    /** A tap on the headset's touchpad. */
    public static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
