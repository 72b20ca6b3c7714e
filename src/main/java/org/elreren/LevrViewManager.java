/*
 * Keeps the pending and the current view in static fields, so only one view is current at a time
 * and every static entry point acts on it. showNextView builds a fresh main scene around the
 * view's content, step picks gazed objects each frame and stores the innermost one as focus, and
 * dispatch offers input to the dialog, the global handler, the focus chain and onTouchEvent in
 * turn. mFocusView is written in step and read in dispatch, and is volatile so each read sees the
 * latest write.
 */
package org.elreren;

import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.elreren.view.LVR2DView;
import org.elreren.view.LVR2DViewGroup;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRDialog;
import org.elreren.view.LVRPopupHost;

import java.util.List;

/**
 * VR 场景中的一个界面。setView 给出下一个界面，当前界面的 setNextView 换过去：新的场景、新的根 View。
 * 每帧由 LevrActivity 调用：注视点拾取交给各 View 的 onEyePointedHolder，然后是 onStep。
 * 输入先交给对话框，再交给 GlobalEventHandler，然后是注视中的 View 及其父 View，最后是 onTouchEvent。
 */
public abstract class LevrViewManager {

    /**
     * 根 View 在眼前 571 个纹素 (约 4 个场景单位) 处：942 纹素宽 (约 6.6 单位) 的界面占约 80 度视野。
     */
    private static final int ROOT_Z = -571;

    public interface GlobalEventHandler {
        /**
         * Each method returns true to consume the event and stop further dispatch.
         */
        boolean handleGlobalJoyStickEvent(MotionEvent event);

        boolean handleGlobalTouchScreenEvent(MotionEvent event);

        boolean handleGlobalKeyEvent(KeyEvent event);
    }

    /**
     * Pending view from setView, consumed once by showNextView.
     */
    private static LevrViewManager sNextView;
    private static LevrViewManager sViewManager;

    private GVRContext mGVRContext;
    private LVR2DViewGroup mRootView;
    private GlobalEventHandler mGlobalEventHandler;
    /**
     * Innermost gazed view from the last frame, or null when nothing is gazed at.
     */
    private volatile LVR2DView mFocusView;

    public static void setView(LevrViewManager view) {
        sNextView = view;
    }

    public static LevrViewManager getViewManager() {
        return sViewManager;
    }

    /**
     * Switches only if setView was called since the last switch; otherwise nothing changes.
     */
    public void setNextView() {
        showNextView(mGVRContext);
    }

    /**
     * 显示 setView 给出的界面，当前界面先 onViewStop。
     */
    static void showNextView(GVRContext gvrContext) {
        LevrViewManager next = sNextView;
        if (next == null) {
            return;
        }
        // Cleared before switching, so a second call without setView does nothing.
        sNextView = null;
        if (sViewManager != null) {
            // The old view stops before the new scene replaces the main scene.
            sViewManager.onViewStop();
        }
        sViewManager = next;
        next.mGVRContext = gvrContext;
        GVRScene scene = new GVRScene(gvrContext);
        gvrContext.setMainScene(scene);
        // The new scene is already the main scene when onNextMainScence and onNextRootView run.
        next.onNextMainScence(gvrContext, scene);
        LVR2DViewGroup content = next.onNextRootView(gvrContext);
        // The wrapper takes the content's size, so onNextRootView must return a non-null group
        // with its width and height already set.
        LVR2DViewGroup root = new LVR2DViewGroup(gvrContext,
                new LVRAttr.Builder(0, 0, content.getWidth(), content.getHeight()).setZp(ROOT_Z).build(), true);
        root.addChild(content);
        // The root is moved by ROOT_Z both in its attributes and in its position.
        root.setPosition(0, 0, ROOT_Z);
        scene.addSceneObject(root);
        next.mRootView = root;
        // mRootView is set before onViewStart, so getRootView already works inside it.
        next.onViewStart();
    }

    /**
     * 每帧：拾取注视点，然后 onStep。
     */
    static void step() {
        LevrViewManager view = sViewManager;
        // Frames before the first view is shown do nothing.
        if (view == null || view.mRootView == null) {
            return;
        }
        GVREyePointeeHolder[] holders = GVRPicker.pickScene(view.mGVRContext.getMainScene());
        LVR2DView focus = null;
        // Every LVR2DView reachable through LVR2DView children receives the full hit array before
        // focus is chosen.
        view.pick(view.mRootView, holders);
        // 注视中的 View：被注视的 View 中最里层的一个 (不是其他被注视 View 的父 View)
        for (GVREyePointeeHolder holder : holders) {
            // For example, if a button and the panel holding it are both hit, the panel encloses
            // the button and is skipped, so the button becomes focus; the first match in array
            // order wins.
            if (holder.getOwnerObject() instanceof LVR2DView && !encloses(holder.getOwnerObject(), holders)) {
                focus = (LVR2DView) holder.getOwnerObject();
                break;
            }
        }
        view.mFocusView = focus;
        view.onStep();
    }

    private static boolean encloses(GVRSceneObject object, GVREyePointeeHolder[] holders) {
        for (GVREyePointeeHolder holder : holders) {
            // True when object is an ancestor of any hit object; the walk starts at the parent, so
            // an object never encloses itself.
            for (GVRSceneObject parent = holder.getOwnerObject().getParent(); parent != null; parent = parent.getParent()) {
                if (parent == object) {
                    return true;
                }
            }
        }
        return false;
    }

    private void pick(LVR2DView view, GVREyePointeeHolder[] holders) {
        view.onEyePointedHolder(holders);
        List<GVRSceneObject> children = view.getChildren();
        for (int i = 0; i < children.size(); i++) {
            // Children that are not LVR2DView are skipped along with their subtrees.
            if (children.get(i) instanceof LVR2DView) {
                pick((LVR2DView) children.get(i), holders);
            }
        }
    }

    /**
     * Activity 销毁：当前界面 onDestroy，不再有当前界面。
     */
    static void destroy() {
        if (sViewManager != null) {
            // onDestroy runs before both references are dropped.
            sViewManager.onDestroy();
        }
        sViewManager = null;
        sNextView = null;
    }

    static boolean dispatch(InputEvent event) {
        LevrViewManager view = sViewManager;
        // False before any view is shown, letting the Activity handle the event.
        return view != null && view.mRootView != null && view.dispatchInput(event);
    }

    private boolean dispatchInput(InputEvent event) {
        LVRDialog dialog = LVRPopupHost.getShowingDialog();
        // A showing dialog sees every event first and can stop all later handlers.
        if (dialog != null && dialog.handleGlobalEvent(event)) {
            return true;
        }
        if (mGlobalEventHandler != null) {
            boolean handled;
            if (event instanceof KeyEvent) {
                handled = mGlobalEventHandler.handleGlobalKeyEvent((KeyEvent) event);
            } else if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
                handled = mGlobalEventHandler.handleGlobalJoyStickEvent((MotionEvent) event);
            } else {
                handled = mGlobalEventHandler.handleGlobalTouchScreenEvent((MotionEvent) event);
            }
            if (handled) {
                return true;
            }
        }
        // Bubbles from the focus view to each LVR2DView ancestor until one handles it, stopping at
        // the first parent that is not an LVR2DView.
        for (GVRSceneObject view = mFocusView; view instanceof LVR2DView; view = view.getParent()) {
            if (((LVR2DView) view).dispatchEvent(event)) {
                return true;
            }
        }
        // Key events that reach here stay unhandled; only motion events get the onTouchEvent
        // fallback.
        return event instanceof MotionEvent && onTouchEvent((MotionEvent) event, this);
    }

    public LVR2DViewGroup getRootView() {
        return mRootView;
    }

    public void setGlobalEventHandler(GlobalEventHandler handler) {
        mGlobalEventHandler = handler;
    }

    /**
     * Called with the new main scene before the root view is requested.
     */
    public abstract void onNextMainScence(GVRContext gvrContext, GVRScene scene);

    /**
     * The returned group's width and height size the wrapper root.
     */
    public abstract LVR2DViewGroup onNextRootView(GVRContext gvrContext);

    /**
     * Called every frame after the focus view has been updated.
     */
    public abstract void onStep();

    /**
     * Last fallback for motion events; return true to consume. The second argument is this same
     * view.
     */
    public boolean onTouchEvent(MotionEvent event, LevrViewManager view) {
        return false;
    }

    public void onViewStart() {
    }

    /**
     * Called when another view replaces this one, before the new scene is built; destroy calls
     * onDestroy instead.
     */
    public void onViewStop() {
    }

    /**
     * Forwarded from the Activity only to the current view.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
