package com.ram.speed.booster.a;

/** Stand-in for the RAM booster library's clean listener. */
public interface a {
    /** Cleaning started. */
    void a();

    /** Cleaning finished, with the memory figures read afterwards in MB. */
    void a(long availableMb, long totalMb);
}
