/*
 * Wraps one BatchMessage and a numeric type for the batch transport singleton, or writes it as a
 * file in the unsent store. When the message is null, both operations skip all work.
 */
package app.tracker.report;

import app.event.BatchProto.BatchMessage;
import app.tracker.store.MessageStore;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;

import java.io.FileOutputStream;

public final class BatchSender extends Sender {
  private static final String TAG = "AgnesTracker_sBatch";
  private int type;
  private BatchMessage message;

  public BatchSender(int type, BatchMessage message) {
    this.type = type;
    this.message = message;
  }

  /**
   * Returns true once the message is handed to the transport and false for a null message. A type
   * above 127 wraps when it is cast to a byte.
   */
  @Override
  public boolean send(int ts) {
    if (message != null) {
    	app.tracker.transport.BatchSender.getInstance().send((byte) type, message);
      Logger.info(TAG, "", "Batch:" + "@" + Integer.toHexString(hashCode()) + ","
          + SUCCESS_MESSAGE);
      return true;
    }
    return false;
  }

  @Override
  public synchronized void saveToLocal(int ts) {
    if (message != null) {
      // The path joins the unsent directory, the ReportType.Batch name, ts, type and message time
      // with underscores, then passes through nextAvailableName.
      String subDir =
          MessageStore.nextAvailableName(MessageStore.getUnsentDir() + "/" + ReportType.Batch.toString()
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
