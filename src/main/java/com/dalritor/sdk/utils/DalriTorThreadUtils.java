package com.dalritor.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 线程工具：主线程执行、单线程池、定时线程池
 */
public enum DalriTorThreadUtils {
    INSTANCE;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One worker: the SDK's requests run one after the other, in the order asked.
     */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dalritor-single");
        thread.setDaemon(true);
        return thread;
    });

    private final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "dalritor-scheduled");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public void excuteInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void singleThreadPool(Runnable runnable) {
        singleThreadExecutor.execute(runnable);
    }

    public ScheduledExecutorService scheduledExecutorService() {
        return scheduledExecutor;
    }
}
