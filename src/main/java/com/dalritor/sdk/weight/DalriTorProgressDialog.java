/*
 * A Dialog that can only be built through createDialog, which applies the style and layout found
 * by name and turns off cancelling by an outside touch; setCancelable is left untouched here.
 */
package com.dalritor.sdk.weight;

import android.app.Dialog;
import android.content.Context;

import com.dalritor.sdk.utils.DalriTorResourceUtil;

/**
 * 加载中对话框（cx_proress_dialog_layout，样式 ly_progress_dialog）
 */
public class DalriTorProgressDialog extends Dialog {

    /**
     * The constructor is private, so every instance goes through createDialog and gets its style
     * and layout.
     */
    private DalriTorProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static DalriTorProgressDialog createDialog(Context context) {
        DalriTorProgressDialog dialog = new DalriTorProgressDialog(context, DalriTorResourceUtil.getStyle(context, "ly_progress_dialog"));
        dialog.setContentView(DalriTorResourceUtil.getLayout(context, "cx_proress_dialog_layout"));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
