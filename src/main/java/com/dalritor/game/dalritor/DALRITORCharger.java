/*
 * Turns a game payment request into a DalriTor SDK pay call. payFixed, and pay, which repeats its
 * steps, store the request and its callback in static fields, copy the order fields into a
 * DalriTorPayInfo and hand it to the SDK. The outcome arrives later through DALRITORWrapper's
 * callback, which reads those static fields rather than anything passed back by the SDK.
 * payUnFixed never reaches the SDK.
 */
package com.dalritor.game.dalritor;

import android.content.Context;

import com.dalritor.game.SGChargerCommon;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorPayInfo;

public class DALRITORCharger extends SGChargerCommon {
    /**
     * Static so DALRITORWrapper's SDK callback can reach the latest order and its callback. Each new
     * payment overwrites the previous one.
     */
    public static SGPayParam mSGPayParam;
    /**
     * Callback for the stored order; the wrapper calls onPay on it for SDK codes 4, -4 and 5.
     */
    public static SGPayCallBackInf payCallBack;
	private static DALRITORCharger uniqueInstance=null;
	
	//使用holder方式实现延迟加载单例对象
	private static class DALRITORChargerHolder {
		private static final DALRITORCharger instance = new DALRITORCharger();
	}		
	private DALRITORCharger() { }
	public static DALRITORCharger getInstance() { 
		return DALRITORChargerHolder.instance;
	} 

    @Override
    public void payFixed(final Context ctx, final SGPayParam payParam) {
		// Stored before the SDK call, so the wrapper's callback finds this order even if the SDK
		// answers during pay.
		mSGPayParam = payParam;
		payCallBack = payParam.getPayCallback();
		//1、构造支付信息
		DalriTorPayInfo info = new DalriTorPayInfo();
		// valueOfRMBFen gives the amount in fen, so 12.5 yuan becomes 1250, and intValue narrows
		// it to the int the SDK takes.
		info.setAmount(mSGPayParam.getAmount().valueOfRMBFen().intValue());//金额以分为单位的int
		info.setCurrency(mSGPayParam.getCurrency());
		info.setGoods_id(mSGPayParam.getGoods_id());
		info.setGoods_name(mSGPayParam.getGoods_name());
		info.setOrderId(mSGPayParam.getOrderId());
		info.setPay_ext(mSGPayParam.getPay_ext());
		info.setQuantity(mSGPayParam.getQuantity());
		info.setThird_order_id(mSGPayParam.getThird_order_id());
		info.setDeliver_url(mSGPayParam.getDeliver_url());

		//2、调用支付
		DalriTorGameSDK.getInstance().pay(ctx,info);
    }

	/**
	 * Repeats payFixed step for step, so both entry points reach the same SDK call and set the
	 * same static fields.
	 */
	public void pay(final Context ctx,final SGPayParam payParam) {
		mSGPayParam = payParam;
		payCallBack = payParam.getPayCallback();
		//1、构造支付信息
		DalriTorPayInfo info = new DalriTorPayInfo();
		info.setAmount(mSGPayParam.getAmount().valueOfRMBFen().intValue());//金额以分为单位的int
		info.setCurrency(mSGPayParam.getCurrency());
		info.setGoods_id(mSGPayParam.getGoods_id());
		info.setGoods_name(mSGPayParam.getGoods_name());
		info.setOrderId(mSGPayParam.getOrderId());
		info.setPay_ext(mSGPayParam.getPay_ext());
		info.setQuantity(mSGPayParam.getQuantity());
		info.setThird_order_id(mSGPayParam.getThird_order_id());
		info.setDeliver_url(mSGPayParam.getDeliver_url());

		//2、调用支付
		DalriTorGameSDK.getInstance().pay(ctx,info);
	}

	@Override
	public void payUnFixed(Context ctx, final SGPayParam payParam) {
		// Unfixed-amount payment is not supported here: any callback gets SGResult.unknown at
		// once, and nothing is stored or sent to the SDK.
		if(payParam.getPayCallback()!=null)
    	{
    		payParam.getPayCallback().onPay(SGResult.unknown);
    	}
	}
    
}
