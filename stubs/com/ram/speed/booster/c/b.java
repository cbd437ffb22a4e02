package com.ram.speed.booster.c;

/** Stand-in for the RAM booster library's running process. */
public class b {
    private final String name;

    public b(String name) {
        this.name = name;
    }

    /** The process name. */
    public String a() {
        return name;
    }
}
