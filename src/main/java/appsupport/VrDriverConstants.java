/*
 * Package names and a service interface name for a data provider and a driver, plus five
 * consecutive integer codes.
 */
package appsupport;

public class VrDriverConstants {
	
	public static final String PROVIDER_PACKAGE = "com.aldero.dataprovider";
	public static final String DRIVER_PACKAGE = "com.valtano.vrdriver1611";
	public static final String SERVICE_INTERFACE = "com.aldero.dataprovider.IService";
	
	public static final int CODE_FIRST = 0x32;
	public static final int CODE_SECOND = 0x33;
	public static final int CODE_THIRD = 0x34;
	public static final int CODE_FOURTH = 0x35;
	public static final int CODE_FIFTH = 0x36;
	
}
