/*
 * Base contract shared by every report sender: prepare, send with a timestamp, or persist with
 * saveToLocal.
 */
package app.tracker.report;

public abstract class Sender {

  protected static final String SUCCESS_MESSAGE = "Send success.";
  protected static final String FAILED_MESSAGE = "Send failed, will try later.";
  protected static final long RETRY_DELAY_MS = 1000 * 1;

  public abstract boolean send(int ts); // return false means send failed.

  public abstract void prepare();

  public abstract void saveToLocal(int ts);
}
