/*
 * Shows an image loaded with Glide from the "code" string extra, and closes with RESULT_OK and an
 * empty Intent when the close button or back is pressed. onCreate inflates the layout, then
 * initView binds the image view before initData loads into it and initEvent wires the close
 * button. The notch helper then picks a full-screen mode and calls onNotchPropertyCallback, which
 * pads the container in landscape.
 */
package com.dalritor.sdk.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.DalriTorBaseActivity;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

/**
 * 展示支付二维码的页面
 */
public class DalriTorScanCodeActivity extends DalriTorBaseActivity implements OnNotchCallBack {
    /**
     * Extras of the launching intent, read once in initData.
     */
    private Bundle mBundle;
    private ImageView mImageView;

    public static final int REQUESTCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(DalriTorResourceUtil.getLayout(this,"cx_activity_scan_code_layout"));
        // Must run after setContentView, because findViewById needs the inflated layout.
        initView();

        // Both full-screen variants receive this activity as the OnNotchCallBack, so
        // onNotchPropertyCallback is reached either way.
        if (NotchTools.getFullScreenTools().isNotchScreen(getWindow())) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, this);
        } else {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this, this);
        }
    }

    private void initView(){
        mImageView = findViewById(DalriTorResourceUtil.getId(this,"cx_activity_scan_code_img"));
        // initData runs after mImageView is assigned, because Glide loads straight into that view.
        initData();
        initEvent();
    }

    private void initEvent() {
        findViewById(DalriTorResourceUtil.getId(this,"paymentMethodAcClose")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The caller gets the same result and an empty Intent whether the screen closes
                // from this button or from back.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        mBundle = getIntent().getExtras();
        // Without extras nothing is loaded and the image view keeps its layout default.
        if(null!=mBundle){
            String code = mBundle.getString("code");
            Glide.with(this).load(code).into(mImageView);

        }
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // Padding applies only in landscape; for example, a notch height of 80 gives top padding
        // 80 and bottom padding 75.
        if(DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            ConstraintLayout constraintLayout  = findViewById(DalriTorResourceUtil.getId(this,"constraintLayout17"));
            constraintLayout.setPadding(0,notchProperty.geNotchHeight()
                    ,0,notchProperty.geNotchHeight()-5);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Full screen is reapplied each time the window regains focus.
        if (hasFocus) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
