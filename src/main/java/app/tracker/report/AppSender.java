/*
 * Wraps one AppMessage and a numeric type, so the reporting code can either hand the message to
 * the app transport singleton or write it as a file in the unsent store. When the message is null,
 * both send and saveToLocal do nothing.
 */
package app.tracker.report;

import app.event.AppProto.AppMessage;
import app.tracker.store.MessageStore;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;

import java.io.FileOutputStream;

/**
 * Used to send APP message.
 */
public final class AppSender extends Sender {
  private static final String TAG = "AgnesTracker_sApp";
  private int type;
  private AppMessage message;

  public AppSender(int type, AppMessage message) {
    this.type = type;
    this.message = message;
  }

  /**
   * Returns true as soon as the message is passed to the transport, and false only when the
   * message is null. The type is narrowed to a byte, so 300 arrives as 44.
   */
  @Override
  public boolean send(int ts) {
    prepare();
    if (message != null) {
    	app.tracker.transport.AppSender.getInstance().send((byte) type, message);
      Logger.info(TAG, "", "app:" + message.getAppId() + ",@" + Integer.toHexString(hashCode())
          + "," + SUCCESS_MESSAGE);
      return true;
    }
    return false;
  }

  @Override
  public synchronized void saveToLocal(int ts) {
    if (message != null) {
      // The name joins the ReportType.App name, ts, type and the message time: ts 5, type 3 and
      // time 1000 end in _5_3_1000 before going through nextAvailableName.
      String subDir =
          MessageStore.nextAvailableName(MessageStore.getUnsentDir() + "/" + ReportType.App.toString()
              + "_" + ts + "_" + type + "_" + message.getCurrentTime());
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
