package android.support.v4.b;

import android.app.FragmentManager;

/** Stand-in for the support library's FragmentManager under a shrunk name; hands on to the framework's. */
public class q {
    private final FragmentManager manager;

    q(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction. */
    public v a() {
        return new v(manager.beginTransaction());
    }
}
