/*
 * Keeps tracker messages on disk beneath a root directory set by setRootDir, storing each as a
 * 4-byte big-endian length followed by its bytes. saveMessage picks the target: sent messages
 * append to Requests.log.N files that roll over at the send size limit, while each unsent message
 * gets its own directory inside recN buckets capped by the count limit and is flagged ready by a
 * done file. The read helpers undo this: readMessageBytes walks every record of one file, and
 * readDoneMessages takes one record per marked directory. The delete and truncate helpers then
 * clear what callers have loaded. Size and count limits come from the AgnesTracker instance's
 * store settings, which saves therefore need.
 */
package app.tracker.store;

import app.tracker.AgnesTracker;
import com.letv.tracker.error.TrackerException;
import app.tracker.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Work with file system to save and load message instances.
 */
public class MessageStore {
    // ERROR MESSAGE:
    protected static final String mkdirFailMessage =
            "Failed to make directory to save message instance.";

    protected static final String writeFailMessage = "Failed to write message to file.";

    protected static final String readFailMessage = "Failed to read message from file.";

    protected static final String parseFailMessage = "Failed to parse message from file.";

    protected static final String closeFailMessage = "Failed to close file";

    protected static final String doneFileFailMessage = "Failed to write a done file";

    protected static final String readIntFailMessage =
            "Failed to read a int value from file, reach the end of the file.";

    protected static final String clearFailMessage = "Failed to clear file.";

    protected static final String deleteFailMessage = "Failed to delete file.";

    // LOG TAG
    private static final String logTag = "AgnesTracker_MsgUtl";

    /**
     * Prefix for every relative entry path used below; if it was never set, string concatenation
     * makes those paths begin with the text null.
     */
    private static String rootDir;

    /**
     * Set only through setBaseDir; the save and load helpers here resolve paths against rootDir,
     * not this.
     */
    private static String baseDir;

    /**
     * Always baseDir plus /unsent once setBaseDir has run.
     */
    private static String unsentDir;

    /**
     * Package-private so the store subclasses in this package can extend it.
     */
    MessageStore() {
    }

    /**
     * Set the root path which is used to save or load the message instance.
     *
     * @param rootPath The root path.
     */
    public static synchronized void setRootDir(String rootPath) {
        rootDir = rootPath;
    }

    /**
     * Get the root path which is used to save or load the message instance.
     *
     * @return The root path.
     */
    public static synchronized String getRootDir() {
        return rootDir;
    }

    /**
     * Byte threshold at which saveMessage moves on to the next Requests.log.N file.
     */
    private static synchronized int getMaxFileSize() {
        return AgnesTracker.getInstance().getStore().getSendSizeLimit();
    }

    /**
     * Records the base directory and creates its unsent subfolder if it is missing; a failed
     * creation is only logged, at info level.
     */
    public static void setBaseDir(String baseDir) {
        MessageStore.baseDir = baseDir;
        MessageStore.unsentDir = baseDir + "/unsent";
        File file = new File(MessageStore.unsentDir);
        if(!file.exists()){
            boolean flag = file.mkdirs();
            if (flag){
                Logger.info(logTag, "", "path:"+MessageStore.unsentDir+" create success");
            }else{
                Logger.info(logTag, "", "path:"+MessageStore.unsentDir+" create fail");
            }
        }
    }

    public static String getBaseDir(){
        return MessageStore.baseDir;
    }

    public static String getUnsentDir() {
        return unsentDir;
    }

    /**
     * Returns the first name of the form filename_N, counting N up from 0, that does not exist;
     * with filename_0 and filename_1 present it returns filename_2.
     */
    public static String nextAvailableName(String filename){
        String name = filename+"_"+Integer.toString(0);
        int suffixIndex = 0;
        while (true) {
            try {
                if (!new File(name).exists()) {
                    return name;
                }
                suffixIndex ++;
            } catch (Exception e) {
                Logger.error(logTag, "", "failed to get filename");
            }
            name = filename+"_"+Integer.toString(suffixIndex);
        }
    }

    /**
     * Upper bound on entries per recN bucket, used by the unsent branch of saveMessage.
     */
    private static synchronized int getMaxFileCount() {
        return AgnesTracker.getInstance().getStore().getCountLimit();
    }

    /**
     * For sent messages, tries path.0, path.1 and onward, taking the first that is missing or
     * below the size limit. With a 1024-byte limit, a 1100-byte Requests.log.0 and no .1, the
     * record goes to Requests.log.1. Size is checked before writing, so a file can pass the limit
     * by one record.
     */
    protected static void saveMessage(String filename, String path, byte[] bytes, boolean is_unsent) {
        String filepath;

        if (!is_unsent) {
            filepath = resolveDir(filename);
            int suffixIndex = 0;
            String name = path + ".0";

            while (true) {
                File file;

                try {
                    file = new File(filepath + "/" + name);
                    if (!file.exists()) {
                        break;
                    }
                    if (file.length() >= getMaxFileSize()) {
                        suffixIndex++;
                        name = path + "." + suffixIndex;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    Logger.error(logTag, filename, "Failed to get file size");
                    // On a probing error the current name is kept instead of searching further.
                    break;
                }
            }
            path = name;
            writeMessageFile(filename, path, bytes, is_unsent);
        } else {
            // Unsent names must end in a time segment; if filename has no slash, nothing is
            // written.
            int suffixIndex = filename.lastIndexOf("/");

            if (suffixIndex > -1) {
                String before = filename.substring(0, suffixIndex);
                // For /Unsent/EventRequest/3/7/12345, before is /Unsent/EventRequest/3/7 and last
                // is /12345, keeping its leading slash.
                String last = filename.substring(suffixIndex);
                String beforePath = resolveDir(before);

                int j = 0;
                String middlePart = String.format("/rec%d", j);

                while (true) {
                    File file;

                    try {
                        file = new File(beforePath + middlePart);
                        if (file.exists() && file.isDirectory()) {
                            // A bucket whose direct entries reach the count limit is full, so the
                            // next recN is tried; a missing bucket counts as empty and is chosen.
                            if (file.listFiles().length >= getMaxFileCount()) {
                                j++;
                                middlePart = String.format("/rec%d", j);
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        Logger.error(logTag, filename, "Failed to get file size");
                        break;
                    }
                }
                // With rec0 full and rec1 absent, the target becomes
                // /Unsent/EventRequest/3/7/rec1/12345.
                filename = before + middlePart + last;
                writeMessageFile(filename, path, bytes, is_unsent);
            }
        }
    }

    /**
     * Appends one record to filepath/path, creating the directories through resolveDir; for unsent
     * saves it then adds an empty done file beside the log.
     */
    private static void writeMessageFile(String filename, String path, byte[] bytes, boolean isUnsent) {
          /* Write message */
        OutputStream out = null;
        try {
            String filepath = resolveDir(filename);
            // Append mode keeps earlier records in the same log.
            out = new FileOutputStream(filepath + "/" + path, true);
            // Write message length as a 4-byte big-endian int
            writeInt(out, bytes.length);
            // Write message content
            out.write(bytes);
            // done is created only after the record bytes are written, and readDoneMessages skips
            // directories without it; createNewFile returns false when done already exists, which
            // is logged.
            if (isUnsent) {
                File doneFile = new File(filepath + "/" + "done");
                if (!doneFile.createNewFile()) {
                    Logger.error(logTag, filename, doneFileFailMessage);
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, filename, writeFailMessage, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Logger.error(logTag, filename, closeFailMessage, e);
                }
            }
        }
    }

    /**
     * Names only the direct children of the root-relative folder; a missing path or a plain file
     * gives an empty list.
     */
    protected static List<String> listEntryNames(String filename) {
        final List<String> names = new ArrayList<String>();

        // Open a target folder
        File dir = new File(getRootDir() + filename);

        if (!dir.exists() || !dir.isDirectory()) {
            return names;
        }

        // Collect all message log names
        final File[] logs = dir.listFiles();

        for (File log : logs) {
            names.add(log.getName());
        }

        return names;
    }

    /**
     * Reads consecutive length-prefixed records until the stream reports no bytes available; a
     * file that cannot be opened gives an empty list.
     */
    protected static List<byte[]> readMessageBytes(String filename) {
        List<byte[]> messageList = new ArrayList<byte[]>();
        InputStream in = null;
        try {
            in = new FileInputStream(getRootDir() + filename);
        } catch (Exception e) {
            Logger.error(logTag, filename, readFailMessage, e);
            return messageList;
        }

        try {
            if (in != null) {
                while (in.available() > 0) {
                    int length = readInt(in);
                    byte[] bytes = new byte[length];
                    // A short read logs an error and drops that record, and the loop continues
                    // from the stream's new position.
                    if (in.read(bytes) == length) {
                        messageList.add(bytes);
                    } else {
                        Logger.error(logTag, filename, readFailMessage);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, filename, readFailMessage, e);

            // Any exception, such as a length prefix cut off at end of file, discards every record
            // read so far and returns an empty list.
            messageList = new ArrayList<byte[]>();
        } finally {
            /* Close file stream */
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Logger.error(logTag, filename, closeFailMessage, e);
                }
            }
        }
        return messageList;

    }

    /**
     * path is a recN bucket, and each child directory in it holds one unsent message; a missing
     * bucket gives an empty list.
     */
    protected static List<byte[]> readDoneMessages(String path, String specifyFileName) {
        List<byte[]> messageList = new ArrayList<byte[]>();
        InputStream in;
        File timeDir = new File(getRootDir() + path);
        File[] times = timeDir.listFiles();
        if (times == null) {
            return messageList;
        }
        File file;
        for (File time : times) {
            if (time.isDirectory()) {
                file = new File(time.getAbsolutePath() + "/" + specifyFileName);
                File done = new File(time.getAbsolutePath() + "/" + "done");
                // Directories without a done marker are skipped.
                if (!done.exists()) continue;
                in = null;
                try {
                    try {
                        in = new FileInputStream(file);
                    } catch (Exception e) {
                        Logger.error(logTag, path, readFailMessage, e);
                        continue;
                    }

                    // Only the first record of each log is read.
                    int length = readInt(in);
                    byte[] bytes = new byte[length];
                    if (in.read(bytes) == length) {
                        messageList.add(bytes);
                    } else {
                        Logger.error(logTag, path, readFailMessage);
                    }
                } catch (Exception e) {
                    Logger.error(logTag, path, readFailMessage, e);
                } finally {
            /* Close file stream */
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            Logger.error(logTag, path, closeFailMessage, e);
                        }
                    }
                }
            }
        }
        return messageList;
    }

    /**
     * Prefixes rootDir, creates the directory chain if it is missing and returns the absolute
     * path; an exception thrown by mkdirs is rethrown as a TrackerException.
     */
    protected static String resolveDir(String filename) {
        String filepath = getRootDir() + filename;

        File file = new File(filepath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                throw new TrackerException(mkdirFailMessage, e);
            }
        }

        return file.getAbsolutePath();
    }

    protected static boolean entryExists(String entryName) {
        String filepath = getRootDir() + entryName;
        return new File(filepath).exists();
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a directory that
     * is not empty; errors are logged, not thrown.
     */
    protected static void deleteRecursively(String path) {
        try {
            File file = new File(path);

            if (!file.exists()) {
                return;
            }

            if (file.isDirectory()) {
                final File[] subFiles = file.listFiles();

                for (File subFile : subFiles) {
                    deleteRecursively(subFile.getAbsolutePath());
                }
            }

            if (!file.delete()) {
                Logger.error(logTag, path, deleteFailMessage);
            }
        } catch (Exception e) {
            Logger.error(logTag, path, deleteFailMessage, e);
        }
    }

    /**
     * isAbsolutePath false means entryName is relative to rootDir.
     */
    protected static void deleteEntry(String entryName, boolean isAbsolutePath) {
        if (isAbsolutePath == false) {
            deleteRecursively(getRootDir() + entryName);
        } else {
            deleteRecursively(entryName);
        }
    }

    /**
     * Empties a regular file while keeping it; missing paths and directories are ignored.
     */
    protected static void truncateFile(String path) {
        File file = new File(path);

        if (!file.exists() || file.isDirectory()) {
            return;
        }

        OutputStream out = null;
        try {
            // Opening without append truncates the file to zero length; the empty write adds
            // nothing.
            out = new FileOutputStream(file);
            out.write("".getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.error(logTag, path, clearFailMessage, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Logger.error(logTag, path, closeFailMessage, e);
                }
            }
        }
    }

    /**
     * isAbsolutePath false means entryName is relative to rootDir.
     */
    protected static void truncateEntry(String entryName, boolean isAbsolutePath) {
        if (isAbsolutePath == false) {
            truncateFile(getRootDir() + entryName);
        } else {
            truncateFile(entryName);
        }
    }
    /**
     * Writes v as four bytes, most significant first; 300 becomes 00 00 01 2C.
     */
    public static void writeInt(OutputStream out, int v)throws IOException {
        out.write((v >>> 24) & 0xFF);
        out.write((v >>> 16) & 0xFF);
        out.write((v >>>  8) & 0xFF);
        out.write((v >>>  0) & 0xFF);
    }

    /**
     * Reverses writeInt: 00 00 01 2C reads back as 300.
     */
    public static int readInt(InputStream in) throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // read returns -1 at end of stream, so any such byte makes the OR negative, which signals
        // fewer than four bytes.
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new TrackerException(readIntFailMessage);
        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    }
}
