/*
 * Saves and reloads PlayMessage records with the MessageStore helpers. Sent records are appended
 * to /Sent/PlayRequest/type/widgetId. Unsent records go one folder deeper, under the message time.
 * The list methods name the folders below a type/widget directory, and the load methods read one
 * named folder, add a send_time param to each record and then clear the source. The class is
 * static-only.
 */
package app.tracker.store;

import app.event.Params;
import app.event.PlayProtos.PlayMessage;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class PlayUtil extends MessageStore {

  private static final String TAG = "AgnesTracker_PlayUtil";

  /**
   * Private, so the class cannot be instantiated.
   */
  private PlayUtil() {
    
  }

  /* Play消息持久化操作 */
  public static void saveSent(int type, int widgetId, PlayMessage message) {
    try {
      // Any exception from serialising or writing is logged and not passed on. Sent records use
      // false as the final saveMessage flag.
      byte[] bytes = message.toByteArray();
      String subDir = String.format("/Sent/PlayRequest/%d/%d", type, widgetId);
      saveMessage(subDir, "Requests.log", bytes, false);
    } catch (Exception e) {
      Logger.error(TAG, "", "Failed to write message to file.", e);
    }
  }

  /**
   * Calls saveSent once per message in list order. Errors stay per message because saveSent
   * catches them.
   */
  public static void saveAllSent(int type, int widgetId, List<PlayMessage> messageList) {
    for (PlayMessage message : messageList) {
      saveSent(type, widgetId, message);
    }
  }

  public static void saveUnsent(int type, int widgetId, PlayMessage message) {
    // Example: type 4, widget 9 and current time 3000 give the folder
    // /Unsent/PlayRequest/4/9/3000, with the true flag.
    try {
      byte[] bytes = message.toByteArray();
      String subDir =
          String.format("/Unsent/PlayRequest/%d/%d/%s", type, widgetId, Long.toString(message.getCurrentTime()));
      saveMessage(subDir, "Requests.log", bytes, true);
    } catch (Exception e) {
      Logger.error(TAG, "", "Failed to write message to file.", e);
    }
  }

  /**
   * The first number sits where saveSent puts type, although the parameter is called ts.
   */
  public static List<String> listSent(int ts, int widgetId) {
    String subDir = String.format("/Sent/PlayRequest/%d/%d", ts, widgetId);
    return listEntryNames(subDir);
  }

  public static List<PlayMessage> loadSent(int ts, int widgetId, String millisecondsStr) {
    List<PlayMessage> messageList = new ArrayList<PlayMessage>();

    String subDir = String.format("/Sent/PlayRequest/%d/%d/%s", ts, widgetId, millisecondsStr);
    if (entryExists(subDir)) {
      List<byte[]> messageBytesList = readMessageBytes(subDir);
      if (messageBytesList != null && !messageBytesList.isEmpty()) {
        for (byte[] messageBytes : messageBytesList) {
          try {
            PlayMessage.Builder builder =
                PlayMessage.newBuilder(PlayMessage.parseFrom(messageBytes));
            // The current millis are inserted as send_time at index 0, so the reloaded record
            // carries its reload time first.
            builder.addParam(0, Params.Entry.Item.newBuilder().setKey("send_time")
                .setValue(Long.toString((System.currentTimeMillis()))));
            PlayMessage message = builder.buildMessage();
            messageList.add(message);
          } catch (Exception e) {
            Logger.error(TAG, "", "Failed to parse message from file.", e);
          }
        }
        // Truncation runs only when at least one record was read, and the records are already
        // copied into the list by then.
        truncateEntry(subDir, false);
      }
    }

    return messageList;
  }

  public static List<String> listUnsent(int ts, int widgetId) {
    String subDir = String.format("/Unsent/PlayRequest/%d/%d", ts, widgetId);
    return listEntryNames(subDir);
  }

  public static List<PlayMessage> loadUnsent(int ts, int widgetId, String millisecondsStr) {
    List<PlayMessage> messageList = new ArrayList<PlayMessage>();

    String subDir = String.format("/Unsent/PlayRequest/%d/%d/%s", ts, widgetId, millisecondsStr);
    if (entryExists(subDir)) {
      // Unsent folders are read through readDoneMessages with the Requests.log name.
      List<byte[]> messageBytesList = readDoneMessages(subDir, "Requests.log");
      if (messageBytesList != null && !messageBytesList.isEmpty()) {
        for (byte[] messageBytes : messageBytesList) {
          try {
            PlayMessage.Builder builder =
                PlayMessage.newBuilder(PlayMessage.parseFrom(messageBytes));
            builder.addParam(0, Params.Entry.Item.newBuilder().setKey("send_time")
                .setValue(Long.toString((System.currentTimeMillis()))));
            PlayMessage message = builder.buildMessage();
            messageList.add(message);
            // Each record that parses removes the entry named by its current time inside the
            // folder being loaded.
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
