/*
 * Lazily created singleton that holds the device's BluetoothAdapter and reports the connection
 * state of the input-device profile. init or setActivity has to run first. Until then, and on
 * devices without a Bluetooth service, getConnectionState reports disconnected.
 */
package com.zalneren.lvr.superlvr.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

/**
 * 蓝牙遥控器管理。遥控器是一台蓝牙输入设备（HID），它的连接状态就是本机输入设备配置的连接状态，
 * 取值同 BluetoothProfile.STATE_*（2 = 已连接）。
 */
public class LvrBluetoothManager {

    private static final String TAG = "LvrBluetoothManager";

    /** 输入设备配置（系统的 BluetoothProfile.INPUT_DEVICE，SDK 中隐藏） */
    private static final int INPUT_DEVICE = 4;

    private static LvrBluetoothManager instance;

    private BluetoothAdapter adapter;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LvrBluetoothManager getInstance() {
        if (instance == null) {
            instance = new LvrBluetoothManager();
        }
        return instance;
    }

    private LvrBluetoothManager() {
    }

    /**
     * 取得本机蓝牙适配器
     */
    public void init(Context context) {
        // Uses the application context, so a singleton built from an Activity does not keep that
        // Activity.
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * 使用遥控器的页面；页面不经主页直接打开时（还没有 init），从它取得适配器
     */
    public void setActivity(Activity activity) {
        // Re-runs init only while the adapter is missing, so each later call retries on a device
        // that returned none.
        if (adapter == null) {
            init(activity);
        }
    }

    /**
     * 遥控器连接状态：蓝牙关闭、没有适配器或没有蓝牙权限时为 STATE_DISCONNECTED
     */
    public int getConnectionState() {
        // A missing or disabled adapter is answered here without querying the profile.
        if (adapter == null || !adapter.isEnabled()) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        try {
            return adapter.getProfileConnectionState(INPUT_DEVICE);
        } catch (SecurityException e) {
            Log.w(TAG, "no bluetooth permission", e);
            return BluetoothProfile.STATE_DISCONNECTED;
        }
    }
}
