package com.ram.speed.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside RAM booster library: a small working replacement over ActivityManager.
 * A scan finds the running app processes other than this app's; a clean ends their background
 * processes. Both report the memory figures in MB.
 */
public class a_2 {
    private static final String TAG = "SpeedBooster";
    private final String ownPackage;
    private final ActivityManager activityManager;
    private final List<ActivityManager.RunningAppProcessInfo> found = new ArrayList<>();
    private boolean debug;
    private com.ram.speed.booster.a.b scanListener;
    private com.ram.speed.booster.a.a cleanListener;

    public a_2(Context context) {
        ownPackage = context.getPackageName();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Turns the log lines on or off. */
    public void a(boolean debug) {
        this.debug = debug;
    }

    public void a(com.ram.speed.booster.a.b listener) {
        scanListener = listener;
    }

    public void a(com.ram.speed.booster.a.a listener) {
        cleanListener = listener;
    }

    /** Scans the running processes; with includeSystem false, the system's (uid below the apps') are left out. */
    public void b(boolean includeSystem) {
        scanListener.a();
        found.clear();
        List<com.ram.speed.booster.c.b> processes = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                if (info.processName.equals(ownPackage) || info.processName.startsWith(ownPackage + ":")
                        || (!includeSystem && info.uid < Process.FIRST_APPLICATION_UID)) {
                    continue;
                }
                found.add(info);
                processes.add(new com.ram.speed.booster.c.b(info.processName));
            }
        }
        log("scan found " + processes.size() + " processes");
        ActivityManager.MemoryInfo memory = memory();
        scanListener.a(memory.availMem / 1048576L, memory.totalMem / 1048576L, processes);
    }

    /** Ends the background processes of the packages that the last scan found. */
    public void f() {
        cleanListener.a();
        for (ActivityManager.RunningAppProcessInfo info : found) {
            for (String packageName : info.pkgList) {
                log("killing " + packageName);
                activityManager.killBackgroundProcesses(packageName);
            }
        }
        ActivityManager.MemoryInfo memory = memory();
        cleanListener.a(memory.availMem / 1048576L, memory.totalMem / 1048576L);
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
