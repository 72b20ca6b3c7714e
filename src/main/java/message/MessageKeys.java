package message;

/**
 * This class defines all keys for message.
 */
public class MessageKeys {
	
	public static final String KEY_VERSION_CODE = "version_code";
	public static final String KEY_OPERATION_CODE = "operation_code";
	/**
	 * Written into every message under KEY_VERSION_CODE.
	 */
	public static final int VERSION_VALUE = 1;
	
	// Operation codes for messages.
	public static final int OPERATION_APP_STATE = 1;
	/**
	 * Each message class writes its own operation code under KEY_OPERATION_CODE.
	 */
	public static final int OPERATION_MOVE_TREND = 2;
}
