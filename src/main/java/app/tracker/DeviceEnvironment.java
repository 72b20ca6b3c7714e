package app.tracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.event.EnvProtos;
import app.event.PropProto.Props.Prop;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;
import app.tracker.report.EnvSender;
import app.tracker.report.Sender;
import app.tracker.store.MessageStore;
import request.RequestBuilder;
import tracker.report.CellRecord;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The device environment the tracker reports once per run (code 3): model, system version and
 * IMEI, read by initEnv from the Context. The tracker may send once the environment is read
 * (getNetworkInfo().isLoaded()). Built from a cached message, it resends that message instead.
 */
public final class DeviceEnvironment extends Sender {

    private static final String TAG = "AgnesTracker_Env";

    private final EnvProtos.EnvMessage message;
    private volatile boolean ready;
    private volatile Context context;
    private final List<CellRecord> cellRecords = new ArrayList<CellRecord>();
    private final NetworkState networkState = new NetworkState();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    DeviceEnvironment() {
        this.message = null;
    }

    DeviceEnvironment(EnvProtos.EnvMessage message) {
        this.message = message;
        this.ready = true;
    }

    public void initEnv(Context context) {
        this.context = context.getApplicationContext();
        refreshImeiInfo();
        this.ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public NetworkState getNetworkInfo() {
        return networkState;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Reads the IMEI again into the cell records; "" when there is no context yet, no modem or no
     * READ_PHONE_STATE permission.
     */
    public synchronized void refreshImeiInfo() {
        String imei = null;
        try {
            if (context != null) {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
            Logger.debug(TAG, "", "imei not readable: " + e);
        }
        cellRecords.clear();
        cellRecords.add(new CellRecord(imei == null ? "" : imei));
    }

    /** The app key the reports carry: the app's package name ("" before initEnv). */
    public String getAppKey() {
        return context == null ? "" : context.getPackageName();
    }

    /** imei, uuid (the Android id) and fuuid (a name-based UUID of the two). */
    public synchronized Map<String, String> getDeviceIds() {
        Map<String, String> ids = new HashMap<String, String>();
        String imei = cellRecords.isEmpty() ? "" : cellRecords.get(0).getCellId();
        String uuid = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        uuid = uuid == null ? "" : uuid;
        ids.put("imei", imei);
        ids.put("uuid", uuid);
        ids.put("fuuid", UUID.nameUUIDFromBytes((imei + uuid).getBytes()).toString());
        return ids;
    }

    private EnvProtos.EnvMessage buildMessage() {
        if (message != null) {
            return message;
        }
        String imei = deviceInfo.getCellRecords().get(0).getCellId();
        return EnvProtos.EnvMessage.newBuilder()
                .setCurrentTime(System.currentTimeMillis())
                .setAppKey(getAppKey())
                .setDeviceType(AgnesTracker.getInstance().getDeviceType())
                .addProps(Prop.newBuilder().setKey("model").setValue(String.valueOf(Build.MODEL)))
                .addProps(Prop.newBuilder().setKey("manufacturer").setValue(String.valueOf(Build.MANUFACTURER)))
                .addProps(Prop.newBuilder().setKey("os_version").setValue(String.valueOf(Build.VERSION.RELEASE)))
                .addProps(Prop.newBuilder().setKey("imei").setValue(imei))
                .build();
    }

    @Override
    public boolean send(int ts) {
        return new EnvSender(buildMessage()).send(ts);
    }

    @Override
    public void prepare() {
    }

    /**
     * Writes the environment to <unsent>/Environment_<ts>_2_<time>_<n>; 2 is the fixed type byte
     * the env sender writes.
     */
    @Override
    public synchronized void saveToLocal(int ts) {
        EnvProtos.EnvMessage msg = buildMessage();
        String name = MessageStore.nextAvailableName(MessageStore.getUnsentDir() + "/" + ReportType.Environment
                + "_" + ts + "_2_" + msg.getCurrentTime());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(name);
            msg.writeTo(fos);
        } catch (Exception e) {
            Logger.error(TAG, "", "saveToLocal:" + name + " failed", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Logger.error(TAG, "", "close file outputstream error", e);
                }
            }
        }
    }

    /** The modem records of the device. */
    public final class DeviceInfo {
        public List<CellRecord> getCellRecords() {
            synchronized (DeviceEnvironment.this) {
                return new ArrayList<CellRecord>(cellRecords);
            }
        }
    }

    /**
     * isLoaded: the environment has been read, so the tracker may send. getEnvironment: the last
     * connectivity check found a connected network; startQuery checks again.
     */
    public final class NetworkState {
        private volatile boolean connected;

        public boolean isLoaded() {
            return ready;
        }

        public boolean getEnvironment() {
            return connected;
        }

        public boolean startQuery() {
            android.net.NetworkInfo active = null;
            if (context != null) {
                active = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            }
            connected = active != null && active.isConnected();
            return connected;
        }
    }
}
