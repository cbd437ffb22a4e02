package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** Stand-in for the support library's AlertDialog under its shrunk name; hands on to the framework's. */
public class d {

    /** AlertDialog.Builder. */
    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** setView. */
        public a b(View view) {
            builder.setView(view);
            return this;
        }

        /** setCancelable. */
        public a a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** create. */
        public AlertDialog b() {
            return builder.create();
        }
    }
}
