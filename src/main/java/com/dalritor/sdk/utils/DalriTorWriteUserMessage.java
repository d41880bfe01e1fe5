/*
 * Keeps two files in a "dalritor" folder under the app's private files directory: writeLog appends
 * timestamped lines to a log file, and deleteFileToken removes a token file. One lazily built
 * instance serves both methods, and both are synchronized on it, so appends and deletes from
 * different threads do not interleave. Both methods find the folder through dir(). It prefers
 * DalriTorConfig.context over DalriTorConfig.s_Activity and yields null when neither is set or the
 * folder cannot be made, so calls made that early are silently dropped.
 */
package com.dalritor.sdk.utils;

import android.content.Context;

import com.dalritor.sdk.model.DalriTorConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户信息文件：登录日志（user.log）与文件中的 token（token），位于应用私有目录 dalritor/ 下
 */
public class DalriTorWriteUserMessage {
    private static final String DIR = "dalritor";
    private static final String LOG_FILE = "user.log";
    private static final String TOKEN_FILE = "token";

    private DalriTorWriteUserMessage() {
    }

    public static DalriTorWriteUserMessage getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initialises Holder only when getInstance first touches it, so the instance is
     * created lazily and thread-safely without explicit locking.
     */
    private static class Holder {
        private static final DalriTorWriteUserMessage INSTANCE = new DalriTorWriteUserMessage();
    }

    /**
     * Appends one line, "time message", to the log. Does nothing before the SDK knows a context.
     */
    public synchronized void writeLog(String message) {
        File dir = dir();
        if (dir == null) {
            return;
        }
        // The trailing "\n" makes each call one line, but a message that itself contains line
        // breaks spans several lines.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + message + "\n";
        // The true argument opens the file for appending. Try-with-resources closes the writer,
        // which flushes the line. An IOException is only printed, so logging never throws to the
        // caller.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, LOG_FILE), true), StandardCharsets.UTF_8)) {
            writer.write(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件里的token
     */
    public synchronized void deleteFileToken() {
        File dir = dir();
        if (dir == null) {
            return;
        }
        File token = new File(dir, TOKEN_FILE);
        if (token.exists()) {
            token.delete();
        }
    }

    private File dir() {
        Context context = DalriTorConfig.context != null ? DalriTorConfig.context : DalriTorConfig.s_Activity;
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR);
        // The exists() check comes first because mkdirs() returns false for a folder that is
        // already there, which would otherwise be taken as failure.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
