/*
 * Sets up a log folder and runs a LogcatReader thread that copies logcat lines into a daily file
 * there. init picks the folder through getLogFile. startLogcat stores that folder in the static
 * logDir before creating the reader, which receives this process's pid as the text to match.
 * stopLogcat asks the reader to stop and drops it, so a later start creates a fresh thread. The
 * reader uses the two SimpleDateFormat fields to name the file and to timestamp each line.
 */
package com.lorlator.caller.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * LogManager
 */
public class LogManager {

    private static LogManager instance = null;

    private static String appLogDirSuffix = "/caller/";
    private static String logDirName = "log";

    private static String externalLogRoot = Environment
            .getExternalStorageDirectory() + appLogDirSuffix;

    private LogcatReader logcatReader = null;
    private static String logDir;

    SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int pid;

    private LogManager() {
        this.pid = android.os.Process.myPid();
    }

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /**
     * Gets the log folder based on the name given, creating it if needed
     */
    public static File getLogFile(Context context, String name) {
        File outFile;

        if (isExternalStorageMounted() && isExternalStorageWritable()) {
            outFile = new File(externalLogRoot, name);
        } else {
            // When the external check fails, the app's internal files directory is used, under the
            // same /caller/ suffix.
            outFile = new File(context.getApplicationContext().getFilesDir(),
                    appLogDirSuffix + name);
        }
        if (!outFile.exists()) {
            // mkdirs creates the whole path as folders, so the returned File is a directory named
            // after name.
            outFile.mkdirs();
        }
        return outFile;
    }

    /**
     * Sets the log folder path, creating the folder if it does not exist
     */
    private void setLogDir(String logDirPath) {
        File file = new File(logDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Fails when something that is not a folder already sits at the path.
        if (!file.isDirectory()) {
            throw new IllegalArgumentException(
                    "The logcat folder path is not a directory: " + logDirPath);
        }
        // A trailing slash is added when it is missing.
        if (logDirPath.endsWith("/")) {
            LogManager.logDir = logDirPath;
        } else {
            LogManager.logDir = logDirPath + "/";
        }
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public void init(Context context) {
        String logDirPath = getLogFile(context, logDirName).getAbsolutePath();
        LogManager.getInstance().startLogcat(logDirPath);
    }

    public void startLogcat(String logDirPath) {
        setLogDir(logDirPath);
        // Thread.start may run only once per thread, so startLogcat must not be called again until
        // stopLogcat has cleared the reader.
        if (logcatReader == null) {
            logcatReader = new LogcatReader(this, String.valueOf(pid), logDir);
        }
        logcatReader.start();
    }

    /** log收集结束，关闭。 */
    public void release() {
        LogManager.getInstance().stopLogcat();
    }

    /**
     * Stop logcat reader
     */
    public void stopLogcat() {
        if (logcatReader != null) {
            // This only sets a flag. The reader thread ends after its pending readLine returns.
            logcatReader.stopReading();
            logcatReader = null;
        }
    }

}
