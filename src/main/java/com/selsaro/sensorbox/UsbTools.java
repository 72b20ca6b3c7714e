/*
 * Finds a USB device by vendor and product id, opens it and reads six motion values from it. The
 * caller looks up the device with getDevice, lists its interfaces with getDeviceInterface, sorts
 * one interface's endpoints into the public endpoint fields with assignEndpoint, then opens a
 * connection and claims that interface with openDevice. Bulk writes go through sendMessageToPoint.
 * Each receiveMessageFromPoint call fills the shared 14-byte buffer and turns its first 12 bytes
 * into three acceleration and three angular-rate values passed to the CallBack. setValueCallback
 * must be called before any read that returns data, because the callback is used without a null
 * check.
 */
package com.selsaro.sensorbox;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UsbTools {

    private static final String TAG = "UsbTools";
    public UsbEndpoint epIntEndpointIn;
    public UsbEndpoint epIntEndpointOut;
    public UsbEndpoint epBulkIn;
    public UsbEndpoint epBulkOut;
    public UsbEndpoint epControl;

    /**
     * Shared instance made by getInstance; only the first caller's context is kept, and later
     * calls get the same object whatever context they pass.
     */
    private static UsbTools mUsbTools = null;
    private Context context;

    int[] bufferInt = new int[12];
    /**
     * One read buffer for the whole instance, reused by every receiveMessageFromPoint call; the
     * array it returns is this same buffer, so the next read overwrites data a caller still holds.
     */
    byte[] buffer = new byte[14];

    private CallBack  valueCallback;

    public void setValueCallback(CallBack mvalueCallback){

        this.valueCallback = mvalueCallback;
    }

    public static final UsbTools getInstance(Context context) {
        if (mUsbTools == null) {

            mUsbTools = new UsbTools(context);
        }
        return mUsbTools;
    }

    public UsbTools(Context context) {

        this.context = context;
    }


    /**
     * 获取特定的usb设备
     *
     * @param manager
     * @param vendorId
     * @param productId
     * @return
     */
    public static UsbDevice getDevice(UsbManager manager, int vendorId, int productId) {
        // Stays null if the manager is null, the device list is empty or nothing matches, so
        // callers must check for null.
        UsbDevice device = null;
        // 判断mUsbManager不为null
        if (manager == null) {
            Log.e(TAG, "mUsbManager is null");
        } else {
            // 获取USB设备(枚举全部USB设备过滤VID、PID)
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            if (!deviceList.isEmpty()) {// deviceList不为空
                Log.e(TAG, "deviceList is not null!");

                Iterator<UsbDevice> iterator = deviceList.values().iterator();
                while (iterator.hasNext()) {
                    UsbDevice usbDevice = iterator.next();
                    Log.e(TAG, "DeviceInfo: " + usbDevice.getVendorId() + " , " + usbDevice.getProductId());

                    int nVendorId = usbDevice.getVendorId();
                    int nProductId = usbDevice.getProductId();
                    // 判断条件为真，即找到特定的USB设备（不中断循环，取最后一个匹配的设备）
                    if (nVendorId == vendorId && nProductId == productId) {
                        Log.e(TAG, "发现待匹配设备");
                        // The loop does not break, so if several attached devices share the ids,
                        // the last one the map's iterator yields is returned.
                        device = usbDevice;
                    }
                }
            } else {// deviceList为空
                Log.e(TAG, "deviceList is null!");
            }

        }
        return device;
    }


    /**
     * Returns an empty list, not null, for a null device, so callers can iterate without a check.
     */
    public List<UsbInterface> getDeviceInterface(UsbDevice myUsbDevice) {
        List<UsbInterface> list = new ArrayList<>();
        if (myUsbDevice != null) {
            int interfaceCounts = myUsbDevice.getInterfaceCount();
            Log.e(TAG, "interfaceCounts : " + interfaceCounts);
            for (int i = 0; i < interfaceCounts; i++) {
                UsbInterface usbInterface = myUsbDevice.getInterface(i);
                list.add(usbInterface);
            }
        } else {
            Log.e(TAG, "myUsbDevice  设备为空！");
        }
        return list;
    }


    /**
     * 分配端点，IN | OUT，即输入输出；
     *
     * @param mInterface
     */
    public void assignEndpoint(UsbInterface mInterface) {

        // The fields are not cleared first, so endpoints found on an interface passed in earlier
        // stay set. A later endpoint of the same type and direction replaces an earlier one.
        for (int i = 0; i < mInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = mInterface.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) { // from host to device;输出端点
                    epBulkOut = ep;
                    Log.e(TAG, "Find the BulkEndpointOut,index:" + i + ",使用端点号：" + epBulkOut.getEndpointNumber());
                } else { // from device to host 输入端点
                    epBulkIn = ep;
                    Log.e(TAG, "Find the BulkEndpointIn:index:" + i + ",使用端点号：" + epBulkIn.getEndpointNumber());
                }
            }

            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_CONTROL) {
                epControl = ep;
                Log.e(TAG, "find the ControlEndPoint:index:" + i + "," + epControl.getEndpointNumber());
            }

            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    epIntEndpointOut = ep;
                    Log.e(TAG, "find the InterruptEndpointOut:index:" + i + "," + epIntEndpointOut.getEndpointNumber());
                }
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    epIntEndpointIn = ep;
                    Log.e(TAG, "find the InterruptEndpointIn:index:" + i + "," + epIntEndpointIn.getEndpointNumber());
                    Log.e(TAG, "getInterval:" + epIntEndpointIn.getInterval()); // Interval for polling endpoint for data transfers. Will be 0 for non-polling endpoints.
                }
            }
        }
        // Because of the retained fields, this throws only when neither this interface nor any
        // earlier one supplied an endpoint of these kinds.
        if (epBulkOut == null && epBulkIn == null && epControl == null && epIntEndpointOut == null && epIntEndpointIn == null) {
            throw new IllegalArgumentException("not endpoint is founded!");
        }
    }


    /**
     * 打开连接通道，并声明接口
     *
     * @param myUsbDevice
     * @return
     */
    public UsbDeviceConnection openDevice(UsbManager mUsbManager, UsbDevice myUsbDevice, UsbInterface usbInterface) {

        UsbDeviceConnection connection = null;
        if (usbInterface != null) {
            // Without permission the connection stays null and the method returns null.
            if (mUsbManager.hasPermission(myUsbDevice)) {// 判断有无访问权限
                Log.e(TAG, "hasPermission myUsbDevice");
                connection = mUsbManager.openDevice(myUsbDevice);
            } else {
                Log.e(TAG, "Not! hasPermission myUsbDevice");
            }

            if (connection != null) {

                // This requests claiming of the specified interface. The interface must be
                // claimed before any requests may be sent to any of its endpoints.

                if (connection.claimInterface(usbInterface, true)) {

                    if (connection != null) {
                        Log.e(TAG, "open设备成功！");
                        Log.e(TAG, "设备serial number：" + connection.getSerial());
                    }
                } else {
                    Log.e(TAG, "无法打开连接通道。");
                    // 连接失败，断开连接
                    connection.close();
                    connection = null;
                }
            }
        }
        return connection;
    }


    /**
     * @param epBulkOut   输出端点 Bulk传输是对可靠性要求很高，但对实时性要求不高的数据传输。
     * @param sendMessage 要发送的信息
     */
    public void sendMessageToPoint(UsbDeviceConnection connection, UsbEndpoint epBulkOut, byte[] sendMessage) {
        int result;  // 返回实际传输的数据字节长度
        if (connection != null) {
            // A timeout of 0 makes bulkTransfer wait with no time limit, so this call can block
            // until the device accepts the data.
            result = connection.bulkTransfer(epBulkOut, sendMessage, sendMessage.length, 0);
            if (result < 0) {
                Log.e(TAG, "bulkOut返回输出为 负数");
            } else {
                Log.e(TAG, "Send Message Succese！" + "Result length: " + result + Arrays.toString(sendMessage));
            }
        } else {
            Log.e(TAG, "没有连接设备  或  连接设备的权限，请检查！");
        }
    }


    /**
     * @param connection  UsbDeviceConnection, 用于传输时的连接
     * @param epBulkIn    UsbEndpoint
     * @return 接收缓冲区
     */
    public synchronized byte[] receiveMessageFromPoint(UsbDeviceConnection connection, UsbEndpoint epBulkIn) {

        int result;


        /************************************************1、USB读数据******************************************************************/
        // 请求接收端点中的数据
        result = connection.bulkTransfer(epBulkIn, buffer, buffer.length, 20);

        // Six two-byte values need 12 bytes; on a short read or a negative error result, no
        // callback is made, but the buffer is still returned holding older bytes. Bytes 12 and 13
        // are never decoded.
        if (result >= 12) {
            valueCallback.setQuat(
                    getResultofacc(DataTools.twobyteToInt(buffer[1], buffer[0])),
                    getResultofacc(DataTools.twobyteToInt(buffer[3], buffer[2])),
                    getResultofacc(DataTools.twobyteToInt(buffer[5], buffer[4])),
                    getResultofgyro(DataTools.twobyteToInt(buffer[7], buffer[6])),
                    getResultofgyro(DataTools.twobyteToInt(buffer[9], buffer[8])),
                    getResultofgyro(DataTools.twobyteToInt(buffer[11], buffer[10]))
            );
        }

        return buffer;
    }
    private float getResultofacc (int oldresult){
        // Maps the unsigned range to signed 16-bit: 65535 becomes -1, and 32768 becomes -32768.
        oldresult = oldresult>=32768?(oldresult - 65536):oldresult;
        // Scales to m/s² using standard gravity: 8192 gives 8192 × 0.000122 = 0.999424, then ×
        // 9.80665 ≈ 9.801.
        return (float)(((double)oldresult*0.000122)*9.80665);

    }

    private float getResultofgyro (int oldresult){
        oldresult = oldresult>=32768?(oldresult - 65536):oldresult;
        // Divides by 16.4 to get degrees per second, then converts to radians: 1640 gives 100
        // deg/s, which is about 1.745 rad/s.
        return (float)(((double)oldresult/16.4)/180*3.1415926);
    }

    /**
     * 传感器数据回调
     */
    public interface CallBack {
        /**
         * Called once per successful read: a, b and c are the acceleration values from bytes 0–5,
         * and d, e and f are the angular rates from bytes 6–11.
         */
        void setQuat(float a, float b, float c, float d, float e, float f);

    }
}
