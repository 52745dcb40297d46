/*
 * Downloads an APK from the "apkUrl" intent extra into a folder on external storage, shows a
 * custom progress notification, and then opens the system installer on the file. onStart builds
 * the notification and starts the transfer on a background thread. That thread reports back only
 * through handler messages: 2 adds ten percent, 0 opens the installer and stops the service, and 1
 * stops it after a failure. The notification (ID 0), its RemoteViews and the progress counter are
 * shared by onStart and the handler.
 */
package com.android.benlai.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.pridador.android.camera.util.FileProviderTool;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
@NBSInstrumented
public class UpdateService extends Service {

    /**
     * The path is relative to the external storage root, not to the app's own directories.
     */
    public static String downloadDir = "app/download/";
    private File apkFile;
    private int progress;
    private String apkUrl = "";
    private Notification notification;
    private Intent launchIntent;
    private PendingIntent contentIntent;
    private LocalBinder binder = new LocalBinder();
    private NotificationManager notificationManager = null;
    private RemoteViews notificationViews = null;
    private File downloadDirectory = null;

    /**
     * The handler is created with the service on the main thread, so notification updates and
     * startActivity run there while the download runs elsewhere.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // FileProviderTool turns the file into a URI that the installer activity can
                    // be handed.
                    Uri fileUri = FileProviderTool.getFileUri(UpdateService.this, apkFile);// 转换路径
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    // The progress notification is removed once the installer is started.
                    notificationManager.cancel(0);
                    stopSelf();
                    break;
                case 1:
                    stopSelf();
                    break;
                case 2:
                    // Each message stands for one tenth of the file. The counter is never reset,
                    // so ten messages reach 100.
                    progress += 10;
                    notificationViews.setTextViewText(R.id.notificationPercent, String.valueOf(progress) + "%");
                    notificationViews.setProgressBar(R.id.notificationProgress, 100, progress, false);
                    notificationManager.notify(0, notification);
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        apkUrl = intent.getStringExtra("apkUrl");
        // apkFile and downloadDirectory are set only when external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadDirectory = new File(Environment.getExternalStorageDirectory(), downloadDir);
            apkFile = new File(downloadDirectory.getPath(), getFileName(apkUrl));
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.ic_launcher, "提示信息", System.currentTimeMillis());
        launchIntent = new Intent(this, MainActivity.class);
        // Tapping the progress notification opens MainActivity.
        contentIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);

        notificationViews = new RemoteViews(getPackageName(), R.layout.dialog_update_notification);
        notificationViews.setTextViewText(R.id.notificationTitle, "应用下载");
        notificationViews.setTextViewText(R.id.notificationPercent, String.valueOf(progress) + "%");
        notificationViews.setProgressBar(R.id.notificationProgress, 100, progress, false);
        notification.contentView = notificationViews;
        notification.contentIntent = contentIntent;
        notificationManager.notify(0, notification);

        DownloadTask downloadTask = new DownloadTask();
        // The network transfer runs on its own thread because the service's callbacks run on the
        // main thread.
        new Thread(downloadTask).start();

        super.onStart(intent, startId);
    }

    /**
     * Streams the URL into the file in 2048-byte chunks and sends progress messages along the way.
     * It always returns 0; success is signalled with message 0, and a non-200 response throws.
     */
    public long downloadFile(String urlStr, File file) throws Exception {
        InputStream stream = null;
        FileOutputStream fos = null;
        HttpURLConnection urlConn = null;
        try {
            urlConn = (HttpURLConnection) NBSInstrumentation.openConnection((new URL(urlStr)).openConnection());
            urlConn.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(20000);
            int fileSize = urlConn.getContentLength();
            int downFileSize = 0;
            int index = 0;
            int size = 0;

            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = urlConn.getInputStream();
                // Passing false overwrites any file left by an earlier download.
                fos = new FileOutputStream(file, false);
                byte buf[] = new byte[2048];
                do {
                    size = stream.read(buf);
                    if (size <= 0) {
                        break;
                    }
                    fos.write(buf, 0, size);
                    downFileSize = downFileSize + size;

                    // Progress is measured in tenths. For a 1000-byte file, after 250 bytes
                    // current is 2. Since index only rises by one per chunk, a jump of two tenths
                    // is caught up over the following chunks, and each step sends one message.
                    int current = downFileSize * 10 / fileSize;

                    if (current > index) {
                        index++;

                        Message m = handler.obtainMessage();
                        m.what = 2;
                        handler.sendMessage(m);
                    }
                } while (true);

                // The completion message is sent only after read reports end of stream.
                Message m = handler.obtainMessage();
                m.what = 0;
                handler.sendMessage(m);
            } else {
                throw new Exception("fail!");
            }
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
            if (stream != null) {
                stream.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return 0;
    }

    /**
     * Takes the text after the last "/". For example, "a/b/app.apk" gives "app.apk"; a URL with no
     * slash is returned whole.
     */
    private String getFileName(String url) {
        String filename = url;
        // 从路径中获取
        String[] sa = url.split("/");
        filename = sa[sa.length - 1];

        return filename;
    }

    private class DownloadTask implements Runnable {
        /**
         * The message is obtained when the task is built. It is sent only on failure, with what
         * set to 1.
         */
        Message m = handler.obtainMessage();

        @Override
        public void run() {
            m.what = 0;
            try {
                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdirs();
                }
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                // On success, the completion message is sent from inside downloadFile, not from
                // here.
                downloadFile(apkUrl, apkFile);
            } catch (Exception e) {
                e.printStackTrace();
                m.what = 1;
                handler.sendMessage(m);
            }
        }
    }

    public class LocalBinder extends Binder {
    }
}
