package com.zalneren.lvr.superlvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest, the aapt resources and the application class load together under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class SuperLvrApplicationTest {

	@Test
	public void manifestStartsTheApplication() {
		assertSame(RuntimeEnvironment.getApplication(), SuperLvrApplication.getInstance());
		assertEquals("SuperLVR", SuperLvrApplication.getAppContext().getString(R.string.app_name));
	}
}
