/*
 * Offers an app update, downloads the APK over HTTP on a background thread and hands it to the
 * system package installer. Constructing the updater picks a target file on shared storage. The
 * caller then shows either the optional or the forced dialog, and its update button calls
 * startDownload. That opens a progress dialog and starts a thread running downloadApk, which
 * reports progress, success or failure to the handler as message codes 101, 100 and -1. The
 * handler updates or dismisses the dialog, shows a failure toast or calls installApk. The context
 * is static, so every instance uses the one given to the latest constructor.
 */
package com.android.benlai.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.data.DataStore;
import com.android.benlai.view.toast.ToastFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class ApkUpdater {
    /**
     * Path relative to the external storage root; the constructor builds externalDownloadDir from
     * it but never creates that folder.
     */
    public static String downloadDir = "app/download/";
    /**
     * Static and overwritten by each constructor call. Dialogs, the cache directory and the
     * installer all go through it.
     */
    private static Context appContext = null;
    /**
     * Null when no progress dialog exists; displayProgressDialog reuses it only while it is
     * showing, and dismissProgress always resets it.
     */
    ProgressDialog progressDialog;
    private String versionInfo = "";
    private File externalDownloadDir = null;
    // 下载包保存路径
    private File apkFile = null;

    /**
     * Without mounted external storage, apkFile stays null. A download to it then fails, unless
     * startDownload swaps in the cache file on API 24 and above.
     */
    public ApkUpdater(Context context, String info) {
        appContext = context;
        versionInfo = info;
        // 判断是否挂载了SD卡
        String savePath = "";
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            externalDownloadDir = new File(
                    Environment.getExternalStorageDirectory(), downloadDir);
            savePath = Environment.getExternalStorageDirectory() + "/";
            // 判断文件夹路径是否存在，如果不存在则创建
            savePath = savePath + "download";
            File fileDir = new File(savePath);
            if (!fileDir.exists()) {
                // mkdir creates only the last folder, which is enough because the storage root
                // already exists.
                fileDir.mkdir();
            }

            apkFile = new File(savePath, "pridador_o2o.apk");
            try {
                // Creates an empty file at once; downloadApk later overwrites it through a
                // FileOutputStream.
                apkFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void showUpdateDialog(final String url, String updateMessage, Context context) {
        // The cast requires the context to be a BasicActivity; a finishing activity gets no
        // dialog.
        if (context == null || ((BasicActivity) context).getActivity().isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(context).setTitle("软件更新")
                .setMessage(updateMessage)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(url, true);
                        dialog.dismiss();
                    }
                }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Not cancelable, so back and outside taps cannot close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * The positive listener is set to null here and replaced after show(). The button view exists
     * only then, and a View listener stops the click from dismissing the dialog, so it stays up
     * during the download.
     */
    public void showForcedUpdateDialog(final String url, String updateMessage, Context context) {
        if (context == null || ((BasicActivity) context).getActivity().isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("软件更新")
                .setMessage(updateMessage).setPositiveButton("更新", null)
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the process exits, so whoever reads
                        // check_update_key on the next start can see that the forced update was
                        // declined.
                        DataStore.putBoolean("check_update_key", true);
                        System.exit(0);
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        startDownload(url, false);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
    }

    public void startDownload(final String url, boolean cancelable) {
        // Starts the progress bar on the calling thread before the worker thread exists, so early
        // 101 messages find a showing dialog.
        showProgress("下载中", cancelable, ProgressDialog.STYLE_HORIZONTAL);
        new Thread(new Runnable() {
            public void run() {
                String apkPath = appContext.getCacheDir().getAbsolutePath()
                        + "/pridador_o2o.apk";
                // The installer reads the app's own cache through the FileProvider; older
                // systems take only a file on shared storage.
                if (Build.VERSION.SDK_INT > 23) {
                    // From here on the field points to the cache file. installApk reads this
                    // field, not the path sent in the message.
                    apkFile = new File(apkPath);
                }
                boolean ret = downloadApk(appContext, url, apkFile);
                Message message = Message.obtain();
                if (ret) {
                    message.what = 100;
                    message.obj = apkPath;
                    handler.sendMessage(message);
                } else {
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public boolean downloadApk(Context context, String url, File apkFile) {
        try {
            // Any URL not ending in ".apk" skips the download and returns false, which
            // startDownload turns into a -1 failure message.
            if (url.endsWith(".apk")) {
                URL url2 = new URL(url);
                HttpURLConnection urlConn = (HttpURLConnection) NBSInstrumentation
                        .openConnection(url2.openConnection());
                urlConn.setConnectTimeout(50000);
                urlConn.setReadTimeout(50000);
                // Asks for an uncompressed body so the Content-Length matches the bytes that are
                // read.
                urlConn.setRequestProperty("Accept-Encoding", "identity");
                urlConn.setDoInput(true);
                urlConn.connect();
                InputStream inputStream = urlConn.getInputStream();
                // getContentLength gives -1 when the server sends no length; the value still goes
                // out as arg2.
                final long totalSize = urlConn.getContentLength();
                if (apkFile != null)
                    apkFile.createNewFile();
                // If apkFile is null this throws, and the catch below turns it into a false
                // result.
                FileOutputStream fileOut = new FileOutputStream(apkFile);
                byte buf[] = new byte[1024];
                int ch = -1;
                int count = 0;
                // Ends when read returns -1 at end of stream. Each 1024-byte chunk posts one 101
                // message carrying the running byte count and the total.
                while ((ch = inputStream.read(buf)) > 0) {
                    fileOut.write(buf, 0, ch);
                    count += ch;
                    Message message = Message.obtain();
                    message.what = 101;
                    message.arg1 = count;
                    message.arg2 = (int) totalSize;
                    handler.sendMessage(message);
                }
                fileOut.close();
                inputStream.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including a timeout after 50000 ms, is printed and reported only as
        // false.
        return false;
    }

    // 100: 下载完成，101: 下载进度，-1: 下载失败
    private Handler handler = new Handler() {
        // new Handler() binds to the looper of the thread that built the updater, so construction
        // must happen on a looper thread such as the main thread for these UI calls.
        public void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                switch (message.what) {
                    case 100:
                        // Drops queued progress messages so they cannot act on the dialog after it
                        // is dismissed below.
                        handler.removeMessages(101);
                        String apkPath = (String) message.obj;
                        installApk(apkPath);
                        dismissProgress();
                        break;

                    case 101:
                        int amount = message.arg1;
                        int total = message.arg2;
                        updateProgress(amount, total);
                        break;

                    case -1:
                        dismissProgress();
                        ToastFactory.make(appContext, "更新下载失败，请检查网络配置", Toast.LENGTH_LONG).show();

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * On API 24 and above the intent carries no FLAG_ACTIVITY_NEW_TASK, so appContext must be an
     * Activity for startActivity to work there.
     */
    void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT > 23) {

            // Grants the installer read access to the content URI for the cache file.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileUriHelper.getUriForFile(appContext, apkFile),
                    "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        appContext.startActivity(intent);
    }

    /**
     * @param message     进度对话框提示的信息
     * @param cancelWhere 是否可以中断更新，true可以，false反之
     * @param progressWay 进度对话框的样式，ProgressDialog.STYLE_HORIZONTAL或ProgressDialog.STYLE_SPINNER
     */
    public void showProgress(String message, boolean cancelWhere, int progressWay) {
        displayProgressDialog(message, cancelWhere, progressWay);
    }

    /**
     * 显示进度对话框
     */
    public void displayProgressDialog(String text, boolean can, int progressStyle) {
        // A dialog that is still showing is reused and only gets the new text; style and
        // cancelability stay as first set.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = null;
            progressDialog = new ProgressDialog(appContext);
            progressDialog.setIcon(appContext.getResources().getDrawable(R.drawable.ic_launcher));
            progressDialog.setTitle(R.string.app_name);
            progressDialog.setMessage(text);

            progressDialog.setProgressStyle(progressStyle);

            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(can);
            progressDialog.show();
            // Resets the bar to 0 of 0 for a fresh dialog.
            updateProgress(0, 0);
        } else {
            progressDialog.setMessage(text);
        }
    }

    public void updateProgress(int progress, int total) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Shifting right by 20 turns bytes into whole megabytes: 5,242,880 bytes read of
            // 12,000,000 shows 5 of 11. Files under 1 MB show 0, and an unknown total of -1 stays
            // -1.
            progressDialog.setProgress(progress >> 20);
            progressDialog.setMax(total >> 20);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even if the dialog had already gone, so the next displayProgressDialog builds a
        // new one.
        progressDialog = null;
    }
}
