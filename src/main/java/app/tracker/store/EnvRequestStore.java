/*
 * Persists environment request messages as length-prefixed protobuf records in fixed folders, with
 * no per-id subdirectories. Sent messages are appended to rolling Requests.log.N files that
 * loadSentEnvRequests reads whole and then empties. Unsent messages each get a directory named by
 * their current time inside a recN bucket, and loadUnsentEnvRequests reads one record per
 * directory and then deletes it. Both loaders overwrite the first prop with the load time as
 * send_time.
 */
package app.tracker.store;

import app.event.EnvProtos;
import app.event.PropProto.Props.Prop;
import app.tracker.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide operations to handle the environment request message.
 */
public class EnvRequestStore extends MessageStore {
    private static final String logTag = "AgnesTracker_EnvUtil";

    /**
     * Private so the class is used only through its static methods.
     */
    private EnvRequestStore() {
    }

    /**
     * Appends to the current Requests.log.N under /Sent/EnvironmentRequest; exceptions are logged
     * and the message is dropped.
     */
    public static void saveSentEnvRequest(EnvProtos.EnvMessage envMessage) {
        try {
            saveMessage("/Sent/EnvironmentRequest",
                    "Requests.log", envMessage.toByteArray(), false);
        } catch (Exception e) {
            Logger.error( logTag, "", writeFailMessage, e);
        }
    }

    public static void saveSentEnvRequests(List<EnvProtos.EnvMessage> envMessages) {
        for (EnvProtos.EnvMessage envMessage : envMessages) {
            saveSentEnvRequest(envMessage);
        }
    }

    /**
     * Stored at /Unsent/EnvironmentRequest/recN/time/Requests.log with a done marker, where time
     * is the message's current time.
     */
    public static void saveUnsentEnvRequest(EnvProtos.EnvMessage envMessage) {
        try {
            final byte[] bytes = envMessage.toByteArray();
            saveMessage("/Unsent/EnvironmentRequest/"+Long.toString(envMessage.getCurrentTime()),
                    "Requests.log", bytes, true);
        } catch (Exception e) {
            Logger.error( logTag, "", writeFailMessage, e);
        }
    }

    /**
     * Returns the Requests.log.N names, each a key for loadSentEnvRequests.
     */
    public static List<String> listSentEnvRequestKeys() {
        return listEntryNames("/Sent/EnvironmentRequest");
    }

    /**
     * Reads all records of one sent log and then empties that file, so a second call with the same
     * key returns nothing new.
     */
    public static List<EnvProtos.EnvMessage> loadSentEnvRequests(String key) {
        List<EnvProtos.EnvMessage> retList = new ArrayList<EnvProtos.EnvMessage>();

        String filename = "/Sent/EnvironmentRequest/" + key;
        if (entryExists(filename) == false) return retList;

        List<byte[]> bytesList = readMessageBytes(filename);

        if (bytesList == null || bytesList.isEmpty()) return retList;

        /* Build EnvMessage objects */
        for (byte[] bytes : bytesList) {
            try {
                EnvProtos.EnvMessage.Builder envMsgBldr
                        = EnvProtos.EnvMessage.newBuilder(EnvProtos.EnvMessage.parseFrom(bytes));

                // setProps replaces index 0; a message with no props throws here and is logged and
                // left out of the result.
                envMsgBldr.setProps(0, Prop.newBuilder()
                        .setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));

                EnvProtos.EnvMessage envMsg = envMsgBldr.build();

                /* Add into list */
                retList.add(envMsg);
            } catch (Exception e) {
                Logger.error(logTag, "", parseFailMessage, e);
            }
        }

        // The file stays in place at zero length and can receive later saves.
        truncateEntry(filename, false);

        return retList;
    }

    /**
     * Returns recN bucket names, each a key for loadUnsentEnvRequests.
     */
    public static List<String> listUnsentEnvRequestKeys() {
        return listEntryNames("/Unsent/EnvironmentRequest");
    }

    public static List<EnvProtos.EnvMessage> loadUnsentEnvRequests(String key) {
        List<EnvProtos.EnvMessage> retList = new ArrayList<EnvProtos.EnvMessage>();

        String filename = "/Unsent/EnvironmentRequest/" + key;

        if (entryExists(filename) == false) return retList;

        // Only time directories that carry a done file are read, one record each.
        List<byte[]> bytesList = readDoneMessages(filename, "Requests.log");

        if (bytesList == null || bytesList.isEmpty()) return retList;

                    /* Build EnvMessage objects */
        for (byte[] bytes : bytesList) {
            try {
                EnvProtos.EnvMessage.Builder envMsgBldr
                        = EnvProtos.EnvMessage.newBuilder(EnvProtos.EnvMessage.parseFrom(bytes));

                envMsgBldr.setProps(0, Prop.newBuilder()
                        .setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));

                EnvProtos.EnvMessage envMsg = envMsgBldr.build();

                /* Add into list */
                retList.add(envMsg);
                // Deletes the message's time directory so it is loaded only once; the recN bucket
                // remains.
                deleteEntry(filename + "/" + Long.toString(envMsg.getCurrentTime()), false);

            } catch (Exception e) {
                Logger.error(logTag, "", parseFailMessage, e);
            }
        }
        return retList;

    }
}
