/*
 * Sends one framed packet per call over a fresh TCP socket and turns every failure into an
 * exception rather than a return value. Subclasses set their payload fields in send, then call
 * transmit. Transmit opens the socket and calls back into writePacket to write the packet, then
 * reads a one-byte reply.
 */
package app.tracker.transport;

import app.tracker.AgnesTracker;
import app.tracker.model.FallbackServerConfig;
import app.tracker.model.PrimaryServerConfig;
import com.letv.tracker.error.TrackerException;
import com.letv.tracker.error.TrackerServerException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

abstract class PacketSender {
    private static final String CLOSE_ERROR_MSG = "Error occurs when closing connection";
    private static final String CONNECT_ERROR_MSG = "Error occurs when connecting server";
    private static final String RESPONSE_ERROR_MSG = "Get a failed response code from server, head info is : ";
    private static final String TIMEOUT_ERROR_MSG = "read sever timeout";
    /**
     * Host and port are static and shared by every sender. The last constructor run or setter call
     * wins for all of them; the tracker.host and tracker.port system properties win over both.
     */
    private static String host = "tracker.example";
    private static int port = 80;

    /**
     * Each constant's code is the first byte of its packets, and the codes run 0 to 9 in
     * declaration order.
     */
    public enum MessageType {
        Heartbeat(0),
        SEMSError(1),
        LogFile(2),
        Env(3),
        App(4),
        Event(5),
        Play(6),
        MusicPlay(7),
        Widget(8),
        Batch(9);

        private byte code;

        private MessageType(int i) {
            this.code = (byte) i;
        }

        public byte getCode() {
            return this.code;
        }
    }

    private enum ResponseCode {
        OK,
        ERROR
    }

    /**
     * Takes the host from the area config first and falls back to the operator config. When both
     * are null, the host keeps its current value.
     */
    PacketSender() {
        AgnesTracker.getInstance().getStore();
        PrimaryServerConfig primaryServerConfig = AgnesTracker.getInstance().getArea();
        if (primaryServerConfig != null) {
            host = PrimaryServerConfig.getUrl(primaryServerConfig);
            return;
        }
        FallbackServerConfig fallbackServerConfig = AgnesTracker.getInstance().getOperator();
        if (fallbackServerConfig != null) {
            host = FallbackServerConfig.getUrl(fallbackServerConfig);
        }
    }

    protected byte getSourceIndex() {
        return (byte) AgnesTracker.getInstance().getHwType().getIndex();
    }

    public static void setHost(String str) {
        host = str;
    }

    public static void setPort(int i) {
        port = i;
    }

    private static ResponseCode toResponseCode(int i) {
        // Only a reply byte of 0 is OK. Any other value, including a negative one, is an error.
        return i == 0 ? ResponseCode.OK : ResponseCode.ERROR;
    }

    // Sends one packet and reads a single response byte; 0 means success.
    protected void transmit() {
        InputStream inputStream = null;
        // beforeSend runs before the connection attempt, so it runs even when the connect later
        // fails.
        AgnesTracker.getInstance().getStore().beforeSend();
        OutputStream outputStream = null;
        Socket socket = null;
        String writePacket;
        ResponseCode responseCode;
        try {
            // Integer.getInteger falls back to the static port when the property is missing or is
            // not a valid integer.
            socket = new Socket(System.getProperty("tracker.host", host), Integer.getInteger("tracker.port", port));
            // The 10000 ms timeout covers the read of the reply byte. If it expires, the result is
            // the timeout TrackerException.
            socket.setSoTimeout(10000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            writePacket = writePacket(outputStream);
            byte[] bytes = new byte[1];
            // A read result of -1 means the server closed the stream without replying, and that
            // counts as an error.
            responseCode = inputStream.read(bytes) < 0 ? ResponseCode.ERROR : toResponseCode(bytes[0]);
        } catch (SocketTimeoutException e3) {
            throw new TrackerException(TIMEOUT_ERROR_MSG, e3);
        } catch (Exception e4) {
            throw new TrackerException(CONNECT_ERROR_MSG, e4);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e2) {
                // Close failures throw here. An exception from this finally block replaces any
                // exception already being thrown from the try.
                throw new TrackerException(CLOSE_ERROR_MSG, e2);
            }
        }
        if (responseCode != ResponseCode.OK) {
            throw new TrackerServerException(RESPONSE_ERROR_MSG + writePacket);
        }
    }

    // Writes the length as four big-endian bytes.
    protected static void writeLength(OutputStream outputStream, int len) throws IOException {
        // For len 300, which is 0x0000012C, the bytes written are 0, 0, 1 and 44.
        outputStream.write((len >>> 24) & 255);
        outputStream.write((len >>> 16) & 255);
        outputStream.write((len >>> 8) & 255);
        outputStream.write((len >>> 0) & 255);
    }

    protected abstract String writePacket(OutputStream outputStream) throws IOException;
}
