/*
 * Builds a centered, vertical error panel in code: an image, two hint lines and a refresh button.
 * Each colour, size, string, drawable and id is looked up by name through ResourcesUtil, so
 * ResourcesUtil.init must run before construction and the application must define those names. The
 * view sets no click handling itself; callers reach the button through getRefreshBtn or
 * getRefreshBtnId.
 */
package com.ixraro.mgp.sdk.zdc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.zdc.utils.ResourcesUtil;

public class NetErrorView extends LinearLayout {

	private Button mRefreshBtn;

	public NetErrorView(Context context) {
		super(context);
		init(context);
	}

	public NetErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The call order fixes the top-to-bottom stacking, because each helper appends its child with
	 * addView.
	 */
	private void init(Context context) {
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		initImageView(context);
		initFirstTV(context);
		initSecondTV(context);
		initRefreshBtn(context);
	}

	private void initFirstTV(Context context) {
		TextView tv = new TextView(context);
		tv.setTextColor(getResources().getColor(ResourcesUtil.getColor("zdc_net_error_tv_color1")));
		// getDimension returns pixels, so COMPLEX_UNIT_PX applies the dimen value without scaling
		// it a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourcesUtil.getDimen("zdc_text_max")));
		tv.setSingleLine(true);
		// This is the setText(int) overload, so the id is resolved to text from resources. An id
		// of 0 from a missing name makes it throw Resources.NotFoundException.
		tv.setText(ResourcesUtil.getString("zdc_net_error_hint1"));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("zdc_net_error_tv1_margin_top"));
		tv.setLayoutParams(lp);
		addView(tv);
	}

	private void initImageView(Context context) {
		ImageView iv = new ImageView(context);
		iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setAdjustViewBounds(true);
		iv.setImageResource(ResourcesUtil.getDrawable("zdc_net_error_pic"));
		addView(iv);
	}

	private void initRefreshBtn(Context context) {
		mRefreshBtn = new Button(context);
		// getRefreshBtnId returns this id, so a click listener shared with other views can tell
		// this button apart.
		mRefreshBtn.setId(ResourcesUtil.getId("zdc_net_error_refresh_btn_id"));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("zdc_net_error_btn_margin_top"));
		mRefreshBtn.setLayoutParams(lp);
		// Left and right padding share one dimen, and top and bottom share another.
		mRefreshBtn.setPadding(getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("zdc_net_error_btn_padding_left_right")), getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("zdc_net_error_btn_padding_top_bottom")), getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("zdc_net_error_btn_padding_left_right")), getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("zdc_net_error_btn_padding_top_bottom")));
		mRefreshBtn.setBackgroundResource(ResourcesUtil.getDrawable("zdc_confirm_btn_xbg"));
		mRefreshBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourcesUtil.getDimen("zdc_text_max")));
		// A ColorStateList lets the text colour change with the button's state, as the colour
		// resource defines.
		ColorStateList csl = getResources().getColorStateList(ResourcesUtil.getColor("zdc_refresh_btn_text_xbg"));
		mRefreshBtn.setTextColor(csl);
		mRefreshBtn.setText(ResourcesUtil.getString("zdc_refresh"));
		addView(mRefreshBtn);
	}

	private void initSecondTV(Context context) {
		TextView tv = new TextView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = getResources().getDimensionPixelOffset(ResourcesUtil.getDimen("zdc_net_error_tv2_margin_top"));
		tv.setLayoutParams(lp);
		tv.setTextColor(getResources().getColor(ResourcesUtil.getColor("zdc_net_error_tv_color1")));
		// The second hint uses the smaller text size; otherwise it is styled like the first line.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourcesUtil.getDimen("zdc_text_small")));
		tv.setSingleLine(true);
		tv.setText(ResourcesUtil.getString("zdc_net_error_hint2"));
		addView(tv);
	}

	public Button getRefreshBtn() {
		return mRefreshBtn;
	}

	public int getRefreshBtnId() {
		// mRefreshBtn is assigned during construction, so it is never null when this runs.
		return mRefreshBtn.getId();
	}
}
