/*
 * A static logging front end over android.util.Log. Every call carries a level and a tag prefixed
 * with "Caller". Messages below the fixed threshold logLevel are dropped. Long messages are cut
 * into 3500-character pieces, and print sends each piece to the Log method that matches its level.
 */
package com.lorlator.caller.util;

import android.util.Log;

/**
 * logger
 */
public class Logger {

    /**
     * The threshold is resolved once from the label "ERROR", which gives 4. As a result debug,
     * info and warn calls print nothing, and isDebug returns false.
     */
    public static final int logLevel = LogLevel.levelOf("ERROR");

    /**
     * debug
     */
    public static void debug(String message) {
        log(LogLevel.DEBUG, "Caller", message, null);
    }

    /**
     * debug
     */
    public static void debug(String tag, String message) {
        log(LogLevel.DEBUG, "Caller" + tag, message, null);
    }

    public static void warn(String tag, String message) {
        log(LogLevel.WARN, "Caller" + tag, message, null);
    }

    public static void error(String tag, String message) {
        log(LogLevel.ERROR, "Caller" + tag, message, null);
    }

    public static void info(String message) {
        log(LogLevel.INFO, "Caller", message, null);
    }


    /**
     * info
     */
    public static void info(String tag, String message) {
        log(LogLevel.INFO, "Caller" + tag, message, null);
    }

    /**
     * 是否为调试版本
     */
    public static boolean isDebug() {
        return logLevel == LogLevel.DEBUG.level;
    }

    private static void log(LogLevel level, String tag, String msg, Throwable t) {
        // A lower number means less severe, so e.g. WARN (3) is below 4 and is dropped.
        if (level.level < logLevel) {
            return;
        }

        int size = 3500;
        int length = msg.length();
        if (length < size) {
            print(level, tag, msg, t);
        } else {//日志长度，大于单行显示限制，分段显示
            // E.g. a message of length 8000 prints the ranges 0-3500, 3500-7000 and 7000-8000.
            for (int i = 0; i <= length; i += size) {//循环分段显示
                if (i + size <= length) {//剩余长度大于单段显示限制
                    print(level, tag, msg.substring(i, i + size), t);
                } else {//分段处理
                    print(level, tag, msg.substring(i, length), t);
                }
            }
        }
    }

    private static void print(LogLevel level, String tag, String msg, Throwable t) {
        switch (level) {
            case DEBUG:
                if (t == null) Log.d(tag, msg);
                else Log.d(tag, msg, t);
                break;
            case WARN:
                if (t == null) Log.w(tag, msg);
                else Log.w(tag, msg, t);
                break;
            case ERROR:
                if (t == null) Log.e(tag, msg);
                else Log.e(tag, msg, t);
                break;
            // INFO, and any level not listed above, goes to Log.i.
            default:
                if (t == null) Log.i(tag, msg);
                else Log.i(tag, msg, t);
                break;
        }
    }
}
