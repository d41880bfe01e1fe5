package com.dalritor.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 获取本地 及 外存 存储路径
 */
public class DalriTorGetStorageUtils {
    /**
     * 构造指定文件夹完整路径
     * @deprecated  使用 getStoragePath方式,支持 Android Q 存储路径问题 <p> 请使用  {@link #getStoragePath(Context, String)}
     * @param dirType 路径
     * @param subDirs 子目录 path:type
     * @return 生成的完整路径
     */
    @Deprecated
    public String getFileStoragePath(Context context,String dirType, LinkedHashMap<String, String> subDirs) {
        StringBuilder buffer = new StringBuilder();
        String diskStatus = Environment.getExternalStorageState();
        if (diskStatus.equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                File file =context.getExternalFilesDir(dirType);
                if (file != null) {
                    buffer.append(file.getPath());
                }
            } else {
                buffer.append(Environment.getExternalStorageDirectory().getPath());
                for (String key : subDirs.keySet()) {
                    buffer.append(File.separator);
                    buffer.append(subDirs.get(key));
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 获取应用专属存储路径
     * .../Android/data/<应用包名>/files
     * @param context               上下文参数
     * @param type                  如需指定子目录，例如 “Download”
     * @return                      返回的存储路径
     */
    public String getStoragePath(Context context, String type) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return context.getExternalFilesDir(type).getAbsolutePath();
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }


}
