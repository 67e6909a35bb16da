/*
 * Both methods write at error level to the Android log: logError under the caller's tag, and
 * report under a fixed tag with the type put before the message.
 */
package com.galvivo.engineer;

import android.util.Log;

/**
 * Error reporting; the reporting service is not part of this app, so reports go to the log.
 */
public class ErrorReporter {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void report(String type, String message) {
        Log.e("ErrorReporter", type + ": " + message);
    }
}
