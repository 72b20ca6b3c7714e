/*
 * Wraps one Event and a numeric type. The event can be sent through the event transport singleton
 * or written to a file in the unsent store, and both paths skip a null message.
 */
package app.tracker.report;

import app.event.EventProto.Event;
import app.tracker.store.MessageStore;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;

import java.io.FileOutputStream;

/**
 * Used to send event message.
 */
public final class EventSender extends Sender {
  private static final String TAG = "AgnesTracker_sEvt";
  private int type;
  private Event message;

  public EventSender(int type, Event message) {
    this.type = type;
    this.message = message;
  }

  /**
   * Calls prepare first, then returns true once the event is handed to the transport. The log line
   * records the event, app and widget ids. The type is cast to a byte, so values above 127 wrap.
   */
  @Override
  public boolean send(int ts) {
    prepare();
    if (message != null) {
    	app.tracker.transport.EventSender.getInstance().send((byte) type, message);
      Logger.info(TAG, "", "event:" + message.getEventId() + ",app:" + message.getAppId()
          + ",widget:" + message.getWidgetId() + "," + SUCCESS_MESSAGE);
      return true;
    }
    return false;
  }

  @Override
  public synchronized void saveToLocal(int ts) {
    if (message != null) {
      // For example, ts 2, type 1 and current time 900 give a name under the unsent directory
      // ending in _2_1_900, with the ReportType.Event name in front.
      String subDir = MessageStore.nextAvailableName(MessageStore.getUnsentDir() + "/" + ReportType.Event.toString() + "_" + ts + "_"
          + type + "_" + message.getCurrentTime());
      Logger.info(TAG, "", "saveToLocal:" + subDir);
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(subDir);
        message.writeTo(fos);
      } catch (Exception e) {
        Logger.error(TAG, "", "saveToLocal:" + subDir + " failed", e);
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
  }

  @Override
  public void prepare() {

  }
}
