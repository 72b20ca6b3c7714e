/*
 * Callback for views that restyle themselves when they gain or lose focus.
 */
package com.zalneren.lvr.superlvr.vr.itemview;

public interface OnFocusChangeListener {

    void onFocusChange(boolean hasFocus);
}
