/*
 * Persists WidgetMessage records through MessageStore. saveSent appends to a per-type, per-widget
 * Requests.log. saveUnsent adds a folder named after the message time. listSent and listUnsent
 * return the names under those directories, and loadSent and loadUnsent read one named folder
 * back, stamping each record with send_time before clearing it. There is no instance state.
 */
package app.tracker.store;

import app.event.Params;
import app.event.WidgetProto.WidgetMessage;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class WidgetUtil extends MessageStore {

  private static final String TAG = "AgnesTracker_WidgetUtil";

  /**
   * No instances; only the static helpers are used.
   */
  private WidgetUtil() {

  }

  /* Widget消息持久化操作 */
  public static void saveSent(int type, int widgetId, WidgetMessage message) {
    // Write errors are logged and swallowed, so the caller gets no signal. The saveMessage flag is
    // false for sent records.
    try {
      byte[] bytes = message.toByteArray();
      String subDir = String.format("/Sent/WidgetRequest/%d/%d", type, widgetId);
      saveMessage(subDir, "Requests.log", bytes, false);
    } catch (Exception e) {
      Logger.error(TAG, "", "Failed to write message to file.", e);
    }
  }

  /**
   * Delegates to saveSent once per message. A null list throws before any write.
   */
  public static void saveAllSent(int type, int widgetId, List<WidgetMessage> messageList) {
    for (WidgetMessage message : messageList) {
      saveSent(type, widgetId, message);
    }
  }

  public static void saveUnsent(int type, int widgetId, WidgetMessage message) {
    // With type 1, widget 5 and current time 720, the bytes go under /Unsent/WidgetRequest/1/5/720
    // in Requests.log, flagged true.
    try {
      byte[] bytes = message.toByteArray();
      String subDir =
          String.format("/Unsent/WidgetRequest/%d/%d/%s", type, widgetId, Long.toString(message.getCurrentTime()));
      saveMessage(subDir, "Requests.log", bytes, true);
    } catch (Exception e) {
      Logger.error(TAG, "", "Failed to write message to file.", e);
    }
  }

  /**
   * ts takes the path slot that the save methods fill with type.
   */
  public static List<String> listSent(int ts, int widgetId) {
    String subDir = String.format("/Sent/WidgetRequest/%d/%d", ts, widgetId);
    return listEntryNames(subDir);
  }

  public static List<WidgetMessage> loadSent(int ts, int widgetId, String millisecondsStr) {
    List<WidgetMessage> messageList = new ArrayList<WidgetMessage>();

    String subDir = String.format("/Sent/WidgetRequest/%d/%d/%s", ts, widgetId, millisecondsStr);
    if (entryExists(subDir)) {
      List<byte[]> messageBytesList = readMessageBytes(subDir);
      if (messageBytesList != null && !messageBytesList.isEmpty()) {
        for (byte[] messageBytes : messageBytesList) {
          try {
            WidgetMessage.Builder builder =
                WidgetMessage.newBuilder(WidgetMessage.parseFrom(messageBytes));
            // The current time is added as a send_time param at position 0 of each rebuilt
            // message.
            builder.addParam(0, Params.Entry.Item.newBuilder().setKey("send_time")
                .setValue(Long.toString((System.currentTimeMillis()))));
            WidgetMessage message = builder.buildMessage();
            messageList.add(message);
          } catch (Exception e) {
            Logger.error(TAG, "", "Failed to parse message from file.", e);
          }
        }
        // The read entry is truncated after a non-empty read, whether or not every record parsed.
        truncateEntry(subDir, false);
      }
    }

    return messageList;
  }

  public static List<String> listUnsent(int ts, int widgetId) {
    String subDir = String.format("/Unsent/WidgetRequest/%d/%d", ts, widgetId);
    return listEntryNames(subDir);
  }

  public static List<WidgetMessage> loadUnsent(int ts, int widgetId, String millisecondsStr) {
    List<WidgetMessage> messageList = new ArrayList<WidgetMessage>();

    String subDir = String.format("/Unsent/WidgetRequest/%d/%d/%s", ts, widgetId, millisecondsStr);
    if (entryExists(subDir)) {
      // readDoneMessages is called with the log name Requests.log, unlike the sent path, which
      // uses readMessageBytes.
      List<byte[]> messageBytesList = readDoneMessages(subDir, "Requests.log");
      if (messageBytesList != null && !messageBytesList.isEmpty()) {
        for (byte[] messageBytes : messageBytesList) {
          try {
            WidgetMessage.Builder builder =
                WidgetMessage.newBuilder(WidgetMessage.parseFrom(messageBytes));
            builder.addParam(0, Params.Entry.Item.newBuilder().setKey("send_time")
                .setValue(Long.toString((System.currentTimeMillis()))));
            WidgetMessage message = builder.buildMessage();
            messageList.add(message);
            // The entry named by this record's current time is deleted straight after the record
            // is added.
            deleteEntry(subDir + "/" + Long.toString(message.getCurrentTime()), false);
          } catch (Exception e) {
            Logger.error(TAG, "", "Failed to parse message from file.", e);
          }
        }
      }
    }

    return messageList;
  }

}
