/*
 * Downloads an update package over HTTP into one cached file, 1.apk, under dalritor/apk in the
 * app's storage directory, and reports progress, success and failure to an OnDownloadListener. The
 * constructor runs on the first getInstance call and builds the directory from
 * DalriTorConfig.s_Activity, so that activity must be set before then. downloadApk queues the
 * request on OkHttp and passes a successful response to startWriteApk. startWriteApk reuses an
 * existing file whose length matches the body's content length, and otherwise streams the body to
 * disk.
 */
package com.dalritor.sdk.utils;

import android.text.TextUtils;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.model.DalriTorConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class DalriTorDownloadUtils {
    /**
     * Directory that holds 1.apk; when it is empty, startWriteApk neither reuses nor writes and
     * deleteFileApk does nothing.
     */
    private String path = "";

    private DalriTorDownloadUtils() {
        path = new DalriTorGetStorageUtils().getStoragePath(DalriTorConfig.s_Activity,
                "dalritor" +File.separator+ "apk");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Holder class idiom: the JVM initialises the holder, and so runs the constructor, exactly
     * once on the first call, without explicit locking.
     */
    public static DalriTorDownloadUtils getInstance() {
        return DalriTorDownloadUtilsHolder.INSTANCE;
    }


    private static class DalriTorDownloadUtilsHolder {
        private static final DalriTorDownloadUtils INSTANCE = new DalriTorDownloadUtils();
    }

    /**
     * 下载更新包方法,保存到应用存储目录下的 dalritor/apk
     *
     * @param url      下载路径
     * @param listener 回调
     */
    public void downloadApk(String url, OnDownloadListener listener) {
        // The default User-Agent is replaced by the device user agent with CXOkHttp appended, and
        // every call builds a new client with N_HTTP_TIME_OUT-second timeouts.
        final Request request = new Request.Builder()
                .url(url).removeHeader("User-Agent")
                .addHeader("User-Agent", DalriTorDeviceUtils.getUserAgent() + "CXOkHttp")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, so the
        // listener is called off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status or a missing body fails with the status code, e.g. "Unexpected
                // HTTP response: 404", and nothing is written.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    listener.onDownloadFailed(new IOException("Unexpected HTTP response: " + response.code()));
                    return;
                }
                startWriteApk(response, listener);
                response.close();
            }


        });
    }
    /**
     * 开始写入 apk 文件
     */
    private synchronized void startWriteApk(Response response, OnDownloadListener listener) {
        // synchronized, so two responses cannot write 1.apk at once. An existing file is reported
        // as downloaded without reading the body only when its size equals contentLength; an
        // unknown length of -1 never matches, so the old file is deleted and replaced.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path, "1.apk");
            if (file.exists()) {
                if (response.body() != null) {
                    if (response.body().contentLength() == file.length()) {
                        listener.onDownloadSuccess(file);
                        return;
                    } else {
                        deleteFileApk();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path, "1.apk");
            InputStream is = null;
            byte[] buf = new byte[1024 * 8];
            int len;
            FileOutputStream fos = null;
            try {
                is = response.body().byteStream();
                long total = response.body().contentLength();
                fos = new FileOutputStream(file);
                long sum = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // The percentage is truncated to an int, e.g. 4096 of 8192 bytes gives 50;
                    // with no length from the server, total is -1 and every update reports 0.
                    int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                    listener.onDownloading(progress);
                }
                fos.flush();
                listener.onDownloadSuccess(file);
            } catch (Exception e) {
                listener.onDownloadFailed(e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载回调
     */
    public interface OnDownloadListener {

        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress 进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

      /**
       * The result of File.delete is ignored, so a failed deletion is not reported.
       */
      public void deleteFileApk(){
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path, "1.apk");
            if (file.exists()){
             file.delete();
            }
        }
    }
}
