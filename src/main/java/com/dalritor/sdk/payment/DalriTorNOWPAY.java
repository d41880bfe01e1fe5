/*
 * Runs a payment through the Bramelio plugin. pay initialises the plugin for the activity, shows
 * its loading view and asks DalriTorCore for the pay parameters. On success the order id goes to
 * DalriTorCore.s_order, and the whole params object travels as a JSON string in a Bundle to the
 * main-thread handler. The handler's message code comes from the channel: a QR scan screen, a web
 * page, a web page with a referer, or the plugin's own app payment. The plugin reports back
 * through mReceivePayResult, which maps its response code onto the callback.
 */
package com.dalritor.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.view.BramelioLoading;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPayment;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorScanCodeActivity;
import com.dalritor.sdk.view.activity.DalriTorWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class DalriTorNOWPAY implements IDalriTorPayment
{
	/**
	 * Taken from the plugin in pay; the handler dismisses it on every message, including the empty
	 * message 0 sent as soon as the request answers.
	 */
	private BramelioLoading mLoadingDialog;

    /**
     * Re-initialised by each pay. Handler case 1 pays with it, and mReceivePayResult calls
     * onActivityDestroy on it once a result or error arrives.
     */
    private BramelioPlugin mIpaynowplugin;

    private IDalriTorCallBack callBack;

	private Activity mActivity;

	/**
	 * 消息处理
	 * */
	private final Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(final Message msg)
		{
			if(null != mLoadingDialog && mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
			// Null for message 0; cases 1 to 4 read it, and each gets a Bundle built in onComplete
			// with a "params" string.
			final Bundle bundle = (Bundle) msg.obj;
			switch (msg.what)
			{
			case 1://APP支付
				// If params has no post_str, orderInfo stays empty and the plugin is given an
				// empty string.
				final String orderInfo = getOrderPostStr(bundle);
                Log.i("", "handleMessage: orderInfo = " + orderInfo);
                // The plugin's result goes to mReceivePayResult, not back to this handler.
                mIpaynowplugin.setCustomLoading(mIpaynowplugin.getDefaultLoading())
                        .setCallResultReceiver(mReceivePayResult).pay(orderInfo);
				break;
			case 2://扫码
			    String src = "";
			    try {
                    // img_src arrives URL-encoded. An empty result reports -4 instead of opening
                    // the scan screen.
                    src = URLDecoder.decode(getImg_Src(bundle), "UTF-8");
                } catch (UnsupportedEncodingException e) {
			        e.printStackTrace();
                }
				if(!TextUtils.isEmpty(src)){
                    Intent intent = new Intent(mActivity, DalriTorScanCodeActivity.class);
                    Bundle b = new Bundle();
                    b.putString("code", src);
                    intent.putExtras(b);
                    // Request code 1000 keeps the scan screen apart from the web screens, which
                    // use 1001.
                    mActivity.startActivityForResult(intent, 1000);
                }else{
                    if(null != callBack)
                    	callBack.callBack(-4,mActivity.getString(DalriTorResourceUtil.getString(mActivity,"cx_code_order_err")));
                }
                break;
			case 3://Wap支付
				Intent intent = new Intent(mActivity, DalriTorWebActivity.class);
				Bundle b = new Bundle();
				b.putString("openUrl", getTn(bundle));
				b.putString("webTitle", "网页支付");
				b.putString("payChannel", "nowPay");
				intent.putExtras(b);
				mActivity.startActivityForResult(intent, 1001);
				break;
			// Opens the same web screen as case 3, but with its own title, a referer taken from
			// params and no payChannel extra.
			case 4://v2 渠道，网页打开并带 referer
				Intent intentWchat = new Intent(mActivity, DalriTorWebActivity.class);
				Bundle bWchat = new Bundle();
				bWchat.putString("openUrl", getTn(bundle));
                bWchat.putString("webTitle", "App支付");
                bWchat.putString("referer", getReferer(bundle));
				intentWchat.putExtras(bWchat);
				mActivity.startActivityForResult(intentWchat, 1001);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取支付链接
	 * */
    private String getTn(Bundle exParam) 
	{
		// Missing params, bad JSON or no tn key are logged and leave tn empty, so the web screen
		// then receives an empty URL.
		String tn = "";
		try
		{
			JSONObject obj2 = new JSONObject(exParam.getString("params"));
			tn = obj2.getString("tn");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return tn;
	}
    
    /**
	 * 获取referer
	 * */
    private String getReferer(Bundle exParam) 
	{
		// Fails the same way as getTn, returning an empty referer.
		String referer = "";
		try
		{
			JSONObject obj2 = new JSONObject(exParam.getString("params"));
			referer = obj2.getString("referer");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return referer;
	}
    
    private String getImg_Src(Bundle exParam) 
	{
    	// Checks for an empty entry first, so a missing "params" returns an empty string without
    	// throwing.
    	String params = exParam.getString("params","");
    	if(!TextUtils.isEmpty(params)){
    		try
    		{
    			JSONObject obj2 = new JSONObject(params);
    			return obj2.getString("img_src");
    		} catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
    	return "";
	}
    
    private String getOrderPostStr(Bundle exParam) 
	{
		// Reads post_str the same way getTn reads tn, with an empty string on any failure.
		String orderInfo = "";
		try
		{
			JSONObject obj2 = new JSONObject(exParam.getString("params"));
			orderInfo = obj2.getString("post_str");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return orderInfo;
	}

	@Override
	public void pay(final Activity act, DalriTorPayInfo pinfo, Bundle extra, final IDalriTorCallBack callBack) {
		this.mActivity = act;
		this.callBack = callBack;

        // Each pay calls init with the current activity, so the plugin and its default loading
        // view belong to the latest caller.
        mIpaynowplugin = BramelioPlugin.getInstance().init(mActivity);
        mLoadingDialog = mIpaynowplugin.getDefaultLoading();
        mLoadingDialog.setLoadingMsg("正在生成订单");
        mLoadingDialog.show();
		// extra must hold a Parcelable under "channel"; its pay channel and child channel strings
		// choose the handler case.
		final DalriTorPayChannel channel = extra.getParcelable("channel");

		DalriTorCore.getInstance().getPayParams(mActivity, pinfo, channel, new DalriTorDelegateCallBack.CommonResult()
		{
			@Override
			public void onComplete(DalriTorDataJson jo,Bundle bundle) 
			{
				handler.sendEmptyMessage(0);//取消提示框
				// Obtained before parsing, but only sent when parsing succeeds; the return in the
				// catch skips it.
				final Message msg = Message.obtain();
				Bundle b = new Bundle();
				
				JSONObject retObj = jo.getJsonObject();
				try 
				{
				    // A reply without order or params reports -4, as a failed request does.
				    JSONObject order = retObj.getJSONObject("order");
                    DalriTorCore.s_order = order.optString("order_id","000000");
					JSONObject params = retObj.getJSONObject("params");
					// Params travel whole as a string, and each handler case extracts its own key:
					// post_str, img_src, tn or referer.
					b.putString("params", params.toString());
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					callBack.callBack(-4, e.getMessage());
					return;
				}
				msg.obj = b;
				// qrcode is tested before wap, so a child channel such as "wap_qrcode" gives 2.
				// Only when the child channel has neither does the pay channel decide: one
				// containing "v2" gives 4, any other gives 1.
				if(channel.getPayChildChannel().contains("qrcode")){//二维码支付
					msg.what = 2;//二维码支付
				}
				else if(channel.getPayChildChannel().contains("wap")){//wap支付
					msg.what = 3;//wap支付
				}
				else{
					if(channel.getPayChannel().contains("v2")){
						msg.what = 4;
					}else{
						msg.what = 1;//使用APP
					}
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Context ctx, int errCode, String errMsg) 
			{
				// Message 0 only closes the loading view; the error text goes straight to the
				// callback with -4.
				handler.sendEmptyMessage(0);//取消提示框
				callBack.callBack(-4, errMsg);
			}
		});
	}
	
	/**
	* 实现ReceivePayResult，获取支付结果
	*        onBramelioTransResult为IpaynowPlugin启动后回调的方法，在此方法中处理支付结果
	*/
	private final ReceivePayResult mReceivePayResult = new ReceivePayResult() {

		@Override
		public void onBramelioTransResult(ResponseParams responseParams) {

			String respCode = responseParams.respCode;
			String errorCode = responseParams.errorCode;
			String respMsg = responseParams.respMsg;

			StringBuilder sb = new StringBuilder();
			// Only "00" yields 4. "01", "02", "03" and any other code yield -4, with text giving
			// the state and, where present, the error code and message.
			int code = -1;
			switch (respCode)
			{
				case "00" :
					sb.append("交易状态:成功");code = 4;
					break;
				case "01" :
					sb.append("交易状态:失败")
					.append("\n错误码:").append(errorCode).append("原因:").append(respMsg);code = -4;
					break;
				case "02" :
					sb.append("交易状态:取消");code = -4;
					break;
				case "03" :
					sb.append("交易状态:未知\n原因:").append(respMsg);code = -4;
					break;
				default :
					sb.append("respCode=").append(respCode).append("\nrespMsg=").append(respMsg);code = -4;
					break;
			}
			// Teardown and reporting both sit behind the callback check; with no callback neither
			// happens.
			if(null != callBack)
			{
                if(null != mIpaynowplugin){
                    // The plugin is released before the callback runs, so the callback sees a
                    // finished session.
                    mIpaynowplugin.onActivityDestroy();
                }
                callBack.callBack(code,sb.toString());
			}
		}

		@Override
		public void onPluginError(Throwable t) {
			if(null != callBack)
			{            
                if(null != mIpaynowplugin){
                    mIpaynowplugin.onActivityDestroy();
                }
				callBack.callBack(-4, t.getMessage());
			}
		}

	};
	
}
