package com.zalneren.lvr.superlvr.view;

/**
 * Told by CustomDialog when back is pressed on it. The owner closes its dialogs in either form:
 * onUpgradeCancel (the upgrade prompt) or dismissDialogs (all of a page's dialogs).
 */
public interface DialogDismissCallback {

    default void onUpgradeCancel() {
    }

    default void dismissDialogs() {
    }
}
