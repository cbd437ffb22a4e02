package com.ram.speed.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.ram.speed.booster.interfaces.CleanListener;
import com.ram.speed.booster.interfaces.ScanListener;
import com.ram.speed.booster.utils.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside RAM booster library: a small working replacement over ActivityManager.
 * A scan finds the running app processes other than this app's; a clean ends their background
 * processes. Both report the memory figures in MB.
 */
public class RAMBooster {
    private static final String TAG = "SpeedBooster";
    private final String ownPackage;
    private final ActivityManager activityManager;
    private final List<ActivityManager.RunningAppProcessInfo> found = new ArrayList<>();
    private boolean debug;
    private ScanListener scanListener;
    private CleanListener cleanListener;

    public RAMBooster(Context context) {
        ownPackage = context.getPackageName();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Turns the log lines on or off. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public void setCleanListener(CleanListener listener) {
        cleanListener = listener;
    }

    /** Scans the running processes; with includeSystem false, the system's (uid below the apps') are left out. */
    public void startScan(boolean includeSystem) {
        scanListener.onStarted();
        found.clear();
        List<ProcessInfo> processes = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                if (info.processName.equals(ownPackage) || info.processName.startsWith(ownPackage + ":")
                        || (!includeSystem && info.uid < Process.FIRST_APPLICATION_UID)) {
                    continue;
                }
                found.add(info);
                processes.add(new ProcessInfo(info.processName));
            }
        }
        log("scan found " + processes.size() + " processes");
        ActivityManager.MemoryInfo memory = memory();
        scanListener.onFinished(memory.availMem / 1048576L, memory.totalMem / 1048576L, processes);
    }

    /** Ends the background processes of the packages that the last scan found. */
    public void startClean() {
        cleanListener.onStarted();
        for (ActivityManager.RunningAppProcessInfo info : found) {
            for (String packageName : info.pkgList) {
                log("killing " + packageName);
                activityManager.killBackgroundProcesses(packageName);
            }
        }
        ActivityManager.MemoryInfo memory = memory();
        cleanListener.onFinished(memory.availMem / 1048576L, memory.totalMem / 1048576L);
    }

    private ActivityManager.MemoryInfo memory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memory);
        return memory;
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
