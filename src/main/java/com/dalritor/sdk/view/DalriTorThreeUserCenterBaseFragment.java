/*
 * Base for user-center fragments that opts out of the main-activity cast and keeps a typed
 * reference to its user-center host. initView offsets the layout by the host's marginTop, as
 * padding on the first child in landscape and as a left margin on the root otherwise.
 */
package com.dalritor.sdk.view;

import android.content.res.Configuration;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;

/**
 * Base for fragments hosted by DalriTorUserCenterActivity. It opts out of the DalriTorMainActivity
 * cast.
 */
public abstract class DalriTorThreeUserCenterBaseFragment extends DalriTorBaseFragment {
    protected DalriTorUserCenterActivity parentActivity;

    @Override
    protected void initView() {
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            ((ConstraintLayout) parentView).getChildAt(0).setPadding(0, DalriTorUserCenterActivity.marginTop,0,DalriTorUserCenterActivity.marginTop-5);
        }else{
            // Assumes the container is a FrameLayout. The margin is added to any left margin
            // already set, not replacing it.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
            layoutParams.leftMargin += DalriTorUserCenterActivity.marginTop;
            parentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // initData runs after initView in the base class, so parentActivity is still null while
        // initView runs.
        parentActivity = (DalriTorUserCenterActivity) fragmentActivity;
    }

    @Override
    protected boolean fragmentToDalriTorMainActivity() {
        return false;
    }
}
