/*
 * Static wrappers over android.util.Log that log only while the public, mutable DEBUG_MODE flag is
 * true. Each message gets the calling thread's name and id as a prefix.
 */
package com.melvebex.cailifang.utils;

import android.util.Log;

/**
 * log util
 */
public class RndLog {

    public static boolean DEBUG_MODE = true;

    /**
     * A thread named main with id 1 gives "[main-1] "; when DEBUG_MODE is false no prefix is
     * added.
     */
    public static String getPrefix() {
        return (DEBUG_MODE ? "[" + Thread.currentThread().getName() + "-" + Thread.currentThread().getId() + "] " : "");
    }

    public static void e(String tag, String msg) {
        if (DEBUG_MODE) Log.e(tag, getPrefix() + msg);
    }

    public static void e(String tag, String msg, Exception exception) {
        if (DEBUG_MODE) Log.e(tag, getPrefix() + msg, exception);
    }

    public static void w(String tag, String msg) {
        if (DEBUG_MODE) Log.w(tag, getPrefix() + msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG_MODE) Log.i(tag, getPrefix() + msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG_MODE) Log.d(tag, getPrefix() + msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG_MODE) Log.v(tag, getPrefix() + msg);
    }
}
