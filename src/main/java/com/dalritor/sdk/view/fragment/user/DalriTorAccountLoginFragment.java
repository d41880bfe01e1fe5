/*
 * Account-and-password login screen. initData reads the saved accounts from shared preferences,
 * orders them newest first and fills the name field with the latest one. setListener wires
 * navigation to registration, phone login, password recovery, the agreements and support. The
 * login button checks the agreement box, then a non-empty account and password, and sends the MD5
 * of the password to DalriTorCore; on success it records the account with a timestamp. A popup
 * under the name field lists the saved accounts so one can be picked or its record deleted, and
 * the state flag allows only one popup at a time.
 */
package com.dalritor.sdk.view.fragment.user;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.sdk.adapter.DalriTorAccountListAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorLoginType;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSPUserUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorBaseFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * desc   : 登录
 */

public class DalriTorAccountLoginFragment extends DalriTorBaseFragment {

    private ImageView mImageView_Back, mImageView_List;                          //返回箭头  账号列表按钮
    private TextView fastReg;
    private TextView mTextView_Phone;                        //使用手机登录
    private EditText mEditText_Uname, mEditTextPwd;                            //输入用户名  输入密码
    private TextView mTextView_ForgetPwd;                    //忘记密码按钮
    private LinearLayout fastRegLayout;
    private CheckBox agreeCheck;

    /**
     * Saved account names, newest first. The popup adapter shares this list and indexes it by
     * position, so every removal must keep both in step.
     */
    private List<String> list = new ArrayList<>();                                          //存放 缓存中用户名称
    private DalriTorPopupWindowView popupWindowView;
    /**
     * True while no account popup is showing. changeImageTop sets it to false and changeImageDown
     * sets it back.
     */
    private volatile boolean state = true;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_login_account_layout";
    }

    @Override
    protected void initView() {
        mImageView_Back = findViewByStringRes("cx_fragment_img_back");
        mImageView_List = findViewByStringRes( "cx_fragment_account_img_list");
        fastReg = findViewByStringRes( "loginAccountFgFastReg");
        mTextView_Phone = findViewByStringRes( "cx_fragment_account_tv_phone");
        mEditText_Uname = findViewByStringRes( "cx_fragment_account_et_name");
        mEditTextPwd = findViewByStringRes("cx_fragment_account_et_pwd");
        mTextView_ForgetPwd = findViewByStringRes("cx_fragment_account_tv_forgetpwd");
        fastRegLayout = findViewByStringRes("linearLayout");
        agreeCheck = findViewByStringRes("accountLoginFgAgreeCheck");
    }

    @Override
    protected void setListener() {
        super.setListener();

        mImageView_Back.setOnClickListener(view -> {
            // Closes an open account popup before leaving, so the popup does not outlive the
            // screen.
            if (popupWindowView != null)popupWindowView.dismiss();
            mainActivity.onBackPressed();
        });

        //显示历史登录用户
        mImageView_List.setOnClickListener(view -> {
            if(state){
                changeImageTop();
            }
        });

        //忘记密码
        mTextView_ForgetPwd.setOnClickListener(view -> mainActivity.gotoForgetPwdOneFragment());

        //快速注册
        fastReg.setOnClickListener(view -> mainActivity.gotoAccountRegFragment());

        //使用手机号码登录
        mTextView_Phone.setOnClickListener(view -> mainActivity.goToLoginPhoneFragment());

        findViewByStringRes("accountLoginFgAgreement").setOnClickListener(view -> {
            mainActivity.gotoUserAgreementFragment(DalriTorUserAgreementFragment.REGISTER);
        });

        findViewByStringRes("accountLoginFgPolicy").setOnClickListener(view -> {
            mainActivity.gotoPolicyProtocolFragment();
        });

        findViewByStringRes("cx_fragment_account_bt_login").setOnClickListener(view -> {       //登录

            // Checks run in order: agreement, account, password. The first failure shows a toast
            // and returns, so no request is sent.
            if (!agreeCheck.isChecked()) {
                DalriTorToast.showMessage(getContext(), "请先勾选下方协议再登录");
                return;
            }

            final String accountStr = getTrimmedEditString(mEditText_Uname);
            if (DalriTorUtils.isNullOrEmpty(accountStr)) {
                DalriTorToast.showMessage(getContext(), "账号不能为空");
                return;
            }

            String pwd = getTrimmedEditString(mEditTextPwd);
            if (DalriTorUtils.isNullOrEmpty(pwd)) {
                DalriTorToast.showMessage(getContext(), "密码不能为空");
                return;
            }

            // Only the MD5 digest of the trimmed password is passed on, not the plain text.
            DalriTorCore.getInstance().accountLogin(accountStr, DalriTorUtils.md5(pwd), new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson json, Bundle extra) {
                    // The account is stored as a key with the current timestamp as its value.
                    // initData later sorts by this value to put the most recent login first.
                    DalriTorSPUserUtils.putString(fragmentActivity, accountStr, DalriTorUtils.timestamp());
                    DalriTorToast.showMessage(getContext(), "登录成功");
                    // When the global user's identify is 0, login goes to the approval screen. Any
                    // other value finishes login through updateUser with the server result.
                    if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                        mainActivity.goToApprovedFragment(false);
                    } else {
                        mainActivity.updateUser(json.getResult(), extra);
                    }
                }
            });

        });

        findViewByStringRes("cx_fragment_img_services").setOnClickListener(view->{
            mainActivity.goToServices();
        });
    }

    @Override
    protected void initData() {
        super.initData();

        Map<String, ?> map = DalriTorSPUserUtils.getAll(fragmentActivity);
        // With no saved accounts the list button is hidden, so changeImageTop cannot run on an
        // empty list.
        if (map.size() != 0) {

            Map<String, Object> data = new TreeMap<>();
            for (Iterator<String> iterator = map.keySet().iterator();
                 iterator.hasNext(); ) {
                String key = iterator.next();

                // Every stored value is cast to String, so a non-String entry in the same
                // preferences would throw ClassCastException here.
                data.put(key, (String) map.get(key));
            }

            List<Map.Entry<String, Object>> entries = new ArrayList<>(data.entrySet());    //将map的键值转化为list集合
            //然后对list集合用Collections 的sort方法进行排序
            Collections.sort(entries, (o1, o2) -> {
                return ((String) o2.getValue()).compareTo((String) o1.getValue());
            });

            list.clear();

            for (Map.Entry<String, Object> entry : entries) {
                list.add(entry.getKey());
            }


            // Since map was non-empty, list has at least one entry, and index 0 is the most
            // recently used account.
            mEditText_Uname.setText(list.get(0));
        } else {
            mImageView_List.setVisibility(View.INVISIBLE);
        }

        // PROHIBIT_REG is checked first, so it hides fast registration even when FAST_REG is also
        // present. With neither flag set, the layout's own visibility stays.
        if (DalriTorConfig.loginType.getRegisterType().contains(DalriTorLoginType.PROHIBIT_REG)) {
            fastRegLayout.setVisibility(View.GONE);
        } else if (DalriTorConfig.loginType.getRegisterType().contains(DalriTorLoginType.FAST_REG)) {
            fastRegLayout.setVisibility(View.VISIBLE);
        }

        // The phone login link shows if either phone login method is enabled.
        if (DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_CODE)
                || DalriTorConfig.loginType.getLoginType().contains(DalriTorLoginType.PHONE_PWD)) {
            mTextView_Phone.setVisibility(View.VISIBLE);
        } else {
            mTextView_Phone.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the popup, restores the down arrow and lets the list button open a new popup.
     */
    private void changeImageDown(){
        popupWindowView.dismiss();
        mImageView_List.setImageDrawable(fragmentActivity.getDrawable(getDrawable("cx_edit_text_down_img")));
        state = true;
    }

    private void changeImageTop(){
        mImageView_List.setImageDrawable(fragmentActivity.getDrawable(getDrawable("cx_edit_text_top_img")));

        // A new popup is built on each open. Its dismiss callback runs changeImageDown, so closing
        // it by any path resets the arrow and the state flag.
        popupWindowView = new DalriTorPopupWindowView(fragmentActivity);
        popupWindowView.setPopupWindowDismiss(this::onDismiss);

        // The popup takes the name field's width and its height from the dp_185 dimension
        // resource.
        float height = fragmentActivity.getResources().getDimension(DalriTorResourceUtil.getDimen(fragmentActivity, "dp_185"));

        final DalriTorAccountListAdapter accountListAdapter = new DalriTorAccountListAdapter(fragmentActivity, list);

         popupWindowView.initView(
                 mEditText_Uname,
                 mEditText_Uname.getWidth(),
                 (int) height,
                 accountListAdapter,
                       new DalriTorAccountListAdapter.OnRecyclerItemClickListener() {
                 @Override
                 public void onRecyclerItemClick(int position) {
                     // Puts the picked account in the name field and moves focus to the password
                     // field before closing the popup.
                     mEditText_Uname.setText("");
                     mEditText_Uname.setText(list.get(position));
                     mEditTextPwd.requestFocus();
                     changeImageDown();
                 }

                 @Override
                 public void onRecyclerImageItemClick(int position) {

                     String message = String.format("确定删除%s的账号记录？", list.get(position));
                     SpannableString content = new SpannableString(message);

                     ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(DalriTorResourceUtil.getColor(fragmentActivity, "cx_color_theme_main_fe7f4c")));
                     // The colored span starts at 4, the length of the "确定删除" prefix, and ends at
                     // the first "的". For account "abc" the message is "确定删除abc的账号记录？" and indexes
                     // 4 to 7 color "abc".
                     content.setSpan(span, 4, message.indexOf("的"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                     DalriTorDialog.getInstance(fragmentActivity)
                             .setTitleCharSequence(content)
                             .setCanTouchOutside(false)
                             .setCancelBtnText("取消")
                             .setCancelClickListener(DalriTorDialog::dismiss)
                             .setSubmitClickListener(dialog -> {
                                 // The preference entry is removed before the list entry because
                                 // both use list.get(position). After list.remove, that position
                                 // would point to a different account.
                                 DalriTorSPUserUtils.remove(fragmentActivity, list.get(position));
                                 list.remove(position);
                                 accountListAdapter.notifyDataSetChanged();
                                 dialog.dismiss();

                                 // After the last saved account is deleted, the popup closes, the
                                 // name field is cleared and the list button is hidden, matching
                                 // the empty case in initData.
                                 if (list.size() == 0) {
                                     changeImageDown();
                                     mEditText_Uname.setText("");
                                     mImageView_List.setVisibility(View.INVISIBLE);
                                 }
                             })
                             .show();
                 }
             });

        state = false;
    }


    @Override
    public void onDestroy() {
        // Dismissing here keeps the popup window from staying attached after the fragment is
        // destroyed.
        if(popupWindowView != null) popupWindowView.dismiss();
        super.onDestroy();
    }

    private void onDismiss(){
        changeImageDown();
    }

}
