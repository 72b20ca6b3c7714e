/*
 * String constants for an event module: the names of its push methods for key, touch and
 * logic-switch events, and the tags under which each event's values are carried.
 */
package appsupport;

public class EventKeys {

	public static final String MODULE_NAME_EVENT = "eventModule";

	public static final String METHOD_PUSH_KEY_EVENT = "pushKeyEvent";
	public static final String TAG_KEY = "key_tag";
	public static final String TAG_KEY_VALUE = "key_value_tag";

	public static final String METHOD_PUSH_TOUCH_EVENT = "pushTouchEvent";
	public static final String TAG_TOUCH = "touch_tag";
	/**
	 * A touch event has three value tags, so it can carry three values alongside its touch tag.
	 */
	public static final String TAG_TOUCH_VALUE1 = "touch_value1_tag";
	public static final String TAG_TOUCH_VALUE2 = "touch_value2_tag";
	public static final String TAG_TOUCH_VALUE3 = "touch_value3_tag";

	public static final String METHOD_PUSH_LOGIC_SWITCH_EVENT = "pushLogicSwitchEvent";
	public static final String TAG_LOGIC_SWITCH_VALUE = "logic_switch_value_tag";

}
