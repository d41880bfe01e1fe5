/*
 * Formats second-based timestamps as text.
 */
package com.dalritor.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DalriTorDateUtils {

    /**
     * @param seconds 秒级时间戳
     * @return yyyy-MM-dd HH:mm
     */
    public static String getTime(long seconds) {
        // Seconds are scaled to milliseconds and formatted in the device's default time zone, so 0
        // reads "1970-01-01 08:00" in UTC+8.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
