package com.ram.speed.booster.interfaces;

/** Stand-in for the RAM booster library's clean listener. */
public interface CleanListener {
    void onStarted();

    /** Cleaning finished, with the memory figures read afterwards in MB. */
    void onFinished(long availableMb, long totalMb);
}
