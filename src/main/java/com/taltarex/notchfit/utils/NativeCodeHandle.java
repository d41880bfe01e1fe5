/*
 * Copies an image into the external camera folder under a time-stamped name, then broadcasts a
 * media scan for the new file. Errors during copying are printed and not passed to the caller.
 */
package com.taltarex.notchfit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NativeCodeHandle {

    /**
     * Streams bytes through a 1 KB buffer until read returns -1. The finally block closes
     * whichever streams were opened, so the input is closed even if the output file cannot be
     * created.
     */
    public static void CopyFileTo(String srcPath, String desPath) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcPath);
            outputStream = new FileOutputStream(desPath);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void SaveImageToAlbum(String src, Context context) {
        // The copy runs only if the camera folder exists or can be made with a single mkdir.
        if (isFolderExists(Environment.getExternalStorageDirectory() + "/DCIM/Camera/")) {
            // Names carry a fourteen-digit stamp from year down to second.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String dest = Environment.getExternalStorageDirectory() + String.format("/DCIM/Camera/IMG_zbsd_%s.jpg",
                    simpleDateFormat.format(new Date()));
            CopyFileTo(src, dest);
            scanPhotos(dest, context);
        }
    }

    public static boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        // mkdir creates only the last path element, so false comes back when a parent directory is
        // missing.
        if (!file.exists()) {
            if (file.mkdir()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static void scanPhotos(String filePath, Context context) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }
}
