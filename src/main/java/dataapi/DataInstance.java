/*
 * Process-wide front for two DataApi clients: one for a fixed provider package and one for a
 * configurable VR driver package. selectActiveApi picks the one whose service reports ready,
 * preferring the provider. All state is static, so getInstance2 with another Context stops and
 * rebuilds everything. Queries delegate to the active client with defaults when there is none.
 * Events from both clients are relayed to one outer listener, and messages with operation_code 2
 * are turned into OperationListener calls. Callers get the instance, set listeners, then call
 * start().
 */
package dataapi;

import android.content.Context;
import android.util.Log;

import message.MoveTrendMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DataInstance implements DataListener {
	
	private static DataInstance instance = null;
    private static Context appContext = null;
	private static DataApi activeApi = null;
	private static DataApi systemApi = null;
	private static DataApi vrApi = null;
    private static DataListener listener = null;
    /**
     * Read when initialize creates vrApi, so setVrPackage must run before the instance is built to
     * take effect.
     */
    private static String vrPackageName = "com.valtano.vrdriver1611";
    private static OperationListener operationListener = null;
    
    /**
     * Null or empty input restores the default package.
     */
    public static void setVrPackage(String packageName) {
        if ((null == packageName) || packageName.isEmpty()) {
            vrPackageName = "com.valtano.vrdriver1611";
        } else {
            vrPackageName = packageName;
        }
    }

	public static DataInstance getInstance2(Context context) {
        // Contexts are compared by reference; a different one stops the old clients and builds new
        // ones.
        if ((null == appContext) || (appContext != context)) {
            if (null == appContext) {
                Log.d("jdoe", "DataInstance.java getInstance() ((null == mContext)");
            } else if (appContext != context) {
                Log.d("jdoe", "DataInstance.java getInstance() (mContext != context)");
            }
            if (null != instance) {
                instance.stop();
            }
			instance = new DataInstance(context);
		}
		
		// Covers the case where stop() cleared instance while appContext still matches; the same
		// context then gets a fresh instance.
		if (null == instance) {
			instance = new DataInstance(context);
		}
		return instance;
	}
    
    private DataInstance(Context context) {
		initialize(context);
	}
	
	/**
	 * Overwrites the shared static clients; both report back to this object as their DataListener.
	 */
	private void initialize(Context context) {
		appContext = context;
		systemApi = new DataApi(appContext, "com.aldero.dataprovider");
        systemApi.setListener(this);
		
		vrApi = new DataApi(appContext, vrPackageName);
        vrApi.setListener(this);
	}
	
	/**
	 * The field is static, so the latest listener set through any instance receives events.
	 */
	public void setListener(DataListener listener) {
		this.listener = listener;
	}
    
    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
	
	public void start() {
		// stop() releases and nulls both clients and the instance, so the check below must rebuild
		// them through initialize before connect() is called.
		stop();
		
		if (instance == null) {
			instance = new DataInstance(appContext);
		}
		
		// Binding is asynchronous, so the selection right after usually finds nothing ready;
		// onReadyChanged selects again later.
		systemApi.connect();
		vrApi.connect();
		selectActiveApi();
	}
	
	/**
	 * Once stopped, the clients exist again only after start() or getInstance2 rebuilds them.
	 */
	public void stop() {
        if (systemApi != null) {
			systemApi.release();
			systemApi = null;
		}
		
		if (vrApi != null) {
            vrApi.release();
			vrApi = null;
		}
		
		activeApi = null;
		
		if (instance != null) {
			instance = null;
		}
	}
	
	public boolean isConnected() {
        // False when no client is active; otherwise the active client's isAttached.
        return (null != activeApi) ? activeApi.isAttached() : false;
	}

	/**
	 * These delegating getters return the same defaults as DataApi does for an unbound service:
	 * zeros, "unknown", -1, "" or 0.
	 */
	public float[] getRotation() {
        if (null == activeApi) {
            return new float[] {0.0f, 0.0f, 0.0f, 0.0f};
		}
        return activeApi.getRotation();
	}
	
	// 获取手柄厂商
	public String getDeviceType() {
        if (null == activeApi) {
            return "unknown";
        }
        return activeApi.getDeviceType();
	}
	
	// 获取手柄连接状态
	public int getDeviceStatus() {
        if (null == activeApi) {
            return -1;
        }
        return activeApi.getDeviceStatus();
	}

	// 获取手柄使用状态
	public int getDeviceState() {
        if (null == activeApi) {
            return -1;
		}
        return activeApi.getDeviceState();
	}

	// 获取手柄类型
	public int getDeviceMode() {
        if (null == activeApi) {
            return -1;
		}
        return activeApi.getDeviceMode();
	}
	
	// 获取固件信息
	public String getFirmwareInfo() {
        if (null == activeApi) {
            return "";
		}
        return activeApi.getFirmwareInfo();
	}
	
	// 获取校准秘钥
	public String getCalibrationKey() {
        if (null == activeApi) {
            return "";
		}
        return activeApi.getCalibrationKey();
	}
	
	// 获取usb_connect_mode
	public int getUsbConnectMode() {
        if (null == activeApi) {
            return 0;
		}
        return activeApi.getUsbConnectMode();
	}
	
	public void sendData(byte[] data) {
        // Reselects first so data goes to whichever service is ready at this moment.
        selectActiveApi();
        if (null != activeApi) {
            activeApi.sendData(data);
        }
	}

	public void setProperty(String key, String value) {
	}

	// 优先使用系统服务，其次使用VR驱动服务
	public boolean selectActiveApi() {
		// Keeps the current client while its service is ready, even if the provider becomes ready
		// later; otherwise picks the provider, then the VR driver. When neither is ready it
		// returns false and leaves activeApi as it was.
		boolean result = true;
        if ((null == activeApi) || (! activeApi.isServiceReady())) {
            if ((null != systemApi) && systemApi.isServiceReady()) {
                activeApi = systemApi;
            } else if ((null != vrApi) && vrApi.isServiceReady()) {
                activeApi = vrApi;
            } else {
                result = false;
            }
		}
		return result;
	}
    	
	@Override
	public void onAxisChanged(int index, int value) {
		if (listener != null) {
			listener.onAxisChanged(index, value);
		}
	}


    @Override
    public void onTouchChanged(int action, int x, int y, int id) {
		synchronized (this) {
			if (listener != null) {
				listener.onTouchChanged(action, x, y, id);
			}
		}
	}
	
	@Override
	public void onKeyChanged(int keyCode) {
		if (listener != null) {
			listener.onKeyChanged(keyCode);
		}
	}
	
	@Override
	public void onConnectionChanged(boolean connected) {
        if (listener != null) {
			listener.onConnectionChanged(connected);
		}
	}
    
    @Override
    public void onModeChanged(int state) {
        if (listener != null) {
            listener.onModeChanged(state);
        }
    }

    @Override
    public void onReadyChanged(boolean ready) {
        // Reselects before forwarding so the listener's follow-up queries reach the newly ready
        // service.
        selectActiveApi();
        if (listener != null) {
            listener.onReadyChanged(ready);
        }
    }
    
    @Override
    public void onMessageReceived(String message) {
        // Messages are read as JSON only when an operation listener is set. For
        // {"operation_code":2,...} the same text is parsed by MoveTrendMessage and its trend type
        // is passed to onOperation; other codes are ignored and malformed JSON is only logged.
        if (operationListener != null) {
            try {
                JSONObject object = new JSONObject(message);
                if (object.has("operation_code")) {
                    // optInt yields 0 when the value is not a number, so such messages are
                    // ignored.
                    int operationCode = object.optInt("operation_code");
                    if (2 == operationCode) {
                        MoveTrendMessage trendMessage = new MoveTrendMessage(message);
                        operationCode = trendMessage.getTrendType();
                        operationListener.onOperation(operationCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
