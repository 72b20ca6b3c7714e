/*
 * Loads a class by name and creates it through its no-argument constructor. It returns null
 * instead of throwing when anything fails.
 */
package proxy;

import android.content.Context;
import android.util.Log;

/**
 * Proxy instance factory
 */
public class ProxyFactory {
    private static final String TAG = "ProxyFactroy";

    /**
     * The version argument is used directly as the fully qualified class name. The result is cast
     * unchecked to the caller's type, so a type mismatch surfaces at the caller's assignment.
     */
    public final static <T> T createInstance(Context context, String version) {
        T instance = null;
        try {
            instance = instantiate(context, version, instance);
        } catch (Throwable t) {
            Log.w(TAG, "instance_update", t);
        }
        return instance;
    }

    private static <T> T instantiate(Context context, String proxyClsName, T instance) {
        try {
            Log.v(TAG, "getInstance[base] successfully");
            Class clazz = Class.forName(proxyClsName);
            instance = (T) clazz.newInstance();
        } catch (Throwable t) {
            Log.w(TAG, "instance_base", t);
        }

        return instance;
    }
}
