/*
 * Wraps one MusicPlayMessage and a numeric type, either for the music-play transport singleton or
 * for a file in the unsent store. A null message makes send return false, and saveToLocal then
 * writes nothing.
 */
package app.tracker.report;

import app.event.MusicPlayProto.MusicPlayMessage;
import app.tracker.store.MessageStore;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;

import java.io.FileOutputStream;

public final class MusicPlaySender extends Sender {
  private static final String TAG = "AgnesTracker_sMP";
  private int type;
  private MusicPlayMessage message;

  public MusicPlaySender(int type, MusicPlayMessage message) {
    this.type = type;
    this.message = message;
  }

  /**
   * Calls prepare, then hands the message over with the type cast to a byte, so 256 becomes 0. It
   * logs the request id and this instance's hash in hex.
   */
  @Override
  public boolean send(int ts) {
    prepare();
    if (message != null) {
    	app.tracker.transport.MusicPlaySender.getInstance().send((byte) type, message);
      Logger.info(TAG, "", "musicplay:" + message.getRequestId() + ",@" + Integer.toHexString(hashCode())
          + "," + SUCCESS_MESSAGE);
      return true;
    }
    return false;
  }

  @Override
  public synchronized void saveToLocal(int ts) {
    if (message != null) {
      // The file name is built from the ReportType.MusicPlay name, ts, type and the message time,
      // and passes through nextAvailableName before the stream opens.
      String subDir =
          MessageStore.nextAvailableName(MessageStore.getUnsentDir() + "/" + ReportType.MusicPlay.toString()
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
