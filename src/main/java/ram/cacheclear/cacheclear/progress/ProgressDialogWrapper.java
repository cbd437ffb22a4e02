/*
 * A Dialog whose show and dismiss act on an inner AlertDialog built once in the constructor from
 * the progresslayout view.
 */
package ram.cacheclear.cacheclear.progress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import ram.cacheclear.cacheclear.R;

public class ProgressDialogWrapper  extends Dialog {

    private Dialog dialog;
    private Context context;

    public ProgressDialogWrapper(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    public void initDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imageRamBoosterProgress = inflater.inflate(R.layout.progresslayout, null);
        builder.setView(imageRamBoosterProgress);
        // The back key and outside touches cannot close it; only dismiss() does.
        builder.setCancelable(false);

        dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void dismiss() {
        // The null check makes dismiss a no-op if no inner dialog was built.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void show() {
        if (dialog != null){
            dialog.show();
        }
    }
}
