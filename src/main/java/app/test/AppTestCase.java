/*
 * An Android test case whose only test runs prepare, an empty hook for subclasses to override.
 */
package app.test;

import android.test.AndroidTestCase;

public class AppTestCase extends AndroidTestCase{

    public static final String CLASS_NAME = AppTestCase.class.getSimpleName();

    public static boolean enabled = true;

    public void testPrepare(){
        prepare();
    }

    public void prepare(){

    }
}
