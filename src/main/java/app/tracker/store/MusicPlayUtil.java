/*
 * Stores MusicPlayMessage records through the MessageStore helpers. Records that were sent go into
 * one Requests.log per type and widget. Unsent records get a further folder named after the
 * message time. The load methods read records back from a named folder below the type/widget
 * directory that the list methods enumerate, then stamp each record with a send_time param and
 * clear what they read. Every method is static.
 */
package app.tracker.store;

import app.event.MusicPlayProto.MusicPlayMessage;
import app.event.Params;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayUtil extends MessageStore {

  private static final String TAG = "AgnesTracker_MusicPlayUtil";

  /**
   * The private constructor stops instances; callers use the static methods only.
   */
  private MusicPlayUtil() {
    
  }

  /* MusicPlay消息持久化操作 */
  public static void saveSent(int type, int widgetId, MusicPlayMessage message) {
    // Serialises the message and appends it under /Sent/MusicPlayRequest/type/widgetId with false
    // as the last flag. Failures are logged and swallowed.
    try {
      byte[] bytes = message.toByteArray();
      String subDir = String.format("/Sent/MusicPlayRequest/%d/%d", type, widgetId);
      saveMessage(subDir, "Requests.log", bytes, false);
    } catch (Exception e) {
      Logger.error(TAG, "", "Failed to write message to file.", e);
    }
  }

  /**
   * Each message goes through saveSent on its own, so one failure does not stop the rest. A null
   * list throws.
   */
  public static void saveAllSent(int type, int widgetId, List<MusicPlayMessage> messageList) {
    for (MusicPlayMessage message : messageList) {
      saveSent(type, widgetId, message);
    }
  }

  public static void saveUnsent(int type, int widgetId, MusicPlayMessage message) {
    // For type 2, widget 7 and current time 1650, the record goes to
    // /Unsent/MusicPlayRequest/2/7/1650/Requests.log with true as the flag.
    try {
      byte[] bytes = message.toByteArray();
      String subDir =
          String.format("/Unsent/MusicPlayRequest/%d/%d/%s", type, widgetId, Long.toString(message
              .getCurrentTime()));
      saveMessage(subDir, "Requests.log", bytes, true);
    } catch (Exception e) {
      Logger.error(TAG, "", "Failed to write message to file.", e);
    }
  }

  /**
   * The ts argument fills the same path slot that saveSent fills with type.
   */
  public static List<String> listSent(int ts, int widgetId) {
    String subDir = String.format("/Sent/MusicPlayRequest/%d/%d", ts, widgetId);
    return listEntryNames(subDir);
  }

  public static List<MusicPlayMessage> loadSent(int ts, int widgetId, String millisecondsStr) {
    List<MusicPlayMessage> messageList = new ArrayList<MusicPlayMessage>();

    String subDir = String.format("/Sent/MusicPlayRequest/%d/%d/%s", ts, widgetId, millisecondsStr);
    if (entryExists(subDir)) {
      List<byte[]> messageBytesList = readMessageBytes(subDir);
      if (messageBytesList != null && !messageBytesList.isEmpty()) {
        for (byte[] messageBytes : messageBytesList) {
          try {
            // The message is rebuilt so that a send_time param holding the current wall-clock
            // millis can be inserted at index 0, ahead of any existing params.
            MusicPlayMessage.Builder builder =
                MusicPlayMessage.newBuilder(MusicPlayMessage.parseFrom(messageBytes));
            builder.addParam(0,
                Params.Entry.Item
                    .newBuilder()
                    .setKey("send_time")
                    .setValue(Long.toString((System.currentTimeMillis()))));
            MusicPlayMessage message = builder.buildMessage();
            messageList.add(message);
          } catch (Exception e) {
            Logger.error(TAG, "", "Failed to parse message from file.", e);
          }
        }
        // The entry is truncated only after a non-empty read, even when some records failed to
        // parse.
        truncateEntry(subDir, false);
      }
    }

    return messageList;
  }

  public static List<String> listUnsent(int ts, int widgetId) {
    String subDir = String.format("/Unsent/MusicPlayRequest/%d/%d", ts, widgetId);
    return listEntryNames(subDir);
  }

  public static List<MusicPlayMessage> loadUnsent(int ts, int widgetId, String millisecondsStr) {
    List<MusicPlayMessage> messageList = new ArrayList<MusicPlayMessage>();

    String subDir = String.format("/Unsent/MusicPlayRequest/%d/%d/%s", ts, widgetId, millisecondsStr);
    if (entryExists(subDir)) {
      // This reads through readDoneMessages with the Requests.log name, where loadSent uses
      // readMessageBytes.
      List<byte[]> messageBytesList = readDoneMessages(subDir, "Requests.log");
      if (messageBytesList != null && !messageBytesList.isEmpty()) {
        for (byte[] messageBytes : messageBytesList) {
          try {
            MusicPlayMessage.Builder builder =
                MusicPlayMessage.newBuilder(MusicPlayMessage.parseFrom(messageBytes));
            builder.addParam(0,
                Params.Entry.Item
                    .newBuilder()
                    .setKey("send_time")
                    .setValue(Long.toString((System.currentTimeMillis()))));
            MusicPlayMessage message = builder.buildMessage();
            messageList.add(message);
            // After each record parses, the entry named by its own current time below this folder
            // is deleted.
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
