package com.ram.speed.booster.a;

import java.util.List;

/** Stand-in for the RAM booster library's scan listener. */
public interface b {
    /** Scanning started. */
    void a();

    /** Scanning finished, with the memory figures in MB and the processes found. */
    void a(long availableMb, long totalMb, List<com.ram.speed.booster.c.b> processes);
}
