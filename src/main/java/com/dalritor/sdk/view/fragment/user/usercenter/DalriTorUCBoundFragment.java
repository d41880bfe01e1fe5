/*
 * Shows the currently bound login phone or security phone in masked form and offers to change it.
 * The caller sets mType through setType, and initView picks the title, message and number from it.
 * The change button forwards the same type value to gotoChangeBindPhoneFragment.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

public class DalriTorUCBoundFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView mTextView_Title,mTextView_Messages;  //绑定请求的文本信息
    private TextView mTextView_BindPhone;  //手机绑定文本控件
    //绑定类型
    private volatile int mType = 0;      //由上一个界面通过setType设置

    /**
     * Must run before initView, which is where mType is read; later calls do not refresh the
     * labels.
     */
    public void setType(int type){
        this.mType = type;
    }

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_bound_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        mTextView_Title = findViewByStringRes("boundUCFgTitle");
        mTextView_Messages = findViewByStringRes("boundUCFgMessages");
        mTextView_BindPhone = findViewByStringRes("boundUCFgTel");

        // 0 shows the login phone under the layout's own title; any other value is treated as the
        // security phone.
        if (mType == 0){
           //绑定账号
            mTextView_BindPhone.setText(DalriTorUtils.hidePhoneNumber(DalriTorConfig.dalriTorUser.getPhone()));  //显示隐藏后的绑定手机号码
        }else {
          //密保账号   type=1
            mTextView_Title.setText("绑定密保手机");
            mTextView_Messages.setText("当前账号已绑定密保手机：");
            mTextView_BindPhone.setText(DalriTorUtils.hidePhoneNumber(DalriTorConfig.dalriTorUser.getSp_phone()));  //显示隐藏后的密保手机号码
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        //返回键监听事件
        findViewByStringRes("boundUCFgBack").setOnClickListener(v -> {
            fragmentActivity.onBackPressed();
        });

        findViewByStringRes("boundUCFgChangeBind").setOnClickListener(v -> {   //点击“更换绑定”按钮的监听事件
            Bundle bundle = new Bundle();
            // Passes mType unchanged, i.e. 0 for the login phone and 1 for the security phone.
            bundle.putInt("phoneType",mType);  //获取绑定的类型，1 密保手机  0 绑定手机
            parentActivity.gotoChangeBindPhoneFragment(bundle);
        });
    }



}
