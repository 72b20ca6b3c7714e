/*
 * Started service that spawns a new thread for each start command and downloads either a skin zip
 * or an installer package, depending on type. Progress, completion and offline failure are
 * published as StatusResult events on the default EventBus; there is no binder. onDestroy sets the
 * volatile stopped flag, and the copy loop checks it after every read, so stop ends a transfer
 * early without installing or posting completion.
 */
package com.zalneren.lvr.superlvr.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.utils.FileUtils;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.bus.StatusResult;
import app.channel.AppConstants;
import de.greenrobot.event.EventBus;

/**
 * 下载服务。type "1" 为换肤包 (zip)：解压到 SD 卡 skindownload/icon，换上新皮肤后发 901；
 * 其余 ("0"，或断网续下时的类型) 为新版本安装包：下载进度 (0..99 的百分比字符串) 以 601 发出，
 * 下完打开安装界面并发 603。下载中断且没有网络时发 606 (数据为 type)，主页等网络恢复后重新开始。
 */
public class UpdateService extends Service {

    /**
     * Computed once, when the class loads, from the external storage root.
     */
    static final String SKIN_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "skindownload";

    /**
     * Volatile because it is written on the main thread and read on the download thread.
     */
    private volatile boolean stopped;

    public static void start(Context context, String url, String type) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, UpdateService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        final String url = intent.getStringExtra("url");
        final String type = intent.getStringExtra("type");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the string "1" selects the skin path; any other type, including null, is
                // treated as an installer.
                if ("1".equals(type)) {
                    downloadSkin(url);
                } else {
                    downloadApk(url, type);
                }
            }
        }).start();
        // If the process is killed, the system does not restart the service, so an interrupted
        // download waits for a new start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    private void downloadApk(String url, String type) {
        // The local name is the URL's last path segment, so a path ending in /pkg/app.apk is saved
        // as app.apk under AppConstants.baseDir.
        File apk = new File(AppConstants.baseDir, Uri.parse(url).getLastPathSegment());
        try {
            if (!download(url, apk, true)) {
                // A false return means the service was stopped, so nothing is installed or
                // announced.
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 606 is posted only while offline. Other IO failures, such as a non-200 reply, end
            // with just the stack trace.
            if (!NetworkUtil.isNetConnected(this)) {
                EventBus.getDefault().post(new StatusResult(606, type));
            }
            return;
        }
        // 打开系统的安装界面
        Intent install = new Intent(Intent.ACTION_VIEW);
        // FileProvider turns the file into a content URI under the
        // package-name-plus-".fileprovider" authority. getUriForFile throws if no provider with
        // that authority covers the file.
        install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK is required when starting an Activity from a Service. The read grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
        EventBus.getDefault().post(new StatusResult(603));
    }

    private void downloadSkin(String url) {
        File zip = new File(SKIN_DIR, "skin.zip");
        File iconDir = new File(SKIN_DIR, "icon");
        try {
            if (!download(url, zip, false)) {
                return;
            }
            // The skin is applied only after both the download and the unzip succeed; an
            // IOException in either leaves the settings untouched.
            unzip(zip, iconDir);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        AppSettings.setDefaultSkin(false);
        FileUtils.saveBitmapToLocal(iconDir.getAbsolutePath());
        EventBus.getDefault().post(new StatusResult(901));
    }

    /**
     * 下载到 file；stop 之后返回 false。服务器答非 200 时抛 IOException。
     */
    private boolean download(String url, File file, boolean postProgress) throws IOException {
        // The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
        // below fails instead.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength returns -1 when the length is unknown, which keeps the percentage
            // at 0.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            for (int n; (n = in.read(buffer)) != -1; ) {
                // Checked before writing, so a chunk read after stop is discarded and a partial
                // file stays on disk.
                if (stopped) {
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                // Long arithmetic avoids overflow on large files. For example, 500,000 of
                // 1,000,000 bytes gives 50. The last chunk would give 100 but is capped at 99, so
                // completion is signalled by 603, not by progress.
                int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                // Posting only on change limits progress events to at most one per percent value.
                if (postProgress && percent != lastPercent) {
                    lastPercent = percent;
                    EventBus.getDefault().post(new StatusResult(601, String.valueOf(percent)));
                }
            }
            // Checked again because stop can arrive after the final read.
            return !stopped;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
    }

    /**
     * 解压前清空 dir，只取文件、不保留 zip 里的目录层次。
     */
    private static void unzip(File zip, File dir) throws IOException {
        // Only entries directly inside dir are removed before the new skin is unpacked.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        dir.mkdirs();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the last name component is kept, so a/b/x.png becomes dir/x.png, and a
                // later entry with the same file name replaces an earlier one.
                OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
                try {
                    // Reading from the ZipInputStream stops at the end of the current entry.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
