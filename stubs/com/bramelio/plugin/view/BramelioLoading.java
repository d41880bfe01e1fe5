// Stand-in for the payment plugin's loading dialog (com.bramelio.plugin, not served by any registry):
// a plain progress dialog with a message.
package com.bramelio.plugin.view;

import android.app.Activity;
import android.app.ProgressDialog;

public class BramelioLoading {
    private final ProgressDialog dialog;

    public BramelioLoading(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
    }

    public void setLoadingMsg(String msg) {
        dialog.setMessage(msg);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
