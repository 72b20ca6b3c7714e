/*
 * Checks that LvrBluetoothManager's getConnectionState follows the shadowed default Bluetooth
 * adapter. Each test sets the adapter's enabled flag and one profile's connection state, then
 * reads the state back: connected when the adapter is on and profile 4 is connected, disconnected
 * when the adapter is off or when only another profile is connected.
 */
package com.zalneren.lvr.superlvr.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LvrBluetoothManagerTest {

    /**
     * The profile id these tests treat as the remote's, kept as a literal rather than a
     * BluetoothProfile field.
     */
    private static final int INPUT_DEVICE = 4;

    private LvrBluetoothManager manager;

    @Before
    public void setUp() {
        manager = LvrBluetoothManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void connectedRemoteIsReported() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(INPUT_DEVICE, BluetoothProfile.STATE_CONNECTED);

        assertEquals(BluetoothProfile.STATE_CONNECTED, manager.getConnectionState());
    }

    @Test
    public void bluetoothOffMeansNoRemote() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(INPUT_DEVICE, BluetoothProfile.STATE_CONNECTED);
        // Profile 4 is still marked connected here, so the disconnected result must come from the
        // adapter being off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        assertEquals(BluetoothProfile.STATE_DISCONNECTED, manager.getConnectionState());
    }

    @Test
    public void otherDevicesDoNotCountAsTheRemote() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);

        assertEquals(BluetoothProfile.STATE_DISCONNECTED, manager.getConnectionState());
    }
}
