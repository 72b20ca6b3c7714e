/*
 * Report channel that sends events through UTAnalytics. configure binds the library to the context
 * and channel id and picks a request signer. Each reportEvent then builds a custom hit under a
 * fixed page and tracker name, turning its values into strings with stringify. Failures from
 * library calls are swallowed inside each method and never reach the caller, and initialize and
 * reportError do nothing.
 */
package reportchannel;

import android.content.Context;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.ut.mini.core.sign.UTBaseRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import config.ConfigProvider;
import report.ReportChannel;

public final class UtAnalyticsChannel implements ReportChannel {

	    @Override
	    public void configure(final Context ctx, final String appKey, final String appSecret, final String channelId) {
	        try{
				UTAnalytics.getInstance().setContext(ctx);
				UTAnalytics.getInstance().setChannel(channelId);
				UTAnalytics.getInstance().turnOffCrashHandler();
				String secuiyt = appSecret;
				// A null or empty secret falls back to the literal "test" for the base signer.
				if(TextUtils.isEmpty(appSecret)) {
					secuiyt = "test";
				}
				// When the config enables the security SDK, requests are signed with the app key
				// alone and the secret is not used.
				if(ConfigProvider.isSecuritySdkEnabled(ctx)) {
					UTAnalytics.getInstance().setRequestAuthentication(new UTSecuritySDKRequestAuthentication(appKey));
				} else {
					UTAnalytics.getInstance().setRequestAuthentication(new UTBaseRequestAuthentication(appKey, secuiyt)); 
				}
	        } catch(Throwable t){
	        	/*unexpected*/
	        }
	    }

	    @Override
	    public void initialize(Context ctx) {}

	    @Override
	    public void reportEvent(final int eventId, final Object arg1) {
	        try {
	            // Values go through stringify, so a null argument is sent as an empty string.
	            // Slots this overload does not fill are passed as null.
	            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("Agoo", eventId,
	                    stringify(arg1), null, null,
	                    null);
	            // Each call looks up the tracker by name instead of caching it.
	            UTTracker tracker = UTAnalytics.getInstance().getTracker("agoo");
	            tracker.send(builder.build());
	        } catch(Throwable t){
	        	/*unexpected*/
	        }
	    }

	    @Override
	    public void reportEvent(final int eventId, final Object arg1, final Object arg2) {
	        try {
	            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("Agoo", eventId,
	                    stringify(arg1), stringify(arg2), null,
	                    null);
	            UTTracker tracker = UTAnalytics.getInstance().getTracker("agoo");
	            tracker.send(builder.build());
	        } catch(Throwable t){
	        	/*unexpected*/
	        }
	    }

	    @Override
	    public void reportEvent(final int eventId, final Object arg1, final Object arg2, final Object arg3) {
	        try {
	            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("Agoo", eventId,
	                    stringify(arg1), stringify(arg2), stringify(arg3),
	                    null);
	            UTTracker tracker = UTAnalytics.getInstance().getTracker("agoo");
	            tracker.send(builder.build());
	        } catch(Throwable t){
	        	/*unexpected*/
	        }
	    }

	    @Override
	    public void reportEvent(final int eventId, final Object arg1, final Object arg2, final Object arg3,
	            final String... null_args) {
	        try {
	            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder("Agoo", eventId,
	                    stringify(arg1), stringify(arg2), stringify(arg3),
	                    null);
	            // Extra strings are joined into one property, skipping empty ones. For example,
	            // {"a", "", "b"} gives "a,b".
	            builder.setProperty("_field_args", joinNonEmpty(null_args));
	            UTTracker tracker = UTAnalytics.getInstance().getTracker("agoo");
	            tracker.send(builder.build());
	        } catch(Throwable t){
	        	/*unexpected*/
	        }
	    }

	    @Override
	    public void reportError(final Throwable error) {
	    }

	    @Override
	    public String getDeviceId(final Context ctx) {
	    	// Returns null if the lookup throws.
	    	String utValue = null;
	    	try{
	    		utValue = UTDevice.getUtdid(ctx);
			}catch (Throwable e) {
				/*unexpected*/
			}
    		return utValue;
	    }

	    /**
	     * Null becomes an empty string, and strings pass through. Boxed numbers, booleans and
	     * characters use String.valueOf or toString, and any other object uses its own toString.
	     * For example, Integer 42 gives "42".
	     */
	    public static String stringify(Object obj) {
	        return obj != null ? obj instanceof String ? ((String)obj).toString()
	                : obj instanceof Integer ? String.valueOf(((Integer)obj).intValue())
	                        : obj instanceof Long ? String.valueOf(((Long)obj).longValue())
	                                : obj instanceof Double ? String.valueOf(((Double)obj).doubleValue())
	                                        : obj instanceof Float ? String.valueOf(((Float)obj).floatValue())
	                                                : obj instanceof Short ? String
	                                                        .valueOf(((Short)obj).shortValue())
	                                                        : obj instanceof Byte ? String.valueOf(((Byte)obj)
	                                                                .byteValue())
	                                                                : obj instanceof Boolean ? ((Boolean)obj)
	                                                                        .toString() : obj instanceof Character ? ((Character)obj)
	                                                                                .toString()
	                                                                                : obj.toString()
	                : "";
	    }

	    /**
	     * An empty array yields null and a null array yields an empty string. Otherwise non-empty
	     * entries are joined with commas, so {"", null} gives an empty string.
	     */
	    private String joinNonEmpty(String... args) {
	        String ret = null;
	        if (args != null && args.length == 0) {
	            // an empty array yields null
	        } else {
	            StringBuffer sb = new StringBuffer();
	            if (args != null && args.length > 0) {
	                boolean containComma = false;
	                for (int i = 0; i < args.length; i++) {
	                    if (!TextUtils.isEmpty(args[i])) {
	                        // The flag puts a comma only between kept entries, never before the
	                        // first.
	                        if (containComma) {
	                            sb.append(",");
	                        }
	                        sb.append(args[i]);
	                        containComma = true;
	                    }
	                }
	            }
	            ret = sb.toString();
	        }
	        return ret;
	    }
	
}
