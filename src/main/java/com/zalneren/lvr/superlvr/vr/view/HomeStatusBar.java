/*
 * A status bar drawn at the top of a VR view group, showing a low-battery icon, a network icon, a
 * Bluetooth-disconnected icon and a clock, packed against the right edge. The constructor lays out
 * all four children in fixed slots. Callers then call checkStatus often, and at most once per
 * interval it reads battery, network and Bluetooth state, shows or hides each icon, and moves the
 * visible ones right to left so no gaps remain.
 */
package com.zalneren.lvr.superlvr.vr.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Color;
import android.os.BatteryManager;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.manager.LvrBluetoothManager;
import com.zalneren.mario.base.utils.NetworkUtil;
import com.zalneren.mario.base.utils.TimeUtils;

import org.elreren.GVRContext;
import org.elreren.view.LVR2DViewGroup;
import org.elreren.view.LVRAttr;
import org.elreren.view.LVRImageView;
import org.elreren.view.LVRTextView;

public class HomeStatusBar extends LVR2DViewGroup {
    private static final String TAG = HomeStatusBar.class.getSimpleName();
    private static final int HEIGHT = 23;
    private static final int LOW_BATTERY_WIDTH = 46;
    private static final int TEXT_CLOCK_WIDTH = 70;
    private static final int NET_STATUS_WIDTH = 35;
    private static final int BLUETOOTH_STATUS_WIDTH = 35;
    /**
     * Minimum gap between two refreshes in checkStatus, in the units TimeUtils.getCurrentTime
     * returns.
     */
    private static final long CHECK_STATUS_INTERVAL = 1000;
    private static final int LOW_BATTERY_CAPACITY = 20;
    /**
     * These flags mirror each icon's current visibility so show() and hide() are called only when
     * the state changes; they start true, matching the children as first added.
     */
    private boolean isBatteryShow = true;
    private boolean isNetStatusShow = true;
    private boolean isBluetoothShow = true;
    /**
     * Starts at 0, so the first checkStatus call with a current time of at least the interval
     * refreshes at once.
     */
    private long lastCheckTime = 0;
    private LVRImageView mLowBatteryStatus;
    private LVRTextView mTextClock;
    private LVRImageView mNetStatus;
    private LVRImageView mBluetoothStatus;
    /**
     * This initializer runs after the superclass constructor returns; a null service makes
     * isLowBattery report false.
     */
    private BatteryManager mBatteryManager =
            (BatteryManager) getGVRContext().getActivity().getSystemService(Context.BATTERY_SERVICE);


    public HomeStatusBar(GVRContext gvrContext, LVRAttr attr) {
        super(gvrContext, attr);
        // Initial slots, right to left: battery, network, Bluetooth, clock; for width W the clock
        // starts at W-46-35-35-70 = W-186.
        LVRAttr mLowBatteryStatusAttr = new LVRAttr.Builder(getWidth() - LOW_BATTERY_WIDTH, 0, LOW_BATTERY_WIDTH, HEIGHT).build();
        LVRAttr mWifiStatusAttr = new LVRAttr.Builder(getWidth() - LOW_BATTERY_WIDTH - NET_STATUS_WIDTH, 0, NET_STATUS_WIDTH, HEIGHT).build();
        LVRAttr mBluetoothStatusAttr = new LVRAttr.Builder(getWidth() - LOW_BATTERY_WIDTH - NET_STATUS_WIDTH - BLUETOOTH_STATUS_WIDTH, 0, BLUETOOTH_STATUS_WIDTH, HEIGHT).build();
        LVRAttr mTextClockStatusAttr = new LVRAttr.Builder(getWidth() - LOW_BATTERY_WIDTH - NET_STATUS_WIDTH - BLUETOOTH_STATUS_WIDTH - TEXT_CLOCK_WIDTH, 0, TEXT_CLOCK_WIDTH, HEIGHT).build();

        mLowBatteryStatus = new LVRImageView(gvrContext, mLowBatteryStatusAttr, R.drawable.vr_launcher_status_low_battery);
        mNetStatus = new LVRImageView(gvrContext, mWifiStatusAttr, R.drawable.vr_launcher_status_net_4g);
        mBluetoothStatus = new LVRImageView(gvrContext, mBluetoothStatusAttr, R.drawable.vr_launcher_status_bluetooth_disconnected);
        mTextClock = new LVRTextView(gvrContext, mTextClockStatusAttr, TimeUtils.getTime(TimeUtils.getCurrentTime()), Color.WHITE, 20);

        addChild(mLowBatteryStatus);
        addChild(mNetStatus);
        addChild(mBluetoothStatus);
        addChild(mTextClock);
    }

    public void checkStatus() {
        long now = TimeUtils.getCurrentTime();
        // Throttle: calls within the interval do nothing, so this can be invoked every frame.
        if (now >= (lastCheckTime + CHECK_STATUS_INTERVAL)) {
            lastCheckTime = now;
            // Running total of width taken by icons already placed from the right edge; each later
            // visible element sits left of it.
            int offset = 0;
            if (isLowBattery()) {
                if (!isBatteryShow) {
                    mLowBatteryStatus.show();
                }
                isBatteryShow = true;
                offset += LOW_BATTERY_WIDTH;
            } else {
                if (isBatteryShow) {
                    mLowBatteryStatus.hide();
                }
                isBatteryShow = false;
            }
            // 4 means Wi-Fi; other values are the mobile codes mapped below. While on Wi-Fi the
            // network icon is hidden and takes no width.
            int netStatus = getNetworkType();
            // 4: wifi
            if (4 == netStatus) {
                if (isNetStatusShow) {
                    mNetStatus.hide();
                }
                isNetStatusShow = false;
            } else {
                if (!isNetStatusShow) {
                    mNetStatus.show();
                }

                isNetStatusShow = true;
                // 3: 4G, 2: 3G, 1: 2G, otherwise no network
                if (3 == netStatus) {
                    mNetStatus.setImage(R.drawable.vr_launcher_status_net_4g);
                } else if (2 == netStatus) {
                    mNetStatus.setImage(R.drawable.vr_launcher_status_net_3g);
                } else if (1 == netStatus) {
                    mNetStatus.setImage(R.drawable.vr_launcher_status_net_2g);
                } else {
                    mNetStatus.setImage(R.drawable.vr_launcher_status_no_net);
                }
                // Network icon goes directly left of the battery icon, or at the right edge when
                // the battery icon is hidden.
                mNetStatus.setPosition(getWidth() - NET_STATUS_WIDTH - offset, 0, 0);
                offset += NET_STATUS_WIDTH;
            }
            if (!isBluetoothConnected()) {
                if (!isBluetoothShow) {
                    mBluetoothStatus.show();
                }
                isBluetoothShow = true;
                mBluetoothStatus.setPosition(getWidth() - NET_STATUS_WIDTH - offset, 0, 0);
                offset += BLUETOOTH_STATUS_WIDTH;
            } else {
                if (isBluetoothShow) {
                    mBluetoothStatus.hide();
                }
                isBluetoothShow = false;
            }
            mTextClock.setText(TimeUtils.getTime(TimeUtils.getCurrentTime()));
            // Example: battery low, Wi-Fi on, Bluetooth disconnected gives offset 46, the
            // Bluetooth icon at W-81, offset 81, and the clock at W-70-81 = W-151.
            mTextClock.setPosition(getWidth() - TEXT_CLOCK_WIDTH - offset, 0, 0);
        }
    }

    /**
     * BATTERY_PROPERTY_CAPACITY and getIntProperty require API level 21.
     */
    @SuppressLint("NewApi")
    private boolean isLowBattery() {
        if (mBatteryManager == null) {
            return false;
        }
        int capacity = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // The boundary counts as low, so a capacity of exactly 20 shows the icon.
        return capacity <= LOW_BATTERY_CAPACITY;
    }

    private int getNetworkType() {
        // Wi-Fi is checked first, so it wins when both Wi-Fi and mobile data are connected.
        if (NetworkUtil.isWifiConnected(mGVRContext.getContext())) {
            return 4;
        }
        return NetworkUtil.getNetworkTypeMobile(mGVRContext.getContext());
    }

    private boolean isBluetoothConnected() {
        // True only for STATE_CONNECTED; connecting or disconnecting states count as not connected
        // and show the icon.
        return LvrBluetoothManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED;
    }
}
