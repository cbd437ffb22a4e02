package com.ram.speed.booster.interfaces;

import com.ram.speed.booster.utils.ProcessInfo;

import java.util.List;

/** Stand-in for the RAM booster library's scan listener. */
public interface ScanListener {
    void onStarted();

    /** Scanning finished, with the memory figures in MB and the processes found. */
    void onFinished(long availableMb, long totalMb, List<ProcessInfo> processes);
}
