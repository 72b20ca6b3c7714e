/*
 * Hosts the VR scene for LevrViewManager: the script set in onCreate shows the pending view when
 * the context is ready and advances the current view each frame. Key and touch events go to the
 * scene before the Activity's own handling, and resume, pause and destroy are forwarded to the
 * current view. Toasts and dialogs come from LVRPopupHost with the caller's context.
 */
package org.elreren;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.elreren.view.LVRDialog;
import org.elreren.view.LVRPopupHost;
import org.elreren.view.LVRToast;

/**
 * VR 场景的 Activity：创建后显示 LevrViewManager.setView 给出的第一个界面，每帧驱动当前界面，
 * 把按键和触摸交给它；提供场景内的 Toast 与对话框。
 */
public class LevrActivity extends GVRActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScript(new GVRScript() {
            @Override
            public void onInit(GVRContext gvrContext) {
                // Shows whatever was passed to LevrViewManager.setView before this point; if
                // nothing was set, no view appears.
                LevrViewManager.showNextView(gvrContext);
            }

            @Override
            public void onStep() {
                // Runs every frame; it returns at once until a view has been shown.
                LevrViewManager.step();
            }
        }, "gvr.xml");
    }

    public LVRToast getToast(GVRContext gvrContext) {
        return LVRPopupHost.createToast(gvrContext);
    }

    public LVRDialog getDialog(GVRContext gvrContext) {
        return LVRPopupHost.createDialog(gvrContext);
    }

    /**
     * 场景处理了就不再交给 Activity。
     */
    protected boolean dispatchToScene(KeyEvent event) {
        // Returns false while no view is shown, so the event falls through to the Activity.
        return LevrViewManager.dispatch(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The Activity's default handling runs only when the scene returns false.
        return dispatchToScene(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return LevrViewManager.dispatch(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null before the first view is shown and after destroy, so lifecycle calls are skipped
        // then.
        if (LevrViewManager.getViewManager() != null) {
            LevrViewManager.getViewManager().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LevrViewManager.getViewManager() != null) {
            LevrViewManager.getViewManager().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both the current and the pending view, so setView must be called again before
        // another Activity shows anything.
        LevrViewManager.destroy();
    }
}
