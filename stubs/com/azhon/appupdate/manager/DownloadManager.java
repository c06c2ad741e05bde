/*
 * Working stand-in for com.azhon.appupdate.manager.DownloadManager (AppUpdate): downloads the new
 * apk from apkUrl into the app's external cache dir (its cache dir when there is no external one)
 * as apkName, on a background thread, showing its progress in a notification and opening the
 * installer at the end when the configuration asks for them.
 */
package com.azhon.appupdate.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;

    private static DownloadManager instance;

    private final Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The notification's icon. */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Unlike the library, which checks apkUrl, apkName and smallIcon before it starts and
     * downloads in its own service, this starts a plain daemon thread at once and checks nothing.
     */
    public void download() {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        final String url = apkUrl;
        final UpdateConfiguration config = configuration;
        final Handler main = new Handler(Looper.getMainLooper());
        if (config.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = fetch(url, apk, config);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finished(apk, done, config);
                    }
                });
            }
        }, "appUpdate");
        thread.setDaemon(true);
        thread.start();
    }

    private boolean fetch(String url, File apk, UpdateConfiguration config) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                apk.delete();
                return false;
            }
            long total = connection.getContentLengthLong();
            long read = 0;
            int shownPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    if (config.isShowNotification() && percent != shownPercent) {
                        shownPercent = percent;
                        notify("正在下载新版本", percent + "%", percent, total <= 0);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            apk.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finished(File apk, boolean done, UpdateConfiguration config) {
        if (config.isShowNotification()) {
            notify(done ? "新版本下载完成" : "新版本下载失败", apkName, -1, false);
        }
        if (done && config.isJumpInstallPage()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // From Android 7 on, the library gets this Uri through its FileProvider; here it is a
            // plain file Uri on every version.
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }

    /** percent -1 shows no progress bar. */
    private void notify(String title, String text, int percent, boolean indeterminate) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon).setContentTitle(title).setContentText(text);
        if (percent >= 0) {
            builder.setProgress(100, percent, indeterminate).setOngoing(true);
        } else {
            builder.setAutoCancel(true);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
