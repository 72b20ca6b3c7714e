/*
 * One-method logout contract that takes only a Context.
 */
package com.letv.loginsdk;

import android.content.Context;

/**
 * 退出登录入口
 */
public interface LogoutInterface {

	void logout(Context context);
}
