/*
 * A background thread that runs logcat with the filter specs *:e and *:w. It keeps only the lines
 * containing the given tag and appends each one with a timestamp to a per-day file in the log
 * folder. The constructor opens the file in append mode, so several runs on the same day share one
 * file. If opening fails, lines are still read but nothing is written. stopReading clears a flag
 * that is checked between lines. The finally block destroys the process and closes both streams
 * however the loop ends.
 */
package com.lorlator.caller.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

/**
 * 收集日志
 */
class LogcatReader extends Thread
{
    private Process process;
    final  LogManager   manager;
    private BufferedReader reader    = null;
    private boolean isRunning = true;
    String[] command          = null;
    private FileOutputStream output    = null;
    private String tag = null;

    public LogcatReader(LogManager manager , String tag, String logDir)
    {
        super();
        this.manager = manager;
        this.tag = tag;

        try
        {

            // The file name is "logcat-" plus the manager's yyyyMMdd date plus ".log", fixed when
            // the reader is built.
            output = new FileOutputStream(new File(logDir,"logcat-"+ manager.fileNameFormat.format(new Date()) +".log"), true);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }

        // An argument list, run without a shell: the lines are kept by tag in run(), not by a grep.
        command = new String[] {"logcat", "*:e", "*:w"};
    }

    public void stopReading()
    {
        isRunning = false;
    }

    @Override
    public void run()
    {
        try
        {
            process = Runtime.getRuntime().exec(command);

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = null;
            // readLine blocks until logcat prints, so a stop takes effect only when the next line
            // arrives or the stream ends.
            while(isRunning && (line = reader.readLine()) != null)
            {
                if(!isRunning)
                {
                    break;
                }
                if(line.length() == 0)
                {
                    continue;
                }
                // A line is kept when it contains the tag text anywhere.
                if(output != null && line.contains(tag))
                {
                    // Each kept line is written as the manager's yyyy-MM-dd HH:mm:ss copy time,
                    // two spaces, the line and a newline.
                    output.write((manager.timeFormat.format(new Date())+"  " + line + "\n").getBytes());
                }
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(process != null)
            {
                // Destroying the process ends logcat, which would otherwise keep running after the
                // loop exits.
                process.destroy();
                process = null;
            }
            if(reader != null)
            {
                try
                {
                    reader.close();
                    reader = null;
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
            if(output != null)
            {
                try
                {
                    output.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                output = null;
            }
        }
    }
}
