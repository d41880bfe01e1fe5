/*
 * Keeps one shared broadcast receiver that downloads APK files through the system DownloadManager
 * into the app's external "sandglass" folder and offers each finished file to the package
 * installer. downApk enqueues a request and records the returned download id against the file
 * name. onReceive, on the download-complete broadcast, looks that id up, turns the file into a
 * FileProvider content URI and starts an install view. downApk must run first for an id, because
 * onReceive finds the file only through the map it fills, and removeApk uses the DownloadManager
 * that downApk obtains.
 */
package com.dalritor.game.view;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.collection.LongSparseArray;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * @描述: 基于DownloadManager的apk下载完成监听
 * @注意: 用完记得调用removeApk()方法，否则下载数据一直在数据库中。
 */

public class DownloadCompleteReceiver extends BroadcastReceiver {
    private LongSparseArray<String> downFiles = new LongSparseArray<>();/*下载文件dowloadId与fileName对应*/
    private DownloadManager downloadManager;

    /**
     * The constructor is private so every caller goes through getInstance; the instance that
     * recorded an id must be the same one that handles its completion broadcast.
     */
    private DownloadCompleteReceiver() {

    }

    private static class DownloadCompleteReceiverHolder {
        /**
         * Java虚拟机保证实例化只发生一次(即静态内部类没有被主动使用的时候不会被加载)，所以这里只会实例化一次
         **/
        private static final DownloadCompleteReceiver instance = new DownloadCompleteReceiver();
    }

    public static DownloadCompleteReceiver getInstance() {
        return DownloadCompleteReceiverHolder.instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取下载Id
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The id defaults to -1 when the broadcast carries no download id extra.
            String downFileName = downFiles.get(downId);
            //获取下载文件（经FileProvider交给安装程序）
            Uri downloadFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",
                    new File(context.getExternalFilesDir("sandglass"), downFileName));
            //创建安装意图
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The installer gets read access only to this content URI, so it can open a file that
            // lives in the app's own storage.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(downloadFile, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }
    }

    //核心方法
    public synchronized void downApk(Context context, String url) {
        // The file name is the text after the last slash, so a URL ending in "/files/game.apk"
        // gives "game.apk", and a URL with no slash gives the whole string.
        String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        // The service is fetched once, from the first context passed, and then reused.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
        down.setTitle(filename);
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//通知栏显示下载进度及完成通知
        down.setVisibleInDownloadsUi(false);
        // Android 10 and later accept only standard public folders, so the app's own one is used.
        down.setDestinationInExternalFilesDir(context, "sandglass", filename);
        // enqueue returns the id that later comes back in the completion broadcast as
        // EXTRA_DOWNLOAD_ID.
        long downloadId = downloadManager.enqueue(down);
        downFiles.put(downloadId, filename);
    }

    public synchronized void removeApk(long downId) {
        downloadManager.remove(downId);//downFiles中对应的记录不会被移除
    }
}
