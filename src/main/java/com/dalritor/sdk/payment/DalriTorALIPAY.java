/*
 * Runs an Alipay payment. pay shows a progress dialog and asks DalriTorCore for the order's pay
 * parameters. It then stores the order id in DalriTorCore.s_order and reads tn from the reply.
 * When the child channel contains "wap", tn is opened as a URL in DalriTorWebActivity; otherwise
 * it is handed to the native PayTask on a pool thread. Every outcome reaches the main-thread
 * handler, which first dismisses the dialog, so pay must set act and callBack before any message
 * arrives.
 */
package com.dalritor.sdk.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPayment;
import com.dalritor.sdk.model.DalriTorAlipayResult;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.view.activity.DalriTorWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorALIPAY implements IDalriTorPayment
{
	/**
	 * Set by each pay call and read by the handler when message 1 carries a PayTask result; a
	 * later pay replaces it.
	 */
	private IDalriTorCallBack callBack ;

	private ProgressDialog dialog;
	private Activity act;
	/**
	 * Bound to the main looper so that dialog and activity work runs on the UI thread, even though
	 * message 1 is posted from a pool thread. Message 0 only dismisses the dialog.
	 */
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
			if(1 == msg.what)
			{
				String result = (String) msg.obj;
				DalriTorAlipayResult r = new DalriTorAlipayResult(result);
				// parseResult turns the raw Alipay result string into a report on the callback
				// stored by pay.
				r.parseResult(callBack);
			} 
			else if(2 == msg.what)
			{
				Intent intent = new Intent(act, DalriTorWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("openUrl", (String) msg.obj);
				bundle.putString("webTitle", "网页支付");
				bundle.putString("payChannel", "aliPay");
				intent.putExtras(bundle);
				// The web page's outcome returns through the activity's onActivityResult under
				// request code 1001.
				act.startActivityForResult(intent, 1001);
			}
		}
	};

	@Override
	public void pay(final Activity act, DalriTorPayInfo pinfo,Bundle extra, final IDalriTorCallBack callBack) {
		this.act = act;
		this.callBack = callBack;

		dialog = ProgressDialog.show(act, null, "订单生成中,请稍后...");
		// extra must hold a Parcelable under "channel"; its child channel string picks web or
		// native payment below.
		final DalriTorPayChannel channel = extra.getParcelable("channel");

		DalriTorCore.getInstance().getPayParams(act, pinfo, channel, new DalriTorDelegateCallBack.CommonResult()
		{
			@Override
			public void onComplete(DalriTorDataJson jo,Bundle bundle) {
				// The dialog closes before the reply is parsed; a reply without order, params or tn
				// reports -4, as a failed request does.
				handler.sendEmptyMessage(0);
				final Message msg = Message.obtain();
				JSONObject retObj = jo.getJsonObject();
				try
				{
					// "000000" is used only when "order" exists but has no order_id.
					DalriTorCore.s_order = retObj.getJSONObject("order").optString("order_id","000000");
					JSONObject params = retObj.getJSONObject("params");
					final String tn = params.getString("tn");

					if(channel.getPayChildChannel().contains("wap"))
					{
                        msg.obj = tn;
                        msg.what = 2;
                        handler.sendMessage(msg);
					}
					else
					{
						// PayTask.pay blocks until Alipay returns, so it runs on the single-thread
						// pool and not on the main thread; false asks it to show no loading view
						// of its own.
						Runnable payRunnable = new Runnable()
						{
							@Override
							public void run()
							{
								PayTask alipay = new PayTask(act);
								String result = alipay.pay(tn, false);
								// Fills the Message obtained in onComplete, so each pay sends one
								// message with code 2 or code 1.
								msg.obj = result;
								msg.what = 1;
								handler.sendMessage(msg);
							}
						};

						DalriTorThreadUtils.INSTANCE.singleThreadPool(payRunnable);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					callBack.callBack(-4, e.getMessage());
				}
			}

			@Override
			public void onError(Context ctx, int errCode, String errMsg) {
				handler.sendEmptyMessage(0);
				callBack.callBack(-4, errMsg);
			}
		});
	}


    /**
     * Parses the "params" entry of the bundle as JSON and returns its tn. A missing entry, bad
     * JSON or a missing key is logged and yields an empty string.
     */
    private String getTn(Bundle exParam) {
        String tn = "";
        try {
            JSONObject obj2 = new JSONObject(exParam.getString("params"));
            tn = obj2.getString("tn");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return tn;
    }

}
