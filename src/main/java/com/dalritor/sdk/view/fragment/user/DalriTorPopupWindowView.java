/*
 * Shows an account list in a PopupWindow dropped below an anchor view and forwards its dismissal
 * to an optional listener. initView must run before dismiss, because it is what creates and stores
 * the window. The dismiss listener field is read only when the window closes, so it can be set
 * before or after showing.
 */
package com.dalritor.sdk.view.fragment.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorAccountListAdapter;
import com.dalritor.sdk.utils.DalriTorResourceUtil;

public final class DalriTorPopupWindowView {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private PopupWindowDismiss popupWindowDismiss;

    public DalriTorPopupWindowView(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each call builds and shows a new window, replacing the stored one, and hands the item click
     * listener to the given adapter.
     */
    public PopupWindow initView(View view, int width, int height, DalriTorAccountListAdapter dalriTorAccountListAdapter, DalriTorAccountListAdapter.OnRecyclerItemClickListener onRecyclerItemClickListener) {

        View localView = LayoutInflater.from(mContext).inflate(DalriTorResourceUtil.getLayout(mContext,"cx_popupwindow_accountlist_layout"), null);
        RecyclerView recyclerView = localView.findViewById(DalriTorResourceUtil.getId(mContext,"cx_pw_accountlist_review"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(dalriTorAccountListAdapter);
        dalriTorAccountListAdapter.setOnRecyclerItemClickListener(onRecyclerItemClickListener);
        mPopupWindow = new PopupWindow(localView, width, height);
        //设置背景图片
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(DalriTorResourceUtil.getDrawable(mContext,"cx_background_img")));
        // Focusable lets the popup take focus and key input, such as back, while shown.
        mPopupWindow.setFocusable(true);

        // 在指定的控件下面显示;
        mPopupWindow.showAsDropDown(view);
        //弹窗窗口的消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener may never be set, so it is checked for null on every dismissal.
                if (popupWindowDismiss != null) {
                    popupWindowDismiss.onDismiss();
                }
            }
        });

        return mPopupWindow;
    }

    public void setPopupWindowDismiss(PopupWindowDismiss popupWindowDismiss) {
        this.popupWindowDismiss = popupWindowDismiss;
    }

    public void dismiss() {
        // Checking isShowing avoids a second dismiss on a window that is already closed.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    //弹窗销毁时的回调接口
    public interface PopupWindowDismiss {
        void onDismiss();
    }
}
