/*
 * Packages one widget message with a numeric subtype and either sends it at once through the
 * shared WidgetSender or serializes it into a file in the unsent-message directory. When the
 * message is null, send returns false and saveToLocal does nothing.
 */
package app.tracker.report;

import app.event.WidgetProto;
import app.tracker.store.MessageStore;
import app.tracker.transport.WidgetSender;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;

import java.io.FileOutputStream;

public final class WidgetTracker extends Sender {
    private static final String TAG = "AgnesTracker_sWdgt";
    private int type;
    private WidgetProto.WidgetMessage widgetData;

    public WidgetTracker(int i, WidgetProto.WidgetMessage widgetMessage) {
        this.type = i;
        this.widgetData = widgetMessage;
    }

    @Override
    public void prepare() {
    }

    /**
     * The success log is reached only when WidgetSender.send returns normally, because its
     * failures are thrown. The byte cast wraps type, so 257 becomes 1.
     */
    @Override
    public boolean send(int prefix) {
        prepare();
        if (this.widgetData == null) {
            return false;
        }
        WidgetSender.getInstance().send((byte) this.type, this.widgetData);
        Logger.info(TAG, "", "widget:" + this.widgetData.getWidgetId() + "app:" + this.widgetData.getAppId() + ",Send success.");
        return true;
    }

    @Override
    public void saveToLocal(int prefix) {
        if (this.widgetData != null) {
            // With prefix 0, type 2 and current time 5000, the base name ends in _0_2_5000. It is
            // passed to nextAvailableName, and that result is the path written.
            String sb = MessageStore.nextAvailableName(MessageStore.getUnsentDir() + "/" + ReportType.Widget + "_" + prefix + "_" + this.type + "_" + this.widgetData.getCurrentTime());
            Logger.info(TAG, "", "saveToLocal:" + sb);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(sb);
                this.widgetData.writeTo(fileOutputStream);
            } catch (Exception e) {
                // Open and write errors are logged here and not rethrown, so the method returns
                // normally either way.
                Logger.error(TAG, "", "saveToLocal:" + sb + " failed", e);
            } finally {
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
