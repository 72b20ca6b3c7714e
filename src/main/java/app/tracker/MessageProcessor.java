/*
 * Runs a Looper thread that handles tracker reports one after another: each handled Message
 * carries the priority in what, the Sender in obj and an action flag in arg1, which selects an
 * immediate send, local storage, a pass over cached files or a migration of old folders. A report
 * that may not go out now, or fails, is stored locally. After each send the thread sleeps and then
 * replays files from the unsent cache directory, deleting each one the server accepts. Migration
 * reads the old Unsent and Sent trees, re-stores each record through its Sender and deletes the
 * old files. start() blocks until the handler exists, and sendCachedFiles and processOldFolders
 * share this object's monitor.
 */
package app.tracker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.event.AppProto;
import app.event.BatchProto;
import app.event.EnvProtos;
import app.event.EventProto;
import app.event.MusicPlayProto;
import app.event.PlayProtos;
import app.event.WidgetProto;
import app.tracker.log.Logger;
import app.tracker.model.ReportType;
import app.tracker.report.AppSender;
import app.tracker.report.BatchSender;
import app.tracker.report.EventSender;
import app.tracker.report.MusicPlaySender;
import app.tracker.report.Sender;
import app.tracker.report.VideoPlayTracker;
import app.tracker.report.WidgetTracker;
import app.tracker.store.MessageStore;

import com.letv.tracker.error.TrackerException;
import com.letv.tracker.error.TrackerServerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Each instance owns one Looper thread, so every handled message, including the sleeps inside
 * sendMessage, runs in turn on it, and a long sleep delays every later report.
 */
final class MessageProcessor extends Thread {
    
    private static final String MSG_PUT_FAILED = "Failed to put this error into message queue.";
    
    private static final String MSG_TAKE_FAILED = "Failed to take a message from queue.";
    
    private static final String MSG_CACHED_SEND_FAILED = "Send cached msg failed : ";
    
    private static final String MSG_CACHED_SEND_OK = "Send cached msg success : ";
    
    private static final String MSG_DELETE_FAILED = "Failed to delete sent message from list";
    
    private static final String MSG_SLEEP_FAILED = "Some exception occurs when try to sleep specified interval";
    
    private static final String MSG_SEND_FAILED = "Some exception occurs when try to send message";
    
    private static final String MSG_RESEND_FAILED = "Message was failed to be sent again : ";
    
    /**
     * Turns the configured interval seconds into milliseconds for sleepMillis; an interval of 3
     * gives a 3000 ms wait.
     */
    private static final long RETRY_INTERVAL_MS = 1000;
    
    private static final String LOG_TAG = "AgnesTracker_MessageProcessor";
    
    private List<String> sendQueue = new ArrayList<String>();
    
    private List<String> failedQueue = new ArrayList<String>();
    
    private boolean started = false;
    
    /**
     * Created by run() on this thread; start() returns only once it is set.
     */
    public volatile Handler handler;
    
    /**
     * Counted down once in run() after handler is assigned; start() waits on it, and the count of
     * 1 means a single countDown releases the wait.
     */
    private final CountDownLatch handlerCreated = new CountDownLatch(1);
    
    public void enqueueSend(String file) {
        sendQueue.add(file);
    }
    
    public void enqueueFailed(String file) {
        failedQueue.add(file);
    }
    
    /**
     * Re-stores every record of an old-layout file through its Sender. The path below the root dir
     * is split on "/" behind four empty entries, so for "<root>/Unsent/EventRequest/1/3/Requests.log"
     * index 6 "EventRequest" gives type Event, index 7 "1" is the priority and index 8 "3" is the
     * times count, whatever the root dir is.
     */
    private void processFile(String file) {
        String[] path = ("////" + file.substring(MessageStore.getRootDir().length())).split("/");
        Logger.debug(LOG_TAG, "", "procFile:" + file + ",msgtype:" + path[6]);
        // Strips "Request" from the folder name and maps the old "Play" name to VideoPlay, so
        // "PlayRequest" becomes "VideoPlay".
        String reportType = path[6].replaceFirst("Request", "");
        if (reportType.equals("Play")) {
            reportType = "VideoPlay";
        }
        
        // valueOf runs before the try, so a folder name with no matching ReportType throws out to
        // processFolder, whose catch ends the walk of that folder before this file or the folder
        // is deleted.
        ReportType msgType = ReportType.valueOf(reportType);
        
        InputStream fi = null;
        try {
            fi = new FileInputStream(file);
            // Each record is a length prefix read by MessageStore.readInt followed by that many
            // bytes of one serialized message; the loop runs while the stream reports bytes left.
            while (fi != null && fi.available() > 0) {
                int len = MessageStore.readInt(fi);
                byte[] buffer = new byte[len];
                // A result of -1 means end of stream; it is logged and the loop checks available()
                // again.
                int readLen = fi.read(buffer);
                if (readLen > -1) {
                    // file path: .../<type>Request.../<mode>/<times>/...
                    switch (msgType) {
                        case App:
                            AppProto.AppMessage appMsg = AppProto.AppMessage.parseFrom(buffer);
                            // The record is rebuilt with the times count from path[8] and stored
                            // again with path[7] as its priority; every type below follows the
                            // same pairing except Environment.
                            AppSender appSender = new AppSender(Integer.parseInt(path[8]), appMsg);
                            appSender.saveToLocal(Integer.parseInt(path[7]));
                            break;
                        case Event:
                            EventProto.Event msg1 = EventProto.Event.parseFrom(buffer);
                            EventSender sender1 = new EventSender(Integer.parseInt(path[8]), msg1);
                            sender1.saveToLocal(Integer.parseInt(path[7]));
                            break;
                            
                        case Widget:
                            WidgetProto.WidgetMessage msg2 = WidgetProto.WidgetMessage.parseFrom(buffer);
                            WidgetTracker sender2 = new WidgetTracker(Integer.parseInt(path[8]), msg2);
                            sender2.saveToLocal(Integer.parseInt(path[7]));
                            break;
                            
                        case MusicPlay:
                            MusicPlayProto.MusicPlayMessage msg3 = MusicPlayProto.MusicPlayMessage.parseFrom(buffer);
                            MusicPlaySender sender3 = new MusicPlaySender(Integer.parseInt(path[8]), msg3);
                            sender3.saveToLocal(Integer.parseInt(path[7]));
                            break;
                        case VideoPlay:
                            PlayProtos.PlayMessage msg = PlayProtos.PlayMessage.parseFrom(buffer);
                            VideoPlayTracker sender = new VideoPlayTracker(Integer.parseInt(path[8]), msg);
                            sender.saveToLocal(Integer.parseInt(path[7]));
                            break;
                        // Environment records take no times count and are always stored with
                        // priority 0, whatever the path holds.
                        case Environment:
                            EnvProtos.EnvMessage msg5 = EnvProtos.EnvMessage.parseFrom(buffer);
                            DeviceEnvironment sender5 = new DeviceEnvironment(msg5);
                            sender5.saveToLocal(0);
                            break;
                        // Other types, Batch included, are read past and dropped.
                        default:
                            break;
                    }
                    
                } else {
                    Logger.error(LOG_TAG, "", "procFile read msg err");
                }
            }
            
        } catch (Exception ex) {
            // A parse or I/O error ends this file, so records after it are not stored again, and
            // processFolder still deletes the file.
            Logger.error(LOG_TAG, "", "read file err:" + file, ex);
        } finally {
            if (null != fi) {
                try {
                    fi.close();
                } catch (Exception ex) {
                    Logger.error(LOG_TAG, "", "close file err:" + file, ex);
                }
            }
        }
        
    }
    
    /**
     * Walks a tree depth first, re-storing records from each file whose name contains Requests.log
     * or Last.log, deleting every file whether it matched or not, and deleting each folder after
     * its children.
     */
    private void processFolder(String path) {
        try {
            final File aFile = new File(path);
            final File[] files = aFile.listFiles();
            // listFiles gives null for a missing path or a non-directory, so an absent old folder
            // is skipped without error.
            if (null != files) {
                for (final File tmpFile : files) {
                    if (tmpFile.isDirectory()) {
                        processFolder(tmpFile.getAbsolutePath());
                    } else {
                        String asbFile = tmpFile.getAbsolutePath();
                        String fileName = tmpFile.getName();
                        if (fileName.indexOf("Requests.log") >= 0 || fileName.indexOf("Last.log") >= 0) {
                            processFile(asbFile);
                        }
                        tmpFile.delete();
                    }
                }
                Logger.debug(LOG_TAG, "", "procCached_0:del folder:" + path);
                aFile.delete();
            }
        } catch (Exception ex) {
            Logger.error(LOG_TAG, "", "procCached_0 error", ex);
        } catch (Throwable ex) {
            // Errors as well as exceptions are caught here, so a failing walk ends with a log line
            // rather than an uncaught throw.
            Logger.error(LOG_TAG, "", "procCached_0 error", ex);
        }
        
    }
    
    /**
     * Returns once run() has created the handler, so a report posted right after the tracker is
     * built finds it.
     */
    @Override
    public synchronized void start() {
        super.start();
        try {
            // If the wait is interrupted, start() returns after logging and handler may still be
            // null.
            handlerCreated.await();
        } catch (InterruptedException ex) {
            Logger.error(LOG_TAG, "", MSG_SLEEP_FAILED, ex);
        }
    }
    
    @Override
    public void run() {
        // prepare must come before the Handler is built, because the no-argument Handler
        // constructor binds to the calling thread's Looper.
        Looper.prepare();
        
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int priority = msg.what;
                Sender sender = (Sender) msg.obj;
                int flag = msg.arg1;
                int times = msg.arg2;
                AgnesTracker.getInstance();
                
                // Flag 0 sends now, 1 only stores locally, 2 runs a cached-file pass and 3
                // migrates old folders; any other flag does nothing.
                if (flag == 0) {
                    Logger.debug(LOG_TAG, "", "hdl_msg@" + Integer.toHexString(sender.hashCode()) + ",pri:" + priority);
                    MessageProcessor.this.sendMessage(priority, sender);
                } else if (flag == 1) {
                    sender.saveToLocal(priority);
                } else if (flag == 2) {
                    resendCached();
                } else if (flag == 3) {
                    // Migration gets its own thread so the looper keeps handling messages, but a
                    // cached-file pass on the looper waits for it because both methods lock this
                    // object.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            processOldFolders();
                        }
                    }).start();
                }
            }
        };
        // Counted down only after handler is assigned, so the volatile write is visible once
        // start() returns.
        handlerCreated.countDown();
        
        // Blocks for the life of the thread, dispatching each message to handleMessage.
        Looper.loop();
    }
    
    /**
     * Deletes the old log file first, then migrates Unsent before Sent; being synchronized, it
     * never overlaps a cached-file pass.
     */
    private synchronized void processOldFolders() {
        // delete the old TrackerLog.log
        String oldFile = MessageStore.getRootDir() + "/TrackerLog.log";
        File f1 = new File(oldFile);
        if (f1.exists()) {
            Logger.debug(LOG_TAG, "", "procOgnFlds del file:" + oldFile);
            f1.delete();
        }
        
        String oldDir = MessageStore.getRootDir() + "/Unsent";
        Logger.debug(LOG_TAG, "", "procOgnFlds move folder:" + oldDir);
        processFolder(oldDir);
        
        oldDir = MessageStore.getRootDir() + "/Sent";
        Logger.debug(LOG_TAG, "", "procOgnFlds move folder:" + oldDir);
        processFolder(oldDir);
    }
    
    /**
     * Tries one send, stores the report if it did not go out, then sleeps and replays cached
     * files; the sleep and the replay both hold up later messages on the looper.
     */
    private void sendMessage(int priority, Sender sender) {
        boolean result = false;
        AgnesTracker tracker = AgnesTracker.getInstance();
        TrackerConfig config = tracker.getStore();
        try {
            
            // The priority picks the gate: 0 needs isReady, 1 canReport and 2 canReportNow; any
            // other priority is never sent and goes straight to local storage.
            if ((tracker.isReady() && priority == 0) || (tracker.canReport() && priority == 1)
                    || (tracker.canReportNow() && priority == 2)) {
                result = sender.send(priority);
            }
            
        } catch (TrackerServerException ex) {
            // Every exception is logged and swallowed, so result stays false and the report is
            // stored below.
            Logger.error(LOG_TAG, "", "sendfail putinque:" + sender, ex);
        } catch (TrackerException ex) {
            Logger.error(LOG_TAG, "", "sendfail save:" + sender, ex);
        } catch (Throwable ex) {
            Logger.error(LOG_TAG, "", "Unknown Exception", ex);
        }
        
        // not sent (not allowed now or failed): keep it locally
        if (!result) {
            sender.saveToLocal(priority);
        }
        
        // getPriority gives the seconds tied to this priority; 5 means a 5000 ms sleep here and 5
        // seconds between cached files.
        int sendInterval = config.getPriority(priority);
        int heartbeatLimit = config.getHeartbeatCount();
        
        sleepMillis(RETRY_INTERVAL_MS * sendInterval);
        if (tracker.isReady()) {
            // The heartbeat count caps how many cached files this pass tries; replay runs only
            // while the tracker is ready, and each file still meets its own mode gate.
            sendCachedFiles(heartbeatLimit, sendInterval);
        }
        
    }
    
    private void resendCached() {
        TrackerConfig config = AgnesTracker.getInstance().getStore();
        // The limit is the sum of three config values, so 20, 5 and 3 let up to 28 files through
        // in one pass, spaced by the queue interval.
        int qLimit = config.getQueueCount() + config.getIntervalLimit() + config.getHeartbeatInterval();
        sendCachedFiles(qLimit, config.getQueueInterval());
    }
    
    /**
     * Replays files from the unsent cache directory one at a time, deleting each one the server
     * accepts and sleeping intervalSec seconds after each file that did not throw; any exception
     * ends the whole pass, so files after a bad one wait for the next call.
     */
    private synchronized void sendCachedFiles(int limit, int intervalSec) {
        AgnesTracker tracker = null;
        File[] files = null;
        String CachedDir = null;
        try {
            tracker = AgnesTracker.getInstance();
            CachedDir = MessageStore.getBaseDir() + "/unsent/";
            
            File f = new File(CachedDir);
            // listFiles promises no order, so which files fall within the limit is not fixed.
            files = f.listFiles();
        } catch (Exception ex) {
            Logger.error(LOG_TAG, "", "procCached get filelist error", ex);
        } catch (Throwable ex) {
            Logger.error(LOG_TAG, "", "procCached get filelist error", ex);
        }
        // Null when the directory is missing or the lookup threw.
        if (null == files) {
            return;
        }
        long idx = 0;
        Sender sender = null;
        for (File file : files) {
            InputStream in = null;
            idx++;
            // idx counts from 1, so at most limit files are tried; a limit of 0 or less tries
            // none.
            if (idx > limit) { // the remaining files wait for the next run
                break;
            }
            try {
                // file name: <type>_<mode>_<times>...
                String fileName = file.getName();
                // A name such as "Event_1_2_x" gives type Event, mode 1 and times 2; a missing
                // part, a non-number or an unknown type throws and ends the pass.
                String[] path = fileName.split("_");
                ReportType msgType = ReportType.valueOf(path[0]);
                int msgMode = Integer.parseInt(path[1]);
                boolean result = false;
                sender = null;
                int msgTimes = Integer.parseInt(path[2]);
                fileName = CachedDir + fileName;
                in = new FileInputStream(fileName);
                
                switch (msgType) {
                    case Event:
                        // Each cached file holds one message parsed straight from the stream,
                        // unlike the length-prefixed records of the old layout.
                        EventProto.Event msg1 = EventProto.Event.parseFrom(in);
                        EventSender sender1 = new EventSender(msgTimes, msg1);
                        sender = sender1;
                        break;
                        
                    case Widget:
                        WidgetProto.WidgetMessage msg2 = WidgetProto.WidgetMessage.parseFrom(in);
                        WidgetTracker sender2 = new WidgetTracker(msgTimes, msg2);
                        sender = sender2;
                        break;
                        
                    case MusicPlay:
                        MusicPlayProto.MusicPlayMessage msg3 = MusicPlayProto.MusicPlayMessage.parseFrom(in);
                        MusicPlaySender sender3 = new MusicPlaySender(msgTimes, msg3);
                        sender = sender3;
                        break;
                    case VideoPlay:
                        PlayProtos.PlayMessage msg = PlayProtos.PlayMessage.parseFrom(in);
                        VideoPlayTracker sender4 = new VideoPlayTracker(msgTimes, msg);
                        sender = sender4;
                        break;
                        
                    case App:
                        AppProto.AppMessage appMsg = AppProto.AppMessage.parseFrom(in);
                        AppSender appSender = new AppSender(msgTimes, appMsg);
                        sender = appSender;
                        break;
                    case Environment:
                        EnvProtos.EnvMessage msg5 = EnvProtos.EnvMessage.parseFrom(in);
                        DeviceEnvironment sender5 = new DeviceEnvironment(msg5);
                        sender = sender5;
                        break;
                    case Batch:
                        BatchProto.BatchMessage msg6 = BatchProto.BatchMessage.parseFrom(in);
                        BatchSender sender6 = new BatchSender(msgTimes, msg6);
                        sender = sender6;
                        break;
                    // Other types leave sender null, so the file is neither sent nor deleted.
                    default:
                        break;
                }
                
                // Same mode gate as sendMessage; a file whose mode is not allowed now stays on
                // disk for a later pass.
                if ((tracker.isReady() && msgMode == 0) || (tracker.canReport() && msgMode == 1)
                        || (tracker.canReportNow() && msgMode == 2)) {
                    if (null != sender) {
                        result = sender.send(msgMode);
                    }
                }
                
                // Only a true result deletes the file; false keeps it and the loop moves on.
                if (result) {
                    file.delete();
                    Logger.debug(LOG_TAG, "", "procCached:" + fileName + " send success");
                }
            } catch (TrackerServerException ex) {
                // Each of these catches returns at once, skipping the sleep and the remaining
                // files, while finally still closes the stream.
                Logger.error(LOG_TAG, "", "procCached" + MSG_CACHED_SEND_FAILED + ",read err," + sender, ex);
                
                return;
            } catch (TrackerException ex) {
                Logger.error(LOG_TAG, "", "procCached" + MSG_CACHED_SEND_FAILED + ",tracker err," + sender, ex);
                return;
            } catch (Exception ex) {
                Logger.error(LOG_TAG, "", "procCached" + MSG_CACHED_SEND_FAILED + ",exception," + sender, ex);
                return;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ex) {
                    Logger.error(LOG_TAG, "", "close file err:" + file, ex);
                }
            }
            // Runs after every file that did not throw, whether it was sent or not.
            sleepMillis(RETRY_INTERVAL_MS * intervalSec);
        }
        
    }
    
    /**
     * A zero or negative wait skips the sleep; an interrupt is logged and the caller goes on as if
     * the wait had ended.
     */
    private void sleepMillis(long retryIntervalMs) {
        try {
            if (retryIntervalMs > 0) {
                Thread.sleep(retryIntervalMs);
            }
        } catch (InterruptedException ex) {
            Logger.error(LOG_TAG, "", MSG_SLEEP_FAILED, ex);
        }
    }
}
