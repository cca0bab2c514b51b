/*
 * Keeps one partial wake lock per background task, keyed by an increasing id, so the CPU stays
 * awake between start and stop.
 */
package com.dorbefen.locationmanager.util;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public class BackgroundTaskManager {
    private static final BackgroundTaskManager instance = new BackgroundTaskManager();
    private final Map<Integer, PowerManager.WakeLock> tasks = new HashMap<>();
    private int lastId;

    public static BackgroundTaskManager getInstance() {
        return instance;
    }

    public synchronized int startBackgroundTask(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The pre-increment makes the first id 1 and gives each lock a distinct tag.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "locationmanager:task" + ++lastId);
        // The 180000 ms timeout releases the lock after three minutes even if stop is never
        // called.
        wakeLock.acquire(180000);
        tasks.put(lastId, wakeLock);
        return lastId;
    }

    public synchronized void stopBackgroundTask(Context context, int taskId) {
        // remove makes a repeated stop a no-op, and isHeld skips a lock that has already timed
        // out.
        PowerManager.WakeLock wakeLock = tasks.remove(taskId);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
