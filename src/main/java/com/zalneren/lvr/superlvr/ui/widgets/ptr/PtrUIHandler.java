/*
 * Lists the callbacks a pull-to-refresh header receives from a PtrFrameLayout: reset, prepare,
 * begin and complete stages, plus position changes with touch state, a status byte and a
 * PtrIndicator.
 */
package com.zalneren.lvr.superlvr.ui.widgets.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

	// 刷新重置
	public void onUIReset(PtrFrameLayout frame);

	// 刷新准备
	public void onUIRefreshPrepare(PtrFrameLayout frame);

	// 刷新开始
	public void onUIRefreshBegin(PtrFrameLayout frame);

	// 刷新完毕
	public void onUIRefreshComplete(PtrFrameLayout frame);

	// 仅仅改变位置
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
