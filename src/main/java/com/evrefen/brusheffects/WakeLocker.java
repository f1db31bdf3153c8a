/*
 * Keeps at most one partial wake lock, in a static field. acquire releases any held lock before
 * taking a new one, and release clears the field, so repeated calls never stack locks.
 */
package com.evrefen.brusheffects;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock while a pushed message is handled.
 */
public abstract class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        // A second acquire without a release swaps the lock instead of holding two.
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "brusheffects:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        // The field is cleared even when it was already null, so release may be called any number
        // of times.
        wakeLock = null;
    }
}
