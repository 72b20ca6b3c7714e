/*
 * Client for a remote bound service, reached through an intent aimed at one chosen package.
 * connect() registers a USB attach and detach receiver and then binds. When onServiceConnected
 * delivers the binder, the callback stub is registered and a hash of this app's package name and
 * signing signatures is passed to the service's removeKey. The DataListener is then told of the
 * connection. Remote events reach the listener through the callback stub. Each query forwards to
 * the service and returns a fixed default when unbound or when the call throws. disconnect() drops
 * the service and unbinds, and release() also unregisters the receiver.
 */
package dataapi;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.aldero.dataprovider.Callback;
import com.aldero.dataprovider.IService;
import com.aldero.dataprovider.Quaternion;

import appsupport.Md5Hasher;
import appsupport.SensorDataUtil;

import java.io.UnsupportedEncodingException;

public class DataApi {
	
	/**
	 * Caps both the copied package-name bytes and the total copied signature bytes, so each part
	 * fits its own buffer.
	 */
	private static final int BUFFER_SIZE = 1024;
	/**
	 * 2048 is twice BUFFER_SIZE, so a package name of up to 1024 bytes followed by up to 1024
	 * signature bytes always fits.
	 */
	private byte[] combinedBuffer = new byte[2048];
	private byte[] signatureBuffer = new byte[BUFFER_SIZE];
	/**
	 * Count of valid bytes in signatureBuffer after the latest buildSignatureKey run; bytes past
	 * it may be left from earlier runs.
	 */
	private int signatureOffset = 0;
	private byte[] packageNameBytes = new byte[BUFFER_SIZE];
	/**
	 * Count of valid bytes in packageNameBytes, at most BUFFER_SIZE.
	 */
	private int packageNameLength = 0;
	
    private Context context = null;
	private IService service = null;
    private DataListener listener = null;
    /**
     * True only after bindService returned true; it stops connect() from binding twice and tells
     * disconnect() whether an unbind is due.
     */
    private boolean bound = false;
    /**
     * Guards usbReceiver so it is registered once by connect() and unregistered once by release().
     */
    private boolean receiverRegistered = false;
    private String targetPackage = "";
    
	/**
	 * Stub handed to the remote service; each event is passed on to the current listener, and a
	 * null listener drops the event.
	 */
	private Callback callback = new Callback.Stub() {
		@Override
		public void onAxisChanged(int index, int value) throws RemoteException {
			if (listener != null) {
				listener.onAxisChanged(index, value);
			}
		}
		@Override
		public void onTouchChanged(int action, int x, int y, int id) throws RemoteException {
			if (listener != null) {
				listener.onTouchChanged(action, x, y, id);
			}
		}
		@Override
		public void onKeyChanged(int key) throws RemoteException {
			if (listener != null) {
				listener.onKeyChanged(key);
			}
		}
		@Override
		public void onModeChanged(int mode) throws RemoteException {
			// Mode 5 never reaches the listener; it goes to onDeviceChanged instead.
			if (5 == mode) {
				onDeviceChanged();
			} else {
				if (listener != null) {
					listener.onModeChanged(mode);
				}
			}
		}
		@Override
		public void onReadyChanged(boolean connected) throws RemoteException {
			if (listener != null) {
				listener.onReadyChanged(connected);
			}
		}
		@Override
		public void onMessageReceived(String message) throws RemoteException {
			if (listener != null) {
				listener.onMessageReceived(message);
			}
		}
	};
    
    private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// release() unbinds and unregisters the USB receiver, so after the remote side goes
			// away a new connect() call is needed to bind again.
			release();
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IService.Stub.asInterface(binder);
			if (null != service) {
				try {
					// Removing any earlier registration of this callback before adding it keeps a
					// reconnect from registering the same stub twice.
					service.unregisterCallback(callback);
					service.registerCallback(callback);
					// The signature key goes out after the callback is registered and before the
					// listener hears of the connection.
					sendSignature();
					if (listener != null) {
						listener.onConnectionChanged(true);
					}
					// A service that bound but reports not connected is routed to onDeviceChanged.
					if (! isServiceReady()) {
						onDeviceChanged();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				if (listener != null) {
					listener.onConnectionChanged(false);
				}
			}
			
		}
	};
    	
	/**
	 * Only stores the package and context; nothing is bound until connect() is called.
	 */
	public DataApi(Context context, String targetPackage) {
        this.targetPackage = targetPackage;
		setContext(context);
	}
	
	/**
	 * Drops the remote interface and its callback but leaves the binding in place; disconnect()
	 * calls this first and then unbinds.
	 */
	private void unbindService() {
		if (service != null) {
			try {
				service.unregisterCallback(callback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Cleared even when unregistering failed, so every query afterwards returns its unbound
		// default.
		service = null;
	}

	public void setContext(Context context) {
		this.context = context;
	}
    
    private void setupContext(Context context) {
	}
    
    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setListener(DataListener listener) {
        if (null != this.listener) {
            this.listener = null;
        }
        this.listener = listener;
    }
    	
	public void setConnectedState(boolean connected) {
	}

	/**
	 * Uses the remote isReady call, which is a different call from the isConnected call behind
	 * isServiceReady.
	 */
	public boolean isAttached() {
		boolean attached = false;
		if (null != service) {
			try {
                attached = service.isReady();
            } catch (RemoteException e) {
                Log.e("jdoe", "", e);
            }
		}
		return attached;
	}

	/**
	 * Returns the four quaternion values, or four zeros when unbound, when the call throws, or
	 * when the quaternion is null or isNonZero is false.
	 */
	public float[] getRotation() {
		if (null != service) {
			try {
				Quaternion quaternion = service.getQuaternion();
				if ((null != quaternion) && quaternion.isNonZero()) {
					return quaternion.getValues();
				}
			} catch (RemoteException e) {
				Log.e("jdoe", "", e);
				return new float[] {0.0f, 0.0f, 0.0f, 0.0f};
			}
		}
		return new float[] {0.0f, 0.0f, 0.0f, 0.0f};
	}

	public void sendMessage(String message) {
		if (null != service) {
            try {
                service.setTag(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
	}

	/**
	 * This and the next four getters forward to differently named remote calls (getPath,
	 * getAccount, getLocale, getRegion, getUrl) and return null when unbound or on failure.
	 */
	public String getVersion() {
		String value = null;
		if (null != service) {
            try {
                value = service.getPath();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return value;
	}

	public String getDeviceName() {
		String value = null;
		if (null != service) {
            try {
                value = service.getAccount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return value;
	}

	public String getProductName() {
		String value = null;
		if (null != service) {
            try {
                value = service.getLocale();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return value;
	}
    
	public String getManufacturer() {
		String value = null;
		if (null != service) {
            try {
                value = service.getRegion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return value;
	}
	
    public String getModel() {
		String value = null;
		if (null != service) {
            try {
                value = service.getUrl();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return value;
	}

	/**
	 * Forwards to putValue; false when unbound or when the call throws. updateProperty below does
	 * the same through updateValue.
	 */
	public boolean setProperty(String key, String value) {
		boolean result = false;
		if (null != service) {
            try {
                result = service.putValue(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return result;
	}

	public boolean updateProperty(String key, String value) {
		boolean result = false;
		if (null != service) {
            try {
                result = service.updateValue(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return result;
	}

	/**
	 * Null when unbound or on failure, so callers must check before iterating.
	 */
	public String[] getKeys() {
		String[] values = null;
		if (null != service) {
            try {
                values = service.getEntries();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		return values;
	}

    /**
     * Builds the key from this app's package and signatures and passes it to removeKey; the result
     * is true only when the service returns true, and an empty key is never sent.
     */
    private boolean sendSignature() {
        boolean result = false;
        if (null != service) {
            try {
                if (context != null) {
                    String keyString = buildSignatureKey(context);
                    if ((null != keyString) && (! keyString.isEmpty())
                            && (null != service)) {
                    	result = service.removeKey(keyString);
                    }
                } else {
                    Log.d("jdoe", "dataApi mContext == null");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                result = false;
            }
        }
    	return result;
	}
	
	/**
	* 	description: 获取手柄厂商
	*/
	public String getDeviceType() {
		// Defaults to "unknown", unlike the null default of the string getters above.
		String value = "unknown";
		if (null != service) {
			try {
				value = service.getVersion();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	* 	description: 获取手柄连接状态
	*/
	public int getDeviceStatus() {
		// -1 marks unbound or a failed call; getDeviceState and getDeviceMode below use the same
		// marker.
		int value = -1;
		if (null != service) {
			try {
				value = service.getStatus();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	* 	description： 获取手柄使用状态
	*/
	public int getDeviceState() {
		int value = -1;
		if (null != service) {
			try {
				value = service.getMode();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	* 	description：获取手柄类型，返回int类型
	*/
	public int getDeviceMode() {
		int value = -1;
		if (null != service) {
			try {
				value = service.getType();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	* 	description：获取固件信息
	*/
	public String getFirmwareInfo() {
		// Empty string, not null, is the default when unbound or on failure.
		String value = "";
		if (null != service) {
			try {
				value = service.getToken();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	* 	description：获取校准密钥
	*/
	public String getCalibrationKey() {
		String value = "";
		// Read through the service's generic getProperty with this fixed key.
		String key = "calibration_key";
		if (null != service) {
			try {
				value = service.getProperty(key);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

    /**
    * 	description：获取Usb连接模式
	* 	返回值：0，未设置或错误
    */
	public int getUsbConnectMode() {
		// Reads the "usb_connect_mode" property and parses it as an int: "2" gives 2, while null,
		// "" or "abc" give 0, as does no service.
		String value = "";
        int result = 0;
		String key = "usb_connect_mode";
        if (null != service) {
			try {
				value = service.getProperty(key);
                if ((null != value) && (! value.isEmpty())) {
                    result = Integer.parseInt(value);
                }
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
                result = 0;
                e.printStackTrace();
            }
		}
		return result;
	}

	/**
	 * Passes the byte array unchanged to setData; sendCommand below passes its text to setPath.
	 */
	public void sendData(byte[] data) {
		if (null != service) {
			try {
				service.setData(data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void sendCommand(String text) {
		if (null != service) {
			try {
				service.setPath(text);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Drives both the onServiceConnected check and DataInstance.selectActiveApi.
	 */
	public boolean isServiceReady() {
		boolean result = false;
		if (null != service) {
			try {
				result = service.isConnected();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	

	// 包名与签名字节拼接后取哈希
	private String buildSignatureKey(Context context) {
		// Concatenates the UTF-8 package name with slices of each signature and hashes the exact
		// used length. With the package name "a.b" (3 bytes) and two 700-byte signatures, each
		// signature gets 1024/2 = 512 bytes, so 3 + 1024 = 1027 bytes are hashed. A single
		// 600-byte signature gets a 1024-byte share and is copied whole.
		String md5Value = "";
		try {
        	PackageManager manager = context.getPackageManager();
            
            byte[] packagenameBytes = context.getPackageName().getBytes("UTF-8");
            // Package names longer than 1024 bytes are cut to their first 1024 bytes.
            packageNameLength = (packagenameBytes.length < BUFFER_SIZE) ? packagenameBytes.length : BUFFER_SIZE;
            System.arraycopy(packagenameBytes, 0, packageNameBytes, 0, packageNameLength);
            
            Signature[] signatures = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Reset on each call because the buffers are fields kept between calls.
            signatureOffset = 0;
            int signatureCount = signatures.length;
            // Integer division gives each signature an equal share, so N signatures together copy
            // at most N × (1024 / N) ≤ 1024 bytes.
            int singleSignatureSize = BUFFER_SIZE / signatureCount;
            for (int i = 0; i < signatureCount; i++) {
            	byte[] singleSignatureBytes = signatures[i].toByteArray();
                int maxCopyBytes = 0;
                if (singleSignatureBytes.length >= singleSignatureSize) {
                    maxCopyBytes = singleSignatureSize;
                } else {
                    maxCopyBytes = singleSignatureBytes.length;
                }
                System.arraycopy(singleSignatureBytes, 0, signatureBuffer, signatureOffset, maxCopyBytes);
                signatureOffset += maxCopyBytes;
            }

            
            System.arraycopy(packageNameBytes, 0, combinedBuffer, 0, packageNameLength);
			System.arraycopy(signatureBuffer, 0, combinedBuffer, packageNameLength, signatureOffset);
			
			// Sized to the bytes written by this call, so stale bytes left in combinedBuffer by a
			// longer earlier run are not hashed.
			byte[] tempBuffer = new byte[packageNameLength + signatureOffset];
			System.arraycopy(combinedBuffer, 0, tempBuffer, 0, tempBuffer.length);
			
			md5Value = Md5Hasher.hashBytes(tempBuffer);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return md5Value;
	}

	public void connect() {
        
		// Locking on this keeps concurrent connect() calls from registering the receiver or
		// binding twice.
		synchronized (this) {
            if (!receiverRegistered) {
                receiverRegistered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
                filter.setPriority(Integer.MAX_VALUE);
                context.registerReceiver(usbReceiver, filter);
            }
            
            if (! bound) {
                // bindService needs an explicit intent, so the action is paired with setPackage to
                // reach only targetPackage.
                Intent intent = new Intent("com.aldero.dataprovider.IService");
                intent.setPackage(targetPackage);
                // bindService only starts binding; the service arrives later in
                // onServiceConnected.
                bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (! bound) {
                    showBindError();
                }
            }
		}
	}
	
	/**
	 * Drops the service first, then notifies the listener and unbinds only if a binding exists;
	 * the USB receiver stays registered until release().
	 */
	public void disconnect() {
		unbindService();
		if (null != serviceConnection) {
            if (bound) {
                if (listener != null) {
                    listener.onConnectionChanged(false);
                }
                context.unbindService(serviceConnection);
                bound = false;
            }
		}
	}
    
    @SuppressLint("ShowToast")
    private void showBindError() {
    }
    
    /**
     * Builds a dialog with one button that only closes it and that a touch outside does not
     * dismiss.
     */
    private AlertDialog createDialog(CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onDeviceChanged() {
    }
	
	/**
	 * Full teardown: unbinds through disconnect() and then unregisters the USB receiver, so a
	 * later connect() registers and binds again.
	 */
	public void release() {
		disconnect();
		if ((null != usbReceiver) && receiverRegistered) {
            context.unregisterReceiver(usbReceiver);
            receiverRegistered = false;
		}
	}
    
    /**
     * Device or accessory attach asks the bound service to stop; detach goes to onDeviceChanged.
     * Actions are matched ignoring case.
     */
    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equalsIgnoreCase(action)
				|| UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equalsIgnoreCase(action)) {
				if (null != service) {
					try {
						service.stop();
					} catch (RemoteException e) {
						e.printStackTrace();
                        // Logs through SensorDataUtil as well as the stack trace when the stop
                        // call fails.
                        SensorDataUtil.log("DataApi.java onReceive ACTION_USB_ACCESSORY_ATTACHED");
					}
				}
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(action)
					 || UsbManager.ACTION_USB_ACCESSORY_DETACHED.equalsIgnoreCase(action)) {
				onDeviceChanged();
			}
		}
	};
	
}
