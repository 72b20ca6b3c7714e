package app.tracker;

import app.tracker.log.Logger;
import app.tracker.report.Sender;
import java.util.HashMap;
import java.util.Map;

/**
 * This class keeps track of how many times we have attempted to
 * send some report. Once this count hits a threshold, we
 * give up and drop it.
 */
public final class MessageRetryTracker {

    private static final String appTag = "AgnesTracker_MyApp";
    /**
     * Maximum times for attempting to send a message.
     */
    private static final int MAX_SEND_COUNT = 3;

    /**
     * Used to track message send count, one map per message type (0, 1, 2).
     * key: sender object on a message
     */
    private Map<Sender, Integer> sendCountsZero = new HashMap<>();
    private Map<Sender, Integer> sendCountsOne = new HashMap<>();
    private Map<Sender, Integer> sendCountsTwo = new HashMap<>();

    /**
     * Used to track message heartbeat count.
     * key: heartbeat id
     */
    private Map<Long, Integer> heartbeatCounts = new HashMap<>();

    /**
     * The JVM initializes this holder on the first getInstance call, so the single instance is
     * created lazily and exactly once.
     */
    static class InstanceHolder {
        private static final MessageRetryTracker instance = new MessageRetryTracker();
    }

    public static MessageRetryTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Starts the count at 1 for this sender and type only if none is stored yet. Types other than
     * 0, 1 and 2 are ignored. This must run before recordSend for the same pair, because
     * recordSend unboxes the stored count.
     */
    public void initSendCount(Sender sender, final int type) {
        switch (type) {
            case 0:
                if (sendCountsZero.get(sender) == null)
                    sendCountsZero.put(sender, 1);
                break;
            case 1:
                if (sendCountsOne.get(sender) == null)
                    sendCountsOne.put(sender, 1);
                break;
            case 2:
                if (sendCountsTwo.get(sender) == null)
                    sendCountsTwo.put(sender, 1);
                break;
        }
    }

    public void recordSend(Sender sender, final int type) {
        // For an unknown type the count stays -1, which is below the limit, so nothing is removed.
        int count = -1;
        switch (type) {
            case 0:
                count = sendCountsZero.get(sender) + 1;
                sendCountsZero.put(sender, count);
                break;
            case 1:
                count = sendCountsOne.get(sender) + 1;
                sendCountsOne.put(sender, count);
                break;
            case 2:
                count = sendCountsTwo.get(sender) + 1;
                sendCountsTwo.put(sender, count);
                break;
        }

        // With a limit of 3, initSendCount stores 1 and the first recordSend stores 2. The second
        // recordSend reaches 3 and drops the entry.
        if (count >= MAX_SEND_COUNT) {
            Logger.info(appTag, "", "Remove msg as been sent over 3 times!");
            removeSendCount(sender, type);
        }
    }

    /**
     * Returns the live map for the type, or null for a type other than 0, 1 or 2.
     */
    public Map<Sender, Integer> getSendCounts(final int type) {
        Map<Sender, Integer> map = null;
        switch (type) {
            case 0:
                map = sendCountsZero;
                break;
            case 1:
                map = sendCountsOne;
                break;
            case 2:
                map = sendCountsTwo;
                break;
        }
        return map;
    }

    public void removeSendCount(Sender sender, final int type) {
        switch (type) {
            case 0:
                sendCountsZero.remove(sender);
                break;
            case 1:
                sendCountsOne.remove(sender);
                break;
            case 2:
                sendCountsTwo.remove(sender);
                break;
        }
    }

    /**
     * Unlike initSendCount, this always overwrites, so an existing count is reset to 1.
     */
    public void initHeartbeatCount(long heartbeatId) {
        heartbeatCounts.put(heartbeatId, 1);
    }

    /**
     * Counts another attempt for a heartbeat.
     * return true if max retry attempts has NOT been met,
     * otherwise the heartbeat count is removed
     */
    public boolean recordHeartbeat(long heartbeatId) {
        int count;
        // An id with no entry starts at 1 here, the same as after initHeartbeatCount.
        if (heartbeatCounts.get(heartbeatId) != null)
            count = heartbeatCounts.get(heartbeatId) + 1;
        else
            count = 1;

        // Counts 1 and 2 are kept and return true, while reaching 3 removes the id and returns
        // false. After initHeartbeatCount, two calls return true and the third returns false.
        if (count < MAX_SEND_COUNT) {
            heartbeatCounts.put(heartbeatId, count);
            return true;
        }
        else {
            Logger.info(appTag, "", "Remove hb as been sent over 3 times!");
            heartbeatCounts.remove(heartbeatId);
        }
        return false;
    }

    /**
     * Tell if a heartbeat count is existed
     */
    public boolean hasHeartbeat(long heartbeatId) {
        return heartbeatCounts.get(heartbeatId) != null;
    }
}
