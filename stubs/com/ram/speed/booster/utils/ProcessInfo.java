package com.ram.speed.booster.utils;

/** Stand-in for the RAM booster library's running process. */
public class ProcessInfo {
    private final String name;

    public ProcessInfo(String name) {
        this.name = name;
    }

    public String getProcessName() {
        return name;
    }
}
