package android.support.v4.b;

import android.app.FragmentTransaction;

/** Stand-in for the support library's FragmentTransaction under its shrunk name; hands on to the framework's. */
public class v {
    private final FragmentTransaction transaction;

    v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace. */
    public v a(int containerViewId, l fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit. */
    public int a() {
        return transaction.commit();
    }
}
