/*
 * Uncaught-exception handler installed by AppInitializer.setCrashHandler. It renders the
 * throwable's stack trace as text and adds the thread id and the app version name. It then writes
 * that text to a new file in the "errorLog" cache directory from FileUtils, has CrashToastThread
 * show a message, and kills its own process. The context given at construction is shared with
 * CrashToastThread through the package-visible context field and must stay usable until the
 * process ends. Failures while capturing or saving are printed and ignored, so the kill step is
 * still reached.
 */
package com.torbedex.lift;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torbedex.lift.utils.DebugLog;
import com.torbedex.lift.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * 程序的Crash处理
 * </p>
 * 需要在Application内挂载。
 * <p>
 * 当UncaughtException发生时会转入该重写的方法来处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Package-private so CrashToastThread can read it to build the toast.
     */
    Context context;
    private File logFile;

    public CrashHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns the package's versionName. It returns "" when that name is null or empty, or when
     * the package lookup or any other call here throws; the exception is swallowed so building the
     * report goes on.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
        }

        return versionName;
    }

    private void showCrashToast() {
        CrashToastThread cThread = new CrashToastThread(this);
        cThread.start();
    }

    private void saveCrashLog(String msg) {
        File path = FileUtils.getCacheDir(context, "errorLog");
        // The name is the current time in milliseconds plus ".log". If such a file already exists
        // it is deleted before rewriting; otherwise the parent directories are created first.
        logFile = new File(path, System.currentTimeMillis() + ".log");
        if (logFile.exists()) {
            logFile.delete();
        } else {
            logFile.getParentFile().mkdirs();
        }
        FileOutputStream outStream = null;
        try {
            logFile.createNewFile();
            outStream = new FileOutputStream(logFile);
            // The bytes use the platform default charset. Any write error is printed, and the
            // stream is still closed in finally.
            outStream.write(msg.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Order matters: broadcast the exit first, capture the stack trace, log it, write the file,
     * then start the toast thread. Finally this thread sleeps 1000 ms while the toast thread runs,
     * and the process is killed.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ByteArrayOutputStream baos = null;
        PrintStream printStream = null;
        StringBuilder sb = new StringBuilder();

        // 如果程序摔死，关掉这个程序的整个进程
        if (context != null) {
            Intent in = new Intent("global_exit_app");
            context.sendBroadcast(in);
        }

        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            // The trace, including its causes, is rendered into the in-memory buffer and then
            // decoded with the default charset.
            ex.printStackTrace(printStream);
            byte[] btData = baos.toByteArray();
            sb.append(new String(btData));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (printStream != null) {
                    printStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        long threadId = thread.getId();

        // Logged before the thread id and version are appended, so this log line carries only the
        // trace while the file gets all three.
        DebugLog.log("Thread.getName()=" + thread.getName() + " id=" + threadId + " state=" + thread.getState() + ", info = " + sb.toString());

        sb.append("\n").append("threadId=" + threadId);
        sb.append("\n").append("currentVersion=" + getAppVersion(context));

        saveCrashLog(sb.toString());

        // The toast runs on its own thread with its own looper, because this thread is inside the
        // handler and will not process messages again.
        showCrashToast();

        try {
            // A one-second pause gives the toast thread time to show; an interrupt only ends the
            // wait early.
            Thread.sleep(1000L);
        } catch (Exception e) {
        }

        // Kills the process outright, so control never returns to the thread that failed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
