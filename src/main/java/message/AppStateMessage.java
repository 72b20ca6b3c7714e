package message;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for message which used to indicate foreground top application
 * info.
 */
public class AppStateMessage {

	public static final String KEY_PACKAGE_NAME = "package_name";
	public static final String KEY_ACTIVITY_NAME = "activity_name";
	public static final String KEY_RUN_STATE = "run_state";
	public static final String KEY_COUNTDOWN_STATE = "countdown_state";
	public static final String KEY_ACTION_MODE = "action_mode";

	public static final int ACTION_MODE_FIRST = 1;
	public static final int ACTION_MODE_SECOND = 2;

	/**
	 * Each field mirrors a JSON key, and the setters update both. The defaults for action mode and
	 * run state appear in the JSON only after being set or parsed.
	 */
	private int actionMode = ACTION_MODE_FIRST;
	private boolean running = false;
	private String packageName = "";
	private String activityName = "";
	private JSONObject json = null;
	private Timer timer = null;

	/**
	 * Constructor.
	 */
	public AppStateMessage() {
		initJson();
	}

	/**
	 * Constructor with json format message.
	 * 
	 * @param jsonStr
	 */
	public AppStateMessage(String jsonStr) {
		initJson();
		// Version and operation codes always come from this class, never from the input. A
		// malformed string is logged and leaves only those two codes.
		parseJson(jsonStr);
	}

	/**
	 * Constructor with package name and activity name.
	 * 
	 * @param packageName
	 * @param activityName
	 */
	public AppStateMessage(String packageName, String activityName) {
		this.packageName = packageName;
		this.activityName = activityName;

		// Must run before putValue, because json is null until it is created here.
		initJson();

		putValue(KEY_PACKAGE_NAME, packageName);
		putValue(KEY_ACTIVITY_NAME, activityName);
	}

	private void initJson() {
		json = new JSONObject();
		putValue(MessageKeys.KEY_VERSION_CODE, MessageKeys.VERSION_VALUE);
		putValue(MessageKeys.KEY_OPERATION_CODE, MessageKeys.OPERATION_APP_STATE);
	}

	/**
	 * Set action mode.
	 * 
	 * @param mode
	 *            First or second action mode.
	 */
	public void setActionMode(int mode) {
		this.actionMode = mode;
		putValue(KEY_ACTION_MODE, mode);
	}

	/**
	 * Get action mode.
	 * 
	 * @return First or second action mode.
	 */
	public int getActionMode() {
		return actionMode;
	}

	/**
	 * Set package name.
	 * 
	 * @param packageName
	 *            String object.
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
		putValue(KEY_PACKAGE_NAME, packageName);
	}

	/**
	 * Get package name.
	 * 
	 * @return String object.
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * Set VR APP is running.
	 * 
	 * @param running
	 */
	public void setRunning(boolean running) {
		this.running = running;
		putValue(KEY_RUN_STATE, running);
	}

	/**
	 * Get run state of VR APP.
	 * 
	 * @return true, running
	 */
	public boolean isRunning() {
		return running;
	}
	
	/**
	 * Set activity name.
	 * 
	 * @param activityName
	 *            String object.
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
		putValue(KEY_ACTIVITY_NAME, activityName);
	}

	/**
	 * Get activity name.
	 * 
	 * @return String object.
	 */
	public String getActivityName() {
		return activityName;
	}

	private void putValue(String key, Object value) {
		try {
			// With org.json, putting a null value removes the key, so setting a null name drops
			// that key from the JSON.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies only the four known keys that are present. Missing keys keep their current field
	 * values.
	 */
	private void parseJson(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has(KEY_ACTION_MODE)) {
				// optInt returns 0 when the value cannot be read as an int.
				actionMode = jsonObject.optInt(KEY_ACTION_MODE);
				putValue(KEY_ACTION_MODE, actionMode);
			}
			if (jsonObject.has(KEY_PACKAGE_NAME)) {
				packageName = jsonObject.optString(KEY_PACKAGE_NAME);
				putValue(KEY_PACKAGE_NAME, packageName);
			}
			if (jsonObject.has(KEY_ACTIVITY_NAME)) {
				activityName = jsonObject.optString(KEY_ACTIVITY_NAME);
				putValue(KEY_ACTIVITY_NAME, activityName);
			}

			if (jsonObject.has(KEY_RUN_STATE)) {
				running = jsonObject.optBoolean(KEY_RUN_STATE);
				putValue(KEY_RUN_STATE, running);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getJson() {
		return json;
	}

	public String toString() {
		return json.toString();
	}

	/**
	 * Start timer.
	 */
	public void startTimer() {
		// Uses a daemon timer, so it does not keep the process alive. Half a second after the
		// call, running is reset to false in both the field and the JSON.
		final Timer t = new Timer(true);
		timer = t;
		t.schedule(new TimerTask() {
			public void run() {
				// Cancelling on the first run makes the repeating 500 ms schedule fire only once.
				t.cancel();
				if (timer == t) {
					timer = null;
				}
				running = false;

				putValue(KEY_RUN_STATE, false);
			}
		}, 500, 500);
	}
}
