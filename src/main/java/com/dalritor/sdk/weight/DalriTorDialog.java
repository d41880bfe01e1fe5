/*
 * Builds a prompt from the cx_dialog_custom_layout resource, with each view looked up by name
 * through DalriTorResourceUtil once, in the constructor. Setters change a view and return the same
 * instance, so calls chain before show(). Every getInstance call builds a fresh Dialog, so no text
 * or listener carries over between prompts. Button taps are routed to the stored listeners, which
 * receive this wrapper and must call dismiss() themselves if the dialog should close.
 */
package com.dalritor.sdk.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalritor.sdk.utils.DalriTorResourceUtil;

/**
 * 通用提示对话框（cx_dialog_custom_layout）。链式设置：标题、内容、按钮文字与点击回调，最后 show()。
 * 取消按钮只在设置了取消文字或取消回调时显示；确定按钮总是显示，未设置回调时点击即关闭。
 */
public class DalriTorDialog {

    private final Dialog dialog;
    private final TextView title;
    private final TextView content;
    private final TextView cancel;
    private final TextView submit;
    private final View line;

    /**
     * The listeners are read when a button is tapped, not when the click handlers are installed,
     * so setting them after construction still takes effect.
     */
    private OnCancelClickListener cancelClickListener;
    private OnSubmitClickListener submitClickListener;

    private DalriTorDialog(Context context) {
        dialog = new Dialog(context, DalriTorResourceUtil.getStyle(context, "ly_progress_dialog"));
        dialog.setContentView(DalriTorResourceUtil.getLayout(context, "cx_dialog_custom_layout"));
        title = dialog.findViewById(DalriTorResourceUtil.getId(context, "customDialogTitle"));
        content = dialog.findViewById(DalriTorResourceUtil.getId(context, "customDialogContent"));
        cancel = dialog.findViewById(DalriTorResourceUtil.getId(context, "customDialogCancel"));
        submit = dialog.findViewById(DalriTorResourceUtil.getId(context, "customDialogSubmit"));
        line = dialog.findViewById(DalriTorResourceUtil.getId(context, "customDialogLine"));

        // Content, cancel button and divider start hidden. setContent and showCancel make them
        // visible, and nothing here hides them again.
        content.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        // Once a cancel listener is set, a cancel tap no longer closes the dialog by itself; the
        // listener decides.
        cancel.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onCancel(this);
            } else {
                dismiss();
            }
        });
        submit.setOnClickListener(v -> {
            if (submitClickListener != null) {
                submitClickListener.onSubmit(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * 每次返回一个新的对话框
     */
    public static DalriTorDialog getInstance(Context context) {
        return new DalriTorDialog(context);
    }

    public DalriTorDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * The CharSequence form lets the title carry styled text such as spans.
     */
    public DalriTorDialog setTitleCharSequence(CharSequence text) {
        title.setText(text);
        return this;
    }

    public DalriTorDialog setContent(String text) {
        content.setText(text);
        content.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * This governs only taps outside the window; the back key's behaviour is not changed here.
     */
    public DalriTorDialog setCanTouchOutside(boolean can) {
        dialog.setCanceledOnTouchOutside(can);
        return this;
    }

    /**
     * Setting a text reveals the cancel button, and so does setting a cancel listener; either call
     * alone is enough.
     */
    public DalriTorDialog setCancelBtnText(String text) {
        cancel.setText(text);
        showCancel();
        return this;
    }

    /**
     * The submit button is always visible; only its label changes here.
     */
    public DalriTorDialog setSubmitBtnText(String text) {
        submit.setText(text);
        return this;
    }

    public DalriTorDialog setCancelClickListener(OnCancelClickListener listener) {
        cancelClickListener = listener;
        showCancel();
        return this;
    }

    public DalriTorDialog setSubmitClickListener(OnSubmitClickListener listener) {
        submitClickListener = listener;
        return this;
    }

    /**
     * The context passed to getInstance must be able to host a window, normally an Activity, and
     * show() should run on the UI thread.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The divider view is shown together with the cancel button, and both stay hidden until a
     * cancel text or listener is set.
     */
    private void showCancel() {
        cancel.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    public interface OnSubmitClickListener {
        void onSubmit(DalriTorDialog dialog);
    }

    public interface OnCancelClickListener {
        void onCancel(DalriTorDialog dialog);
    }
}
