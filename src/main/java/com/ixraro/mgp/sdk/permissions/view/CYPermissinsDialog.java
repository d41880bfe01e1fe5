/*
 * Dialog built entirely in code: a vertical layout with the message text above a trailing-aligned
 * row holding a cancel button and a settings button. Each click goes to whichever listener is set
 * at click time, so listeners can be attached after construction, as CYPermissions does. With no
 * listener set, a click does nothing and the dialog stays open. Because it is not cancelable, only
 * an explicit dismiss closes it.
 */
package com.ixraro.mgp.sdk.permissions.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 权限对话框：一段说明，“取消”和“去设置”两个按钮，按钮的动作由监听器决定。
 */
public class CYPermissinsDialog extends Dialog {

    public interface onCancelOnclickListener {
        void onCancelClick();
    }

    public interface onSettingsOnclickListener {
        void onSettingsClick();
    }

    private onCancelOnclickListener cancelListener;
    private onSettingsOnclickListener settingsListener;

    public CYPermissinsDialog(Context context, String message) {
        super(context);
        // The back key and taps outside do not close the dialog, so the user must choose a button
        // or code must dismiss it.
        setCancelable(false);

        // Converts 16dp to pixels: a density of 2.0 gives 32, and 1.5 gives 24; any fraction is
        // truncated by the cast.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END puts the buttons on the trailing edge, which is the right side in left-to-right
        // layouts.
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            // A click made before a listener is attached is ignored rather than throwing.
            if (cancelListener != null) {
                cancelListener.onCancelClick();
            }
        });
        Button settings = new Button(context);
        settings.setText("去设置");
        settings.setOnClickListener(v -> {
            if (settingsListener != null) {
                settingsListener.onSettingsClick();
            }
        });
        buttons.addView(cancel);
        buttons.addView(settings);
        root.addView(buttons);

        setContentView(root);
    }

    public void setOnCancelOnclickListener(onCancelOnclickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnSettingsOnclickListener(onSettingsOnclickListener listener) {
        this.settingsListener = listener;
    }
}
