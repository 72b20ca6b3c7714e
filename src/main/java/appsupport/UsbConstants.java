/*
 * String keys for a USB connect mode and for calibration, plus three integer mode values from 0 to
 * 2.
 */
package appsupport;

public class UsbConstants {

	public static final String KEY_USB_CONNECT_MODE = "usb_connect_mode";
	public static final String KEY_CALIBRATION = "calibration_key";
	
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

}
