package com.zalneren.mario.base.toast;

/**
 * 吐司滑动消失的回调接口
 *
 */
public interface TopSlideToastCallback {

    /**
     * 吐司显示完成回调
     */
    void onShow();

    /**
     * 吐司消失
     *
     */
    void onDismiss();
}
