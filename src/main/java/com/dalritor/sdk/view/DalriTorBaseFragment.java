/*
 * In onCreateView the layout is looked up by name, inflated without attaching it to the container,
 * and then the hooks initView, setListener and initData run in that order, all after parentView is
 * set. The view and resource helpers resolve names against the activity captured in onCreateView.
 * Calling them before that point passes a null context.
 */
package com.dalritor.sdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;

/**
 * Base fragment that finds its layout, views and resources by name at run time through
 * DalriTorResourceUtil. Subclasses supply the layout name and the init hooks.
 */
public abstract class DalriTorBaseFragment extends Fragment {

    protected View parentView;
    /**
     * Set on every onCreateView call. It is the context for all of the name-based resource lookups
     * below.
     */
    protected FragmentActivity fragmentActivity;
    /**
     * Left null when a subclass returns false from fragmentToDalriTorMainActivity.
     */
    protected DalriTorMainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentActivity = getActivity();
        // The cast runs only while fragmentToDalriTorMainActivity returns true, which is the
        // default. Fragments hosted by another activity must return false.
        if (fragmentToDalriTorMainActivity())
            mainActivity = (DalriTorMainActivity) fragmentActivity;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Surrounding spaces in the layout name are trimmed before the lookup.
        parentView = inflater.inflate(DalriTorResourceUtil.getLayout(fragmentActivity, getLayoutRes().trim()), container, false);
        initView();
        setListener();
        initData();
        return parentView;
    }

    /**
     * Returns the layout resource name, such as "cx_activity_main_layout", not a numeric id.
     */
    protected abstract String getLayoutRes();

    protected abstract void initView();

    protected void setListener() {

    }

    protected void initData() {

    }

    /**
     * The return type is inferred from the caller, so a wrong type fails at the assignment with a
     * ClassCastException. The name is trimmed, and a null is returned when no view with that id is
     * inside parentView.
     */
    protected final <T extends View> T findViewByStringRes(String res) {
        return parentView.findViewById(DalriTorResourceUtil.getId(fragmentActivity, res.trim()));
    }

    /**
     * 获取输入框的数据，去掉首尾空格
     */
    protected <V extends EditText> String getTrimmedEditString(V editText) {
        // Only leading and trailing whitespace is removed. Inner spaces are kept, so " a b "
        // becomes "a b".
        return getEditString(editText).trim();
    }

    /**
     * 获取输入框的数据 不过滤首尾空格
     */
    protected <V extends EditText> String getEditString(V editText) {
        // getText() is called directly, so the EditText must not be null.
        return editText.getText().toString();
    }

    /**
     * Override this to return false in fragments whose host is not DalriTorMainActivity, or the
     * cast in onCreateView throws.
     */
    protected boolean fragmentToDalriTorMainActivity() {
        return true;
    }

    /**
     * This and the getters below return integer resource ids resolved by name, not the resources
     * themselves. Use them only after onCreateView.
     */
    protected int getDrawable(String res) {
        return DalriTorResourceUtil.getDrawable(fragmentActivity, res);
    }

    protected  int getId(String resId) {
        return DalriTorResourceUtil.getId(fragmentActivity, resId);
    }

    protected int getString(String resStringId) {
        return DalriTorResourceUtil.getString(fragmentActivity, resStringId);
    }

    protected int getColor(String resId) {
        return DalriTorResourceUtil.getColor(fragmentActivity, resId);
    }

    protected  int getLayout(String resStringId) {
        return DalriTorResourceUtil.getLayout(fragmentActivity, resStringId);
    }

    protected  int getDimen(String resStringId) {
        return DalriTorResourceUtil.getDimen(fragmentActivity, resStringId);
    }

    protected  int getStyle(String resStringId) {
        return DalriTorResourceUtil.getStyle(fragmentActivity, resStringId);
    }

    protected  int getRaw(String resStringId) {
        return DalriTorResourceUtil.getRaw(fragmentActivity, resStringId);
    }

    protected  int getAnim(String resStringId) {
        return DalriTorResourceUtil.getAnim(fragmentActivity, resStringId);
    }

    protected  int getArray(String resStringId) {
        return DalriTorResourceUtil.getArray(fragmentActivity, resStringId);
    }

    protected  int getMenu(String resStringId) {
        return DalriTorResourceUtil.getMenu(fragmentActivity, resStringId);
    }
}
