/*
 * Lazily builds one process-wide pair of executors. Tasks given to diskIO run one at a time, in
 * submission order, on a single background thread. Tasks given to mainThread are posted to the
 * main looper's queue.
 */
package com.heytap.wearable.support.watchface.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors: one that posts to the main looper and one background thread for disk and
 * binder work.
 */
public class AppExecutors {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AppExecutors sInstance;

    private final Executor mDiskIO = Executors.newSingleThreadExecutor();
    private final Executor mMainThread = new MainThreadExecutor();

    public static AppExecutors getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from each building one.
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return mDiskIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    }
}
