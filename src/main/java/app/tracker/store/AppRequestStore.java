/*
 * Persists app request messages as length-prefixed protobuf records under per environment and app
 * id directories, and loads them back. Sent messages go through saveMessage into rolling
 * Requests.log.N files, which loadSentAppRequests reads whole and then empties. Unsent messages
 * each get a directory named by their current time inside a recN bucket; loadUnsentAppRequests
 * reads one record per directory and then deletes that directory. Both loaders write the load time
 * as send_time into the first param. The names returned by each list method are the keys for the
 * matching load method.
 */
package app.tracker.store;

import app.event.AppProto;
import app.event.PropProto.Props.Prop;
import app.tracker.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide operations to handle the application request message.
 */
public class AppRequestStore extends MessageStore {
    private static final String logTag = "AgnesTracker_AppUtil";

    /**
     * Private so the class is used only through its static methods.
     */
    private AppRequestStore() {
    }

    /**
     * Serializes the message and appends it to the current Requests.log.N under
     * /Sent/AppRequest/env/app; any exception is logged and the message is dropped.
     */
    public static void saveSentAppRequest(int envSerialId, int appSerialId, AppProto.AppMessage appMessage) {
        try {
            final byte[] bytes = appMessage.toByteArray();
            saveMessage(String.format("/Sent/AppRequest/%d/%d", envSerialId,
                            appSerialId),
                    "Requests.log", bytes, false);
        } catch (Exception e) {
            Logger.error( logTag, "", writeFailMessage, e);
        }
    }

    /**
     * Saves each message on its own, so one failure does not stop the rest.
     */
    public static void saveSentAppRequests(int envSerialId, int appSerialId,
                                           List<AppProto.AppMessage> appMessages) {
        for (AppProto.AppMessage appMessage : appMessages) {
            saveSentAppRequest(envSerialId, appSerialId, appMessage);
        }
    }

    /**
     * The message's current time becomes the last path segment, so saveMessage stores it at
     * /Unsent/AppRequest/env/app/recN/time/Requests.log and marks that directory with a done file.
     */
    public static void saveUnsentAppRequest(int envSerialId, int appSerialId, AppProto.AppMessage appMessage) {
        try {
            final byte[] bytes = appMessage.toByteArray();
            saveMessage(String.format("/Unsent/AppRequest/%d/%d/%s", envSerialId,
                            appSerialId,  Long.toString(appMessage.getCurrentTime())),
                    "Requests.log", bytes, true);
        } catch (Exception e) {
            Logger.error( logTag, "", writeFailMessage, e);
        }
    }

    /**
     * Keys are the Requests.log.N file names in the sent folder; an absent folder gives an empty
     * list.
     */
    public static List<String> listSentAppRequestKeys(int envSerialId, int appSerialId) {
        return listEntryNames(String.format("/Sent/AppRequest/%d/%d", envSerialId, appSerialId));
    }

    /**
     * Reads every record of the named log, such as Requests.log.0, then empties that file so the
     * same records are not returned twice.
     */
    public static List<AppProto.AppMessage> loadSentAppRequests(int envSerialId, int appSerialId, String key) {
        List<AppProto.AppMessage> retList = new ArrayList<AppProto.AppMessage>();

        String filename = String.format("/Sent/AppRequest/%d/%d/%s",
                envSerialId, appSerialId, key);

        if(entryExists(filename)==false) return retList;

        List<byte[]> bytesList = readMessageBytes(filename);

        if (bytesList == null || bytesList.isEmpty()) return retList;

        /* Build AppMessage objects */
        for (byte[] bytes : bytesList) {
            try {
                AppProto.AppMessage.Builder appMsgBldr
                        = AppProto.AppMessage.newBuilder(AppProto.AppMessage.parseFrom(bytes));

                // setParams replaces index 0, so the first stored param is overwritten with
                // send_time; a message with no params makes this call throw, and it is logged and
                // left out.
                appMsgBldr.setParams(0, Prop.newBuilder()
                        .setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));

                AppProto.AppMessage appMsg = appMsgBldr.build();

                /* Add into list */
                retList.add(appMsg);
            } catch (Exception e) {
                Logger.error( logTag, "", parseFailMessage, e);
            }
        }

        // Truncation keeps the file at zero length, so later saves can append to it again.
        truncateEntry(filename, false);

        return retList;
    }

    /**
     * Keys here are recN bucket names, each holding many messages.
     */
    public static List<String> listUnsentAppRequestKeys(int envSerialId, int appSerialId) {
        return listEntryNames(String.format("/Unsent/AppRequest/%d/%d", envSerialId, appSerialId));
    }

    public static List<AppProto.AppMessage> loadUnsentAppRequests(int envSerialId, int appSerialId, String key) {
        List<AppProto.AppMessage> retList = new ArrayList<AppProto.AppMessage>();

        String filename = String.format("/Unsent/AppRequest/%d/%d/%s",
                envSerialId, appSerialId, key);

        if (entryExists(filename) == false) return retList;

        // Each time directory in the bucket that has a done marker yields its first record.
        List<byte[]> bytesList = readDoneMessages(filename, "Requests.log");

        if (bytesList == null || bytesList.isEmpty()) return retList;

        /* Build AppMessage objects */
        for (byte[] bytes : bytesList) {
            try {
                AppProto.AppMessage.Builder appMsgBldr
                        = AppProto.AppMessage.newBuilder(AppProto.AppMessage.parseFrom(bytes));

                appMsgBldr.setParams(0, Prop.newBuilder()
                        .setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));

                AppProto.AppMessage appMsg = appMsgBldr.build();
                /* Add into list */
                retList.add(appMsg);
                // Removes the time directory this message came from, rebuilt from its current
                // time, so it is not loaded again; a record that fails to parse is not removed.
                deleteEntry(filename + "/" + Long.toString(appMsg.getCurrentTime()), false);

            } catch (Exception e) {
                Logger.error( logTag, "", parseFailMessage, e);
            }
        }
        return retList;
    }
}
