package appsupport;

/**
 * This class is utility for sensor data.
 */
public class SensorDataUtil {

	public static final String KEY_QUATERNION_W = "quaternion_w";
	public static final String KEY_QUATERNION_X = "quaternion_x";
	public static final String KEY_QUATERNION_Y = "quaternion_y";
	public static final String KEY_QUATERNION_Z = "quaternion_z";
	
	private static final boolean DEBUG = false;
	public static void log(String msg) {
	}

	/**
	 * Convert byte array to hex string.
	 * @param b byte array.
	 * @param length Output stops after the first byte whose index exceeds this value.
	 * @return Hex string.
	 */
	public static String toHexString(byte[] b, int length) {
		StringBuilder sb = new StringBuilder("");  
		// Null or empty input returns null, not an empty string.
		if (b == null || b.length <= 0) {  
			return null;  
		}  
		for (int i = 0; i < b.length; i++) {  
			int v = b[i] & 0xFF;  
			String hv = Integer.toHexString(v);  
			if (hv.length() < 2) {  
				// Pads single digits, so every byte is written as two lowercase hex digits.
				sb.append(0);  
			}  
			sb.append(hv);
			// The check runs after appending, so bytes 0 to length+1 are written. For example, a
			// length of 3 writes five bytes, ten digits.
			if(i > length) {
				break;
			}
		}  
		return sb.toString();  
	}
}
