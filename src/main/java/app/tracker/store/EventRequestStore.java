/*
 * Persists tracking events as length-prefixed protobuf records under per environment and app id
 * directories. Sent events are appended to rolling Requests.log.N files; loadSentEventRequests
 * returns every record of one file and then empties it. Unsent events each get a directory named
 * by the event's current time inside a recN bucket; loadUnsentEventRequests reads one record from
 * each directory marked done and deletes that directory afterwards. Both loaders overwrite the
 * first prop with the current time as send_time before returning events.
 */
package app.tracker.store;

import app.event.EventProto;
import app.event.PropProto.Props.Prop;
import app.tracker.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide operations to handle the event request message.
 */
public class EventRequestStore extends MessageStore {
    private static final String logTag = "AgnesTracker_EventUtil";

    /**
     * Private so the class is used only through its static methods.
     */
    private EventRequestStore() {
    }

    /**
     * Appends the serialized event to the current Requests.log.N under /Sent/EventRequest/env/app;
     * failures are logged and the event is dropped.
     */
    public static void saveSentEventRequest(int envSerialId, int appSerialId, EventProto.Event event) {
        try {
            final byte[] bytes = event.toByteArray();
            saveMessage(String.format("/Sent/EventRequest/%d/%d", envSerialId,
                            appSerialId),
                            "Requests.log", bytes, false);
        } catch (Exception e) {
            Logger.error(logTag, "", writeFailMessage, e);
        }
    }

    /**
     * Each event is saved independently, so one failure leaves the others written.
     */
    public static void saveSentEventRequests(int envSerialId, int appSerialId,
                                             List<EventProto.Event> events) {
        for (EventProto.Event event : events) {
            saveSentEventRequest(envSerialId, appSerialId, event);
        }
    }

    /**
     * The event's current time names its own directory, giving
     * /Unsent/EventRequest/env/app/recN/time/Requests.log plus a done marker.
     */
    public static void saveUnsentEventRequest(int envSerialId, int appSerialId, EventProto.Event event) {
        try {
            final byte[] bytes = event.toByteArray();
            saveMessage(String.format("/Unsent/EventRequest/%d/%d/%s", envSerialId,
                            appSerialId, Long.toString(event.getCurrentTime())),
                            "Requests.log", bytes, true);
        } catch (Exception e) {
            Logger.error(logTag, "", writeFailMessage, e);
        }
    }

    /**
     * Keys are the Requests.log.N file names; an absent folder yields an empty list.
     */
    public static List<String> listSentEventRequestKeys(int envSerialId, int appSerialId) {
        return listEntryNames(String.format("/Sent/EventRequest/%d/%d", envSerialId, appSerialId));
    }

    /**
     * Reads all records of the keyed log, for example Requests.log.1, and then empties that file.
     */
    public static List<EventProto.Event> loadSentEventRequests(int envSerialId,
                                    int appSerialId, String key) {
        List<EventProto.Event> retList = new ArrayList<EventProto.Event>();

        String filename = String.format("/Sent/EventRequest/%d/%d/%s",
                envSerialId, appSerialId, key);

        if(entryExists(filename)==false) return retList;

        List<byte[]> bytesList = readMessageBytes(filename);

        if (bytesList == null || bytesList.isEmpty()) return retList;

        /* Build Event objects */

        for (byte[] bytes : bytesList) {
            try {
                EventProto.Event.Builder eventBldr
                        = EventProto.Event.newBuilder(EventProto.Event.parseFrom(bytes));

                // Replaces the first prop rather than adding one; an event with no props throws
                // here, is logged and is skipped.
                eventBldr.setProps(0, Prop.newBuilder()
                        .setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));

                EventProto.Event event = eventBldr.build();

                /* Add into list */
                retList.add(event);
            } catch (Exception e) {
                Logger.error(logTag, "", parseFailMessage, e);
            }
        }

        // The emptied file is kept, so later sends can append into it.
        truncateEntry(filename, false);

        return retList;
    }

    /**
     * Keys are recN bucket names, each holding many unsent events.
     */
    public static List<String> listUnsentEventRequestKeys(int envSerialId, int appSerialId) {
        return listEntryNames(String.format("/Unsent/EventRequest/%d/%d", envSerialId, appSerialId));
    }

    /**
     * Events that fail to parse stay on disk, because only parsed events have their directory
     * deleted.
     */
    public static List<EventProto.Event> loadUnsentEventRequests(int envSerialId,
                                                                 int appSerialId, String key) {
        List<EventProto.Event> retList = new ArrayList<EventProto.Event>();

        String filename = String.format("/Unsent/EventRequest/%d/%d/%s",
                envSerialId, appSerialId, key);

        if (entryExists(filename) == false) return retList;

        // Reads one record from each time directory that has a done marker.
        List<byte[]> bytesList = readDoneMessages(filename, "Requests.log");

        if (bytesList == null || bytesList.isEmpty()) return retList;

                /* Build Event objects */
        for (byte[] bytes : bytesList) {
            try {
                EventProto.Event.Builder eventBldr
                        = EventProto.Event.newBuilder(EventProto.Event.parseFrom(bytes));

                eventBldr.setProps(0, Prop.newBuilder()
                        .setKey("send_time").setValue(Long.toString(System.currentTimeMillis())));

                EventProto.Event event = eventBldr.build();

                /* Add into list */
                retList.add(event);

                // The directory name is rebuilt from the event's current time, which matches the
                // name used when it was saved.
                deleteEntry(filename + "/" + Long.toString(event.getCurrentTime()), false);
            } catch (Exception e) {
                Logger.error(logTag, "", parseFailMessage, e);
            }
        }
        return retList;
    }

}
