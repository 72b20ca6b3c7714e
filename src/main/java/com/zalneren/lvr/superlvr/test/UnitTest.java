/*
 * Android test case whose only test, testLogin, calls init, which does nothing.
 */
package com.zalneren.lvr.superlvr.test;

import android.test.AndroidTestCase;

public class UnitTest extends AndroidTestCase {
	/** 是否使用TEST */
	public static boolean USE_TEST = true;
	public static final String TAG = UnitTest.class.getSimpleName();

	public UnitTest() {
	}

	public void init() {
	}

	public void testLogin() {
		init();
	}

}
