/*
 * Central reporting entry point, shared as one instance per process. The first getInstance call
 * fixes the device model and either a primary server or a fallback operator config, builds the
 * server URLs and starts a MessageProcessor worker. setContext copies paths and extra info from
 * the Android context into TrackerConfig and DeviceEnvironment, then posts an init message to the
 * worker. Each report method turns a record into a protobuf message, wraps it in a Sender and
 * posts it to the worker's handler, or saves it locally when there is no handler. The first report
 * of any kind also flushes the environment queue and starts the config query, once.
 */
package app.tracker;

import android.content.Context;
import android.util.Log;

import app.event.AppProto;
import app.event.BatchProto;
import app.event.EventProto;
import app.event.MusicPlayProto;
import app.event.PlayProtos;
import app.event.WidgetProto;
import app.tracker.report.AppSender;
import app.tracker.report.BatchSender;
import app.tracker.report.EventSender;
import app.tracker.report.MusicPlaySender;
import app.tracker.report.Sender;
import app.tracker.report.VideoPlayTracker;
import app.tracker.report.WidgetTracker;

import app.tracker.model.App;
import app.tracker.model.DeviceModel;
import app.tracker.model.FallbackServerConfig;
import app.tracker.model.PrimaryServerConfig;
import app.tracker.model.ReportType;
import app.tracker.model.Widget;
import app.tracker.log.Logger;

import com.letv.tracker.error.TrackerException;

import java.util.Map;
import java.util.TreeMap;

public final class AgnesTracker {

	private static final String RECORD_ERROR = "Failed to record message to file : ";
	private static final String SEND_QUEUE_ERROR = "Failed to send msgque, save file : ";
	private static final String LOG_TAG = "AgnesTracker_Agnes";

	// config for device
	private TrackerConfig fileStore;
	private DeviceModel hwType;
	private PrimaryServerConfig area;
	private FallbackServerConfig operator;
	/**
	 * Gate used by canReport and canReportNow: 0 waits until network info is loaded, and any other
	 * value also accepts a known environment or a successful startQuery.
	 */
	private int mode = 0;
	
	/**
	 * volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile AgnesTracker instance = null;
	/**
	 * Device and network state; flushQueue posts this object itself to the worker and saves it
	 * locally when that post fails.
	 */
	private DeviceEnvironment msgQueue;
	private MessageProcessor worker;
	
	/**
	 * Empty by default; this class only stores and returns it.
	 */
	private String extraInfo = "";
	/**
	 * Set by the first report call so that the queue flush and the config query start happen once;
	 * read and written only under the instance lock.
	 */
	private boolean started = false;
	
	/**
	 * Trackers cached by app id; being a TreeMap, it iterates in ascending key order, which
	 * getAppInfo relies on.
	 */
	private Map<String, AppTracker> appTrackers = new TreeMap<String, AppTracker>();
	/**
	 * Built lazily by getAppInfo and kept from then on.
	 */
	private PlaySessionFactory appInfo;
	
	/**
	 * @return the fileStore
	 */
	public TrackerConfig getFileStore() {
		return fileStore;
	}

	/**
	 * @return the hwType
	 */
	public DeviceModel getHwType() {
		return hwType;
	}

	/**
	 * @param area the area to set
	 */
	public void setArea(PrimaryServerConfig area) {
		this.area = area;
	}

	/**
	 * @return the area
	 */
	public PrimaryServerConfig getArea() {
		return area;
	}

	/**
	 * Defaults for the argument-free getInstance: common phone model and the CN primary server, so
	 * area is set and the area/operator check in the report methods passes.
	 */
	private AgnesTracker() { 
		hwType = DeviceModel.PHONE_COMMON;
		this.area = PrimaryServerConfig.CN;
		PrimaryServerConfig.buildUrls();
		this.fileStore = new TrackerConfig();
		Log.i(LOG_TAG, "agens ctor no parameters,hwtype:"+this.hwType.gethwname() +",area:"+this.area.getAreaId());
		msgQueue = new DeviceEnvironment();
		worker = new MessageProcessor();
		worker.start();
	}
	
	/**
	 * Creates the tracker for the given device model and area.
	 */
	private AgnesTracker(DeviceModel deviceModel,
						 PrimaryServerConfig primaryServer) {
		this.hwType = deviceModel;
		this.mode = 0;
		this.area = primaryServer;
		PrimaryServerConfig.buildUrls();
		this.fileStore = new TrackerConfig();
		Log.i(LOG_TAG, "agnes ctor,hwtype:"+deviceModel.gethwname() +",area:"+this.area.getAreaId());
		msgQueue = new DeviceEnvironment();
		worker = new MessageProcessor();
		worker.start();
	}
	
	/**
	 * Creates the tracker for the given device model and operator.
	 */
	private AgnesTracker(DeviceModel deviceModel, 
						 FallbackServerConfig oper) {
		// Leaves area null and builds only the fallback URLs, so the report methods pass their
		// check through operator alone.
		this.hwType = deviceModel;
		this.mode = 0;
		this.operator = oper;
		FallbackServerConfig.buildUrls();
		this.fileStore = new TrackerConfig();
		Log.i(LOG_TAG, "agnes ctor,hwtype:"+deviceModel.gethwname() +",area:"+this.operator.getOprId());
		msgQueue = new DeviceEnvironment();
		worker = new MessageProcessor();
		worker.start();
	}
	
    public void setExtraInfo(String extraInfo) {
    	this.extraInfo = extraInfo;
    }

    /** 
     * @return extra Information string
     */
    public String getExtraInfo() {
    	return this.extraInfo;
    }

    /**
     * @return the operator
     */
    public FallbackServerConfig getOperator() {
        return operator;
    }

    /**
     * Switches the gate read by canReport and canReportNow; see the mode field.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @return the fileStore
     */
    public TrackerConfig getStore() {
        return fileStore;
    }

    public DeviceEnvironment getMsgQueue() {
        return msgQueue;
    }

    public boolean isReady() {
        return (msgQueue.getNetworkInfo().isLoaded());
    }

    /**
     * With mode 0 the answer is only whether network info is loaded. Otherwise a true
     * getEnvironment short-circuits, startQuery runs only when it returns false, and its result
     * becomes the answer.
     */
    public boolean canReport() {
        if (mode == 0)
            return isReady();
        else
            return (msgQueue.getNetworkInfo().getEnvironment() || msgQueue.getNetworkInfo().startQuery());
    }

    /**
     * Computes exactly what canReport computes.
     */
    public boolean canReportNow() {
        if (mode == 0)
            return isReady();
        else
            return (msgQueue.getNetworkInfo().getEnvironment() || msgQueue.getNetworkInfo().startQuery());
    }

    /**
     * flush message queue
     */
    public void flushQueue() {
        // Posts the DeviceEnvironment itself as message 0. If that throws TrackerException, the
        // queue is marked ready when it was not and saved locally with argument 0, so its contents
        // are kept on disk; a failed save is only logged.
        try {
            worker.handler.obtainMessage(0, 0, 0, msgQueue).sendToTarget();
        } catch (TrackerException e) {
            Logger.error(LOG_TAG, "Env", SEND_QUEUE_ERROR, e);
            try {
            	if (!msgQueue.isReady())
            		msgQueue.setReady(true);
                msgQueue.saveToLocal(0);
            } catch (TrackerException e1) {
                Logger.error(LOG_TAG, "Env", RECORD_ERROR, e1);
            }
        }
    }

    // Posts the request to the worker queue of the given priority; false if it could not be queued.
    private boolean enqueue(int flag, int uninitedStoreFlag, Sender req) {
        boolean success = true;
        // flag becomes the handler's what code: 0, 1 and 2 post with that value, -2 reports
        // success without posting, and -1 or any other value reports failure. A post that throws
        // is logged and returns false, which sends the report methods to their fallback path.
        switch (flag) {
            case -2:
                break;
            case -1:
                success = false;
                break;
            case 0:
                try {
                    worker.handler.obtainMessage(0, 0, 0, req).sendToTarget();
                } catch (Exception e) {
                    success = false;
                    Logger.error(LOG_TAG, "HighMsg", SEND_QUEUE_ERROR, e);
                }
                break;
            case 1:
                try {
                    if (worker == null)
                        Logger.warn(LOG_TAG, "", "procTr is null");
                    worker.handler.obtainMessage(1, 0, 0, req).sendToTarget();
                } catch (Exception e) {
                    success = false;
                    Logger.error(LOG_TAG, "MediumQueue", SEND_QUEUE_ERROR, e);
                }
                break;
            case 2:
                try {
                    worker.handler.obtainMessage(2, 0, 0, req).sendToTarget();
                } catch (Exception e) {
                    success = false;
                    Logger.error(LOG_TAG, "LowQueue", SEND_QUEUE_ERROR, e);
                }
                break;
            default:
                success = false;
        }
        return success;
    }

    /**
     * The unlocked null check keeps later calls lock-free, and the second check inside the lock
     * stops two threads from both constructing. Whichever overload runs first fixes the
     * configuration; later calls to the other overloads get the existing instance and their
     * arguments are ignored.
     */
    public static AgnesTracker getInstance() {
        if (instance == null) {
            synchronized (AgnesTracker.class) {
                if (instance == null) {
                    instance = new AgnesTracker();
                }
            }
        }
        return instance;
    }

    public static AgnesTracker getInstance(DeviceModel type, PrimaryServerConfig area) {
        if (instance == null) {
            synchronized (AgnesTracker.class) {
                if (instance == null) {
                    instance = new AgnesTracker(type, area);
                }
            }
        }
        return instance;
    }

    public static AgnesTracker getInstance(DeviceModel type, FallbackServerConfig area) {
        if (instance == null) {
            synchronized (AgnesTracker.class) {
                if (instance == null) {
                    instance = new AgnesTracker(type, area);
                }
            }
        }

        return instance;
    }

    /**
     * @param context android context
     */
    public void setContext(Context context) {
        // No server config means nothing is initialised.
        if (this.area == null && this.operator == null) {
            Log.i(LOG_TAG, "error,setContext:not pass area/operator when create agnes exit");
            return;
        }
        try {
            // Both directory paths go through getCanonicalPath, which can throw IOException; the
            // catch below then logs it and every later step is skipped.
            this.fileStore.setUserId(context.getFilesDir().getCanonicalPath());
            this.fileStore.setDeviceId(context.getCacheDir().getCanonicalPath());
            this.fileStore.loadExtInfo(context);
            this.msgQueue.initEnv(context);
            // Posted last, after initEnv, so the worker handles message 0 with arg1 3 once the
            // environment is initialised.
            worker.handler.obtainMessage(0, 3, 0, null).sendToTarget();
            Log.i(LOG_TAG, "setContext:"+context.getFilesDir().getCanonicalPath());

        } catch (Exception e) {
            Log.e(LOG_TAG, "setContext error:"+e.getMessage());
        }
    }

    /**
     * Returns the version value held by TrackerConfig; no id is generated here.
     */
    public String getSessionId() {
    	return fileStore.getVersion();
    }
    
    /**
     * Returns the cached tracker or creates one. Being synchronized, two threads asking for the
     * same id get the same object. A tracker created here prefixes ids that clash with predefined
     * App or Widget ids.
     */
    public synchronized AppTracker getApp(String appId) {
    	AppTracker appTracker = null;
    	if (appTrackers.containsKey(appId)) {
    		appTracker = appTrackers.get(appId);
    	} else {
    		appTracker = new AppTracker(appId);
    		appTrackers.put(appId, appTracker);
    	}
    	return appTracker;
    }
    
    /**
     * Keyed by app.getAppId(); an existing entry wins, even if it was made from a plain string or
     * a Widget with the same id.
     */
    public synchronized AppTracker getAppTracker(App app) {
    	AppTracker appTracker = null;
    	String appId = app.getAppId();

    	if (appTrackers.containsKey(appId)) {
    		appTracker = appTrackers.get(appId);
    	} else {
    		appTracker = new AppTracker(app);
    		appTrackers.put(appId, appTracker);
    	}
    	return appTracker;
    }
    
    public synchronized AppTracker getAppTracker(Widget widget) {
    	AppTracker appTracker = null;
    	String appId = widget.getId();
    	if (appTrackers.containsKey(appId)) {
    		appTracker = appTrackers.get(appId);
    	} else {
    		appTracker = new AppTracker(widget);
    		appTrackers.put(appId, appTracker);
    	}
    	return appTracker;
    }
    
    /**
     * Built once from the first entry in key order; with trackers "a" and "b" it uses "a".
     * Trackers added later do not change it, and it stays null while no tracker exists.
     */
    public synchronized PlaySessionFactory getAppInfo() {
    	if (appInfo == null && !appTrackers.isEmpty()) {
    		for (Map.Entry<String, AppTracker> entry : appTrackers.entrySet()) {
    			AppTracker appTracker = entry.getValue();
    			appInfo = new PlaySessionFactory(appTracker.getAppId(), appTracker.getRunId(), appTracker.getBean());
    			break;
    		}
    	}
    	return appInfo;
    }
    
    /**
     *	App Report
     */
    public void reportApp(AppTracker app) {
        // Neither config set: the report is dropped with only a log line.
        if (this.area == null && this.operator == null) {
            Log.i(LOG_TAG, "error,report app:not pass area/oprator when create agnes exit");
            return;
        }
        // The started flag is shared by all six report methods, so only the very first report, of
        // any kind, posts the environment queue and starts the config query.
        synchronized (this) {
            if (!this.started) {
            	flushQueue();
            	this.started = true;
            	this.fileStore.startQuery();
            }
        }
        if (app != null) {
            // Device ids are refreshed before each message is built.
            this.msgQueue.refreshImeiInfo();
            // buildRequest drains the tracker's pending data; null means there was nothing to
            // send, and nothing is posted.
            AppProto.AppMessage appMessage = app.buildRequest();
            if (appMessage != null) {
                final int flag = this.fileStore.getExtType();
                AppSender sender = new AppSender(flag, appMessage);
                // Normal path: post as message 1. Only if that fails does the code retry with arg1
                // 1 and the ReportType ordinal in arg2, or save the sender locally with 1 when
                // there is no handler.
                if (enqueue(1, flag, sender))
					return;
				if (worker.handler != null) { 
					try {
						worker.handler.obtainMessage(1, 1, ReportType.App.ordinal(), sender).sendToTarget();
					}	catch (Exception e) { 
						Logger.error(LOG_TAG, "App", "Failed to record message to file : " + appMessage.getAppId() + "," + e.getMessage());
					}
				} else {
					sender.saveToLocal(1);
				}
            }
        }
    }
    
    /**
     *	Event Report
     */
    public void report(TrackerEvent event) {
        // Same flow as reportApp, for a message built by TrackerEvent and tagged ReportType.Event
        // on the fallback path.
        if (this.area == null && this.operator == null) {
            Log.i(LOG_TAG, "error,report event:not pass area/operator when create agnes exit");
            return;
        }
        synchronized (this) {
            if (!this.started) {
            	flushQueue();
            	this.started = true;
            	this.fileStore.startQuery();
            }
        }
        if (event != null) {
            this.msgQueue.refreshImeiInfo();
            EventProto.Event eventMessage = event.buildRequest();
            if (eventMessage != null) {
                final int flag = this.fileStore.getExtType();
                EventSender sender = new EventSender(flag, eventMessage);
                if (enqueue(1, flag, sender))
					return;
				if (worker.handler != null) { 
					try {
						worker.handler.obtainMessage(1, 1, ReportType.Event.ordinal(), sender).sendToTarget();
					}	catch (Exception e) { 
						Logger.error(LOG_TAG, "Widget", "Failed to record message to file : " + eventMessage.getEventId() + e.getMessage());
					}
				} else {
					sender.saveToLocal(1);
				}
            }
        }
    }
    
    
    /**
     *	Widget Report
     */
    public void reportWidget(WidgetRecord widget) {
        // Same flow as reportApp; the fallback post carries ReportType.Widget.
        if (this.area == null && this.operator == null) {
            Log.i(LOG_TAG, "error,report widget:not pass area/operator when create agnes exit");
            return;
        }
        synchronized (this) {
            if (!this.started) {
            	flushQueue();
            	this.started = true;
            	this.fileStore.startQuery();
            }
        }
        if (widget != null) {
            this.msgQueue.refreshImeiInfo();
            WidgetProto.WidgetMessage widgetMessage = widget.buildRequest();
            if (widgetMessage != null) {
                final int flag = this.fileStore.getExtType();
                WidgetTracker sender = new WidgetTracker(flag, widgetMessage);
                if (enqueue(1, flag, sender))
					return;
				if (worker.handler != null) { 
					try {
						worker.handler.obtainMessage(1, 1, ReportType.Widget.ordinal(), sender).sendToTarget();
					}	catch (Exception e) { 
						Logger.error(LOG_TAG, "Widget", "Failed to record message to file : " + widgetMessage.getWidgetId() + e.getMessage());
					}
				} else {
					sender.saveToLocal(1);
				}
            }
        }
    }

    /**
     *	VideoPlay Report
     */
    public void reportVideoPlay(VideoPlayRecord videoPlayRecord) {
        // Same flow as reportApp; the fallback post carries ReportType.VideoPlay.
        if (this.area == null && this.operator == null) {
            Log.i(LOG_TAG, "error,report VideoPlay:not pass area/operator when create agnes exit");
            return;
        }
        synchronized (this) {
            if (!this.started) {
            	flushQueue();
            	this.started = true;
            	this.fileStore.startQuery();
            }
        }
        if (videoPlayRecord != null) {
            this.msgQueue.refreshImeiInfo();
            PlayProtos.PlayMessage msg = videoPlayRecord.buildRequest();
            if (msg != null) {
                final int flag = this.fileStore.getExtType();
                VideoPlayTracker sender = new VideoPlayTracker(flag, msg);
                if (enqueue(1, flag, sender))
					return;
				if (worker.handler != null) { 
					try {
						worker.handler.obtainMessage(1, 1, ReportType.VideoPlay.ordinal(), sender).sendToTarget();
					}	catch (Exception e) { 
						Logger.error(LOG_TAG, "Widget", "Failed to record message to file : " + msg.getSessionId() + e.getMessage());
					}
				} else {
					sender.saveToLocal(1);
				}
            }
        }
    }
    
    /**
     *	MusicPlay Report
     */
    public void reportMusicPlay(MusicPlayTracker musicPlayTracker) {
        // Same flow as reportApp; the fallback post carries ReportType.MusicPlay.
        if (this.area == null && this.operator == null) {
            Log.i(LOG_TAG, "error,report MusicPlay:not pass area/operator when create agnes exit");
            return;
        }
        synchronized (this) {
            if (!this.started) {
            	flushQueue();
            	this.started = true;
            	this.fileStore.startQuery();
            }
        }
        if (musicPlayTracker != null) {
            this.msgQueue.refreshImeiInfo();
            MusicPlayProto.MusicPlayMessage msg = musicPlayTracker.buildRequest();
            if (msg != null) {
                final int flag = this.fileStore.getExtType();
                MusicPlaySender sender = new MusicPlaySender(flag, msg);
                if (enqueue(1, flag, sender))
					return;
				if (worker.handler != null) { 
					try {
						worker.handler.obtainMessage(1, 1, ReportType.MusicPlay.ordinal(), sender).sendToTarget();
					}	catch (Exception e) { 
						Logger.error(LOG_TAG, "Widget", "Failed to record message to file : " + msg.getRequestId() + e.getMessage());
					}
				} else {
					sender.saveToLocal(1);
				}
            }
        }
    }
    
    /**
     *	Batch Report
     */
    public void reportBatch(BatchTracker batchTracker) {
        if (this.area == null && this.operator == null) {
            Log.i(LOG_TAG, "error,report Batch:not pass area/operator when create agnes exit");
            return;
        }
        synchronized (this) {
            if (!this.started) {
            	flushQueue();
            	this.started = true;
            	this.fileStore.startQuery();
            }
        }
        if (batchTracker != null) {
            this.msgQueue.refreshImeiInfo();
            BatchProto.BatchMessage msg = batchTracker.buildRequest();
            // BatchTracker returns null for an empty batch, for one over its size or count limit,
            // and on build errors; in each of these cases nothing is posted.
            if (msg != null) {
                final int flag = this.fileStore.getExtType();
                BatchSender sender = new BatchSender(flag, msg);
                if (enqueue(1, flag, sender))
					return;
				if (worker.handler != null) { 
					try {
						worker.handler.obtainMessage(1, 1, ReportType.Batch.ordinal(), sender).sendToTarget();
					}	catch (Exception e) { 
						Logger.error(LOG_TAG, "Batch", "Failed to record message to file : " + msg.getCurrentTime() + e.getMessage());
					}
				} else {
					sender.saveToLocal(1);
				}
            }
        }
    }
    
    /**
     * Posts control message 2 to the worker.
     */
    public void sendSync() {
		try {
			// A failed post is only logged; nothing is saved locally.
			worker.handler.obtainMessage(0, 2, 0, null).sendToTarget();
		} catch (Exception e) {
			Logger.error(LOG_TAG, "sendMessage", "sendMessage error:" + e.getMessage());
		}
	}

    /**
     * Phone is checked before TV. A model that is neither gives an empty string, which AppTracker
     * then sends as the device type.
     */
    public String getDeviceType() {
    	String deviceType = "";
        if (hwType.isPhone()) {
        	deviceType = "phone";
        } else if (hwType.isTV()) {
        	deviceType = "TV";
        }
        return deviceType;
    }
    
}
