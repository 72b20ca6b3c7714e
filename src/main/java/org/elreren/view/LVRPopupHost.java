/*
 * Builds toasts and dialogs and wires their show and close listeners. A toast is attached under
 * the owner object of the main scene's camera rig, so it follows the camera, and is detached from
 * its parent on close. A dialog is added to the view manager's root view and recorded in a static
 * field while showing, so getShowingDialog can report it.
 */
package org.elreren.view;

import org.elreren.GVRContext;
import org.elreren.LevrViewManager;

/**
 * LevrActivity 的 Toast 与对话框：Toast 显示在注视点所在的相机上 (随头转动)，关闭时移除；
 * 对话框显示在当前界面的根 View 上，显示期间先收到输入。
 */
public class LVRPopupHost {

    /**
     * The dialog now shown, or null. It is cleared only when the closing dialog is this one, so
     * closing an older dialog leaves a newer one recorded.
     */
    private static LVRDialog sShowingDialog;

    public static LVRToast createToast(final GVRContext gvrContext) {
        LVRToast toast = new LVRToast(gvrContext);
        toast.setOnShowListener(new LVRToast.OnToastShowListener() {
            @Override
            public void onShow(LVRToast toast) {
                gvrContext.getMainScene().getMainCameraRig().getOwnerObject().addChildObject(toast);
            }
        });
        toast.setOnCloseListener(new LVRToast.OnToastCloseListener() {
            @Override
            public void onClose(LVRToast toast) {
                toast.getParent().removeChildObject(toast);
            }
        });
        return toast;
    }

    public static LVRDialog createDialog(GVRContext gvrContext) {
        LVRDialog dialog = new LVRDialog(gvrContext);
        dialog.setOnShowListener(new LVRDialog.OnDialogShowListener() {
            @Override
            public void onShow(LVRDialog dialog) {
                LevrViewManager.getViewManager().getRootView().addChild(dialog);
                sShowingDialog = dialog;
            }
        });
        dialog.setOnCloseListener(new LVRDialog.OnDialogCloseListener() {
            @Override
            public void onClose(LVRDialog dialog) {
                if (dialog.getParent() != null) {
                    dialog.getParent().removeChildObject(dialog);
                }
                if (sShowingDialog == dialog) {
                    sShowingDialog = null;
                }
            }
        });
        return dialog;
    }

    public static LVRDialog getShowingDialog() {
        return sShowingDialog;
    }
}
