/*
 * Holds the tracker's tuning values (queue sizes, limits, heartbeat and sync settings) with
 * built-in defaults, and refreshes them from a remote JSON endpoint. fetchConfig sends the first
 * cell record's id as the imei parameter and skips parsing when the response text equals the
 * previous one. Otherwise it replaces the numeric settings, a priority map and a black-list map,
 * with each section guarded so a bad section leaves the others applied. startQuery runs a
 * ConfigThread that repeats the fetch every sync interval, and beforeSend triggers one fetch if
 * none has completed; the constructor also reads a bundled properties resource for the version and
 * hands it to Logger.
 */
package app.tracker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import tracker.report.CellRecord;

import bl.ConfigContract;
import bl.HttpClient;
import app.tracker.log.Logger;

import app.tracker.model.Environment;

import app.tracker.store.MessageStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackerConfig {
	private static final String LOG_TAG = "AgnesTracker_Configuration";
	private static final int DEFAULT_SYNC_COUNT = 15;
	private static final int DEFAULT_RETRY_COUNT = 10;
	/**
	 * 100 * 1024 is 102400; the queue capacity default below uses the same value.
	 */
	private static final int DEFAULT_SEND_SIZE_LIMIT = 100 * 1024;
	private static final int DEFAULT_SYNC_INTERVAL = 60;
	private static final int DEFAULT_QUEUE_CAPACITY = 100 * 1024;
	private static final int DEFAULT_QUEUE_COUNT = 50;
	private static final int DEFAULT_QUEUE_THRESHOLD = 10;
	private Environment environment = Environment.PROD;
	private boolean loaded = false;
	/**
	 * 2 is the fallback that loadExtInfo restores whenever the ext setting is absent or
	 * unreadable.
	 */
	private int extType = 2;
	private int queueCapacity = DEFAULT_QUEUE_CAPACITY;
	private int queueThreshold = DEFAULT_QUEUE_THRESHOLD;
	private int queueCount = DEFAULT_QUEUE_COUNT;
	private int queueInterval = 1;
	private int countLimit = 30;
	private int intervalLimit = 1;
	private int heartbeatCount = 20;
	private int heartbeatInterval = 1;
	private int syncInterval = DEFAULT_SYNC_INTERVAL;
	private int syncCount = DEFAULT_SYNC_COUNT;

	/**
	 * Queries the settings content provider for rows whose KEY is 'ext' and parses the first row's
	 * VALUE as an int. A null cursor, no rows or a non-numeric value (NumberFormatException caught
	 * below) leaves extType at 2.
	 */
	public void loadExtInfo(Context ctx) {
		try {
			ContentResolver resolver = ctx.getContentResolver();
			String[] projection = new String[] { "_id", "KEY", "VALUE" };
			Cursor cursor = resolver.query(ConfigContract.Settings.CONTENT_URI, projection,
					"KEY='ext'", null, null);
			if ((cursor != null) && (cursor.moveToFirst())) {
				Log.i("AgnesTracker_Configuration", "getExtInfo,key:"
						+ cursor.getString(cursor.getColumnIndex("KEY"))
						+ ",value:"
						+ cursor.getString(cursor.getColumnIndex("VALUE")));
				String value = cursor.getString(cursor.getColumnIndex("VALUE"));
				// The cursor is closed before parseInt, so a non-numeric value still releases it.
				cursor.close();
				this.extType = Integer.parseInt(value);
			} else {
				if (cursor != null) {
					cursor.close();
				}
				this.extType = 2;
				Log.i("AgnesTracker_Configuration", "no ext records");
			}
		} catch (Exception e) {
			this.extType = 2;
			Log.i("AgnesTracker_Configuration", "getExtInfo err:" + e);
		}
	}

	private void setDebug(boolean enabled) {
		Logger.setDebugEnabled(enabled);
	}

	public void enableDebug() {
		setDebug(true);
	}

	public void disableDebug() {
		setDebug(false);
	}

	/**
	 * Appends every string of the array under node to list, in order; a missing or non-array node
	 * throws JSONException, which the callers catch to skip that whole section.
	 */
	private final void readStringArray(JSONObject obj, String node,
			List<String> list) throws JSONException {
		JSONArray ary = obj.getJSONArray(node);
		for (int i = 0; i < ary.length(); i++)
			list.add(ary.getString(i));
	}

	public synchronized void fetchConfig() {
		String rst = "";
		String imei = null;
		try {
			Logger.debug("AgnesTracker_Configuration", "", "ConfigThread run,qeury:"
					+ this.queryEnabled + ",canSendHigh:"
					+ AgnesTracker.getInstance().isReady());
			// While querying is disabled or the tracker is not ready, nothing is fetched and
			// loaded is left unchanged.
			if ((this.queryEnabled)
					&& (AgnesTracker.getInstance().isReady())) {
				// An empty cell record list throws here, and the outer Throwable catch logs it
				// without changing any setting.
				imei = ((CellRecord) AgnesTracker.getInstance().getMsgQueue()
						.getDeviceInfo().getCellRecords().get(0)).getCellId();
				// The system property tracker.config.url, when set, replaces the built-in
				// endpoint.
				rst = HttpClient.request(
						System.getProperty("tracker.config.url", CONFIG_URL),
						"imei=" + (imei != null ? imei : ""));
				if (!rst.equals(this.configRaw)) {
					this.configRaw = rst;
					JSONObject obj = new JSONObject(rst);
					JSONObject resObj = obj.getJSONObject("res");
					JSONObject valueObj = resObj.getJSONObject("value");
					// queues.count a, b and c feed queueCount, countLimit and heartbeatCount;
					// queues.interval a, b and c feed queueInterval, intervalLimit and
					// heartbeatInterval. A failure partway keeps the values already set before it.
					try {
						setQueueCount(valueObj.getJSONObject("queues")
								.getJSONObject("count").getInt("a"));
						setCountLimit(valueObj.getJSONObject("queues")
								.getJSONObject("count").getInt("b"));
						setHeartbeatCount(valueObj.getJSONObject("queues")
								.getJSONObject("count").getInt("c"));

						setQueueInterval(valueObj.getJSONObject("queues")
								.getJSONObject("interval").getInt("a"));
						setIntervalLimit(valueObj.getJSONObject("queues")
								.getJSONObject("interval").getInt("b"));
						setHeartbeatInterval(valueObj.getJSONObject("queues")
								.getJSONObject("interval").getInt("c"));
					} catch (Exception e) {
						Logger.error("AgnesTracker_Configuration", "",
							"Failed to get queues' configuration", e);
					}
					try {
						// The value of heartbeat.interval is stored into syncCount.
						setSyncCount(valueObj.getJSONObject(
								"heartbeat").getInt("interval"));
					} catch (Exception e) {
						Logger.error("AgnesTracker_Configuration", "",
							"Failed to get heartbeat configuration", e);
					}
					try {
						setSyncInterval(valueObj.getJSONObject("sync")
								.getInt("interval"));
					} catch (Exception e) {
						Logger.error("AgnesTracker_Configuration", "",
							"Failed to get sync configuration", e);
					}
					// These collections are rebuilt on every changed response, and priorityMap is
					// replaced even when the app_priority section fails, so a missing section
					// leaves an empty priority map.
					List<String> apps = new ArrayList<String>();
					List<String> widgets = new ArrayList<String>();
					List<String> eventNames = new ArrayList<String>();
					List<String> acts = new ArrayList<String>();
					Map<String, Integer> priMap = new TreeMap<String, Integer>();
					try {
						JSONObject appPriority = valueObj
								.getJSONObject("app_priority");
						try {
							JSONObject evtPri = appPriority.getJSONObject("evt_pri");
							readStringArray(evtPri, "apps", apps);
							readStringArray(evtPri, "widgets", widgets);
							readStringArray(evtPri, "events", eventNames);
							// Example: apps ["a"], widgets ["w"], events ["click"] and a row [0,
							// 0, 0, 3] give key a_w_click with priority 3. An out-of-range index
							// throws and ends the loop, keeping the rows already added.
							JSONArray evtValues = evtPri.getJSONArray("values");
							// each entry: [app index, widget index, event index, priority]
							for (int i = 0; i < evtValues.length(); i++) {
								JSONArray evtEntry = evtValues.getJSONArray(i);
								String app = (String) apps.get(evtEntry
										.getInt(0));
								String widget = (String) widgets.get(evtEntry
										.getInt(1));
								String eventName = (String) eventNames.get(evtEntry
										.getInt(2));
								String key = app + "_" + widget + "_"
										+ eventName;
								priMap.put(key, Integer.valueOf(evtEntry
										.getInt(3)));
								Logger.debug("AgnesTracker_Configuration", "",
									app + "_" + widget + "_" + eventName
												+ ",pri:"
												+ evtEntry.getInt(3));
							}
						} catch (Exception e) {
							System.out.println("get event priority error:" + e);
						}
						try {
							JSONObject actPri = appPriority.getJSONObject("act_pri");
							// act_pri carries its own apps list, and its indices refer to that
							// list, so the event-section apps are cleared first.
							apps.clear();
							readStringArray(actPri, "apps", apps);
							readStringArray(actPri, "acts", acts);
							JSONArray actValues = actPri.getJSONArray("values");
							// each entry: [app index, action index, priority]
							for (int i = 0; i < actValues.length(); i++) {
								JSONArray actEntry = actValues.getJSONArray(i);
								int appIndex = actEntry.getInt(0);
								int actIndex = actEntry.getInt(1);
								String actApp = (String) apps.get(appIndex);
								String act = (String) acts.get(actIndex);
								// Example: apps ["a"], acts ["open"] and a row [0, 0, 5] store
								// a_open with priority 5 in the same map as the event keys.
								priMap.put(actApp + "_" + act,
										Integer.valueOf(actEntry.getInt(2)));
							}
						} catch (Exception e) {
							Logger.error("AgnesTracker_Configuration", "",
								"get action priority error", e);
						}
					} catch (Exception e) {
						Logger.error("AgnesTracker_Configuration", "",
							"get priority error:", e);
					}
					this.priorityMap = priMap;
					// Widget entries are keyed app_name_app_version_widget_id and app entries by
					// the bare app name, each mapped to -1; e.g. app_name "a", app_version "1",
					// widget_id "w" gives a_1_w. If the widget part throws, the apps list is not
					// read.
					Map<String, Integer> black = new TreeMap<String, Integer>();
					try {
						JSONArray wgt = valueObj
								.getJSONObject("black_list").getJSONArray(
										"widgets");
						for (int i = 0; i < wgt.length(); i++) {
							JSONObject ary = wgt.getJSONObject(i);
							String key = ary.getString("app_name") + "_"
									+ ary.getString("app_version") + "_"
									+ ary.getString("widget_id");
							black.put(key, Integer.valueOf(-1));
						}
						JSONArray ops = valueObj.getJSONObject(
								"black_list").getJSONArray("apps");
						for (int i = 0; i < ops.length(); i++) {
							black.put(ops.getString(i), Integer.valueOf(-1));
						}
					} catch (Exception e) {
						Logger.error("AgnesTracker_Configuration", "",
							"Failed to get black list configuration", e);
					}
					this.blackListMap = black;
					try {
						Logger.debug("AgnesTracker_Configuration", "", "imei:"
								+ imei + ",ext:" + this.extType);
					} catch (Exception e) {
						Logger.error("AgnesTracker_Configuration", "",
							"Failed to get ext info");
					}
					Logger.debug("AgnesTracker_Configuration", "",
						"Update configuration");
				} else {
					Logger.debug("AgnesTracker_Configuration", "",
						"No changes to configuration");
				}
				// loaded becomes true after any response that reaches this point, changed or
				// unchanged, which stops beforeSend from fetching again.
				this.loaded = true;
			}
		} catch (Throwable t) {
			Logger.error("AgnesTracker_Configuration", "",
				"Failed to communicating with agnes home", t);
		}
	}

	// Re-fetches the configuration every sync interval (in minutes).
	class ConfigThread extends Thread {
		/**
		 * Sleeps so that each cycle starts syncInterval minutes after the previous start rather
		 * than after it finished: with 60 minutes and a 2-second fetch it sleeps 3,598,000 ms. A
		 * fetch longer than the interval starts the next one at once. The loop never exits;
		 * stopQuery only makes fetchConfig skip its work.
		 */
		@Override
		public void run() {
			while (true) {
				long start = System.currentTimeMillis();
				TrackerConfig.this.fetchConfig();
				long end = System.currentTimeMillis();
				try {
					long interval = start
							+ 60000L * TrackerConfig.this.getSyncInterval()
							- end;
					if (interval > 0L)
						Thread.sleep(interval);
				} catch (InterruptedException e) {
					Logger.error("AgnesTracker_Configuration", "",
						"Sleep Falied!", e);
				}
			}
		}
	}

	/**
	 * Last raw response text, compared against each new response to skip unchanged ones; it starts
	 * empty.
	 */
	protected String configRaw = "";
	protected Map<String, Integer> priorityMap = new TreeMap<String, Integer>();
	protected Map<String, Integer> blackListMap = new TreeMap<String, Integer>();
	/**
	 * fetchConfig reads this flag on every call; stopQuery clears it and startQuery sets it again
	 * while the thread is still alive.
	 */
	protected boolean queryEnabled = true;
	protected static final String CONFIG_URL = "https://config.tracker.example/agnes_home/config/query";
	private int sendSizeLimit;
	private int batchSize;
	private int retryCount;
	private ConfigThread configThread;
	private String deviceId;
	private String userId;
	private String version;

	/**
	 * Sets the remaining defaults before loading the properties, so a failed resource read still
	 * leaves every numeric default in place.
	 */
	TrackerConfig() {
		this.countLimit = 30;
		this.heartbeatCount = 20;
		this.syncInterval = DEFAULT_SYNC_INTERVAL;
		this.syncCount = DEFAULT_SYNC_COUNT;
		this.sendSizeLimit = DEFAULT_SEND_SIZE_LIMIT;
		this.batchSize = 50;
		this.retryCount = DEFAULT_RETRY_COUNT;
		this.heartbeatInterval = 1;

		loadProperties();
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	// 发送前还没取到配置时先取一次
	public synchronized void beforeSend() {
		// Synchronized like fetchConfig, so a call made during a running fetch waits for it and
		// skips its own fetch if that one set loaded.
		if (!this.loaded) {
			fetchConfig();
		}
	}

	public int getExtType() {
		return this.extType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return this.version;
	}

	public String getUserId() {
		return this.userId;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public void setQueueCapacity(int capacity) {
		this.queueCapacity = capacity;
	}

	public int getQueueCapacity() {
		return this.queueCapacity;
	}

	public void setQueueThreshold(int threshold) {
		this.queueThreshold = threshold;
	}

	public int getQueueThreshold() {
		return this.queueThreshold;
	}

	public void setQueueCount(int count) {
		this.queueCount = count;
	}

	public int getQueueCount() {
		return this.queueCount;
	}

	public void setQueueInterval(int interval) {
		this.queueInterval = interval;
	}

	public int getQueueInterval() {
		return this.queueInterval;
	}

	public void setCountLimit(int limit) {
		this.countLimit = limit;
	}

	public int getCountLimit() {
		return this.countLimit;
	}

	public void setIntervalLimit(int interval) {
		this.intervalLimit = interval;
	}

	public int getIntervalLimit() {
		return this.intervalLimit;
	}

	public void setHeartbeatCount(int beats) {
		this.heartbeatCount = beats;
	}

	public int getHeartbeatCount() {
		return this.heartbeatCount;
	}

	public void setHeartbeatInterval(int interval) {
		this.heartbeatInterval = interval;
	}

	public int getHeartbeatInterval() {
		return this.heartbeatInterval;
	}

	public void setSyncInterval(int interval) {
		this.syncInterval = interval;
	}

	public int getSyncInterval() {
		return this.syncInterval;
	}

	public void setSyncCount(int count) {
		this.syncCount = count;
	}

	public int getSyncCount() {
		return this.syncCount;
	}

	public void setSendSizeLimit(int limit) {
		this.sendSizeLimit = limit;
	}

	public int getSendSizeLimit() {
		return this.sendSizeLimit;
	}

	public void setBatchSize(int size) {
		this.batchSize = size;
	}

	public int getBatchSize() {
		return this.batchSize;
	}

	public void setRetryCount(int count) {
		this.retryCount = count;
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	/**
	 * Maps type 0, 1 and 2 to queueInterval, intervalLimit and heartbeatInterval; any other type
	 * gives 1. For example, getPriority(1) returns intervalLimit, which is 1 until the server
	 * sends queues.interval.b.
	 */
	public int getPriority(int type) {
		int pri = 1;

		switch (type) {
		case 0:
			pri = this.queueInterval;
			break;
		case 1:
			pri = this.intervalLimit;
			break;
		case 2:
			pri = this.heartbeatInterval;
		}

		return pri;
	}

	/**
	 * The resource is resolved relative to this class's package. A missing resource gives a null
	 * stream, on which Properties.load throws; that is logged and leaves version unset. Logger
	 * still receives the version, null if the key was absent or empty.
	 */
	public void loadProperties() {
		InputStream fis = null;
		try {
			fis = getClass().getResourceAsStream("agnes.properties");
			Properties properties = new Properties();
			properties.load(fis);

			String version = (String) properties.get("agnes_version");
			if ((version != null) && (!version.isEmpty())) {
				setVersion(version);
			}

			Logger.setVersion(getVersion());
		} catch (Exception e) {
			Logger.error("AgnesTracker_Configuration", "",
				"Faild to read property file!", e);
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (Exception e) {
					Logger.error("AgnesTracker_Configuration", "",
						"Faild to close property file!", e);
				}
		}
	}

	public void setEnvironment(Environment env) {
		this.environment = env;
	}

	public Environment getEnvironment() {
		return this.environment;
	}

	/**
	 * The user id also becomes MessageStore's root directory.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
		MessageStore.setRootDir(userId);
	}

	/**
	 * The device id also becomes MessageStore's base directory and Logger's device id.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		MessageStore.setBaseDir(deviceId);
		Logger.setDeviceId(deviceId);
	}

	/**
	 * A live thread is reused by re-enabling queryEnabled; a new ConfigThread is created only when
	 * none exists or the old one has terminated, and its first fetch runs immediately.
	 */
	public void startQuery() {
		if ((this.configThread != null)
				&& (!this.configThread.getState().equals(Thread.State.TERMINATED))) {
			this.queryEnabled = true;
		} else {
			this.configThread = new ConfigThread();
			this.configThread.start();
		}
	}

	/**
	 * Only pauses fetching, while the thread keeps waking each interval; before any startQuery
	 * call it does nothing.
	 */
	public void stopQuery() {
		if (this.configThread != null)
			this.queryEnabled = false;
	}
}
