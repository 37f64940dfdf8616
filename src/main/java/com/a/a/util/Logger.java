/*
 * Thin wrapper over android.util.Log that writes every message under ImageLoader.TAG. All public
 * methods go through one private log method, which the disabled flag can switch off.
 */
package com.a.a.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
    /**
     * Volatile, so a change made on one thread is seen by every thread that logs.
     */
    private static volatile boolean disabled = false;

    private static void log(int priority, Throwable ex, String message, Object... args) {
        if (disabled) return;

        // Args are applied with String.format only when some are passed, so a message with a
        // literal percent sign and no args is logged unchanged.
        if (args.length > 0) message = String.format(message, args);
        if (ex != null) {
            if (message == null) {
                message = ex.getMessage();
            }
            // For an exception, a null message falls back to the exception's own message. The full
            // stack trace is then appended on a new line.
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(ex));
        }
        Log.println(priority, ImageLoader.TAG, message);
    }

    /**
     * Log a message with {@linkplain Log#DEBUG debug} priority
     */
    public static void logDebug(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    /**
     * Log thrown exception
     */
    public static void logException(Throwable ex) {
        log(Log.ERROR, ex, null);
    }

    /**
     * Log a message with {@linkplain Log#INFO info} priority
     */
    public static void logInfo(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    /**
     * Log a message with {@linkplain Log#WARN warn} priority
     */
    public static void logWarn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    /**
     * Log a message with {@linkplain Log#ERROR error} priority
     */
    public static void logError(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }
}
