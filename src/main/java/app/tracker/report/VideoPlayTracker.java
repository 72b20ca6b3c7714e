/*
 * Turns one play message plus a numeric subtype into either a network send through the shared
 * PlaySender or a file in the unsent-message directory. Send failures come back as exceptions from
 * the sender, while file errors are only logged.
 */
package app.tracker.report;

import app.event.PlayProtos;
import app.tracker.store.MessageStore;
import app.tracker.transport.PlaySender;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;

import java.io.FileOutputStream;

public final class VideoPlayTracker extends Sender {
    private static final String TAG = "AgnesTracker_sVP";
    private int type;
    private PlayProtos.PlayMessage playData;

    public VideoPlayTracker(int i, PlayProtos.PlayMessage playMessage) {
        this.type = i;
        this.playData = playMessage;
    }

    @Override
    public void prepare() {
    }

    /**
     * Returns true only if PlaySender.send comes back without throwing, so the success line is
     * never logged for a failed send. The byte cast keeps the low 8 bits of type, so 300 goes out
     * as 44.
     */
    @Override
    public boolean send(int prefix) {
        prepare();
        if (this.playData == null) {
            return false;
        }
        PlaySender.getInstance().send((byte) this.type, this.playData);
        Logger.info(TAG, "", "videoplay:" + this.playData.getSessionId() + ",@" + Integer.toHexString(hashCode()) + ",Send success.");
        return true;
    }

    @Override
    public void saveToLocal(int prefix) {
        if (this.playData != null) {
            // The name parts are joined with underscores, so prefix 3, type 1 and time 1700 give a
            // path ending in _3_1_1700 before nextAvailableName is applied.
            String sb = MessageStore.nextAvailableName(MessageStore.getUnsentDir() + "/" + ReportType.VideoPlay + "_" + prefix + "_" + this.type + "_" + this.playData.getCurrentTime());
            Logger.info(TAG, "", "saveToLocal:" + sb);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(sb);
                this.playData.writeTo(fileOutputStream);
            } catch (Exception e) {
                Logger.error(TAG, "", "saveToLocal:" + sb + " failed", e);
            } finally {
                // Close still runs when writeTo failed, and a close error is logged, not thrown.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        Logger.error(TAG, "", "close file outputstream error", e);
                    }
                }
            }
        }
    }
}
