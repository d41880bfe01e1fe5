/*
 * Base dialog fragment that makes its dialog impossible to dismiss by back or by an outside touch,
 * and removes the title bar. On each start it gives the window a transparent background and sets
 * its width from the game's configured orientation. show() does nothing once the fragment manager
 * is destroyed, and it removes this instance before showing it again.
 */
package com.dalritor.sdk.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalritor.sdk.model.DalriTorConfig;

public class DalriTorBaseDialogFragment extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
		// requestFeature only works before the dialog's content is set, so it has to run here,
		// before super.onCreateView returns the view.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return super.onCreateView(inflater, container,
				savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		resizeDialogFragment();
	}

	private void resizeDialogFragment() {
		Window window = getDialog().getWindow();
		// getDialog() itself is not null-checked, so this expects a dialog to exist at onStart.
		if (window == null)return;
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			// On a 1080 px wide screen, portrait gives 648 px and any other orientation gives 972
			// px. The (int) cast truncates.
			params.width = (int) (dm.widthPixels * 0.6);
		}else {
			params.width = (int) (dm.widthPixels * 0.9);
		}
		window.setAttributes(params);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		if (manager.isDestroyed()){	//Activity已经销毁时不再显示
			return;
		}
		try {
			// 避免重复添加Fragment
			manager.beginTransaction().remove(this).commit();
			super.show(manager, tag);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
