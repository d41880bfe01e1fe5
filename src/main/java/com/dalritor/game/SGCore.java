/*
 * Process-wide singleton, created lazily by a holder class on the first instance() call, that
 * keeps the context, pay extension string and coin ratios. init checks, in order, the context, the
 * game short name in SGVar.sgGameConfig and SGConfig.updateProductLocation. The first failure
 * reports CODE_SDK_NOT_INIT through the optional callback and returns false; success returns true
 * without calling it.
 */
package com.dalritor.game;

import android.content.Context;
import android.os.Bundle;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.model.SGConst;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.utils.SGUtils;

import java.util.HashMap;

public class SGCore {
    private static final String TAG = "SGCore";
    private static final int MAX_RETRY_TIME = 5;
    private static final int RETRY_DELAY = 3000;
    private static SGCore uniqueInstance;

    private Context mContext;
    private String payExt = "";
    /**
     * Defaults are 1 coin per money unit and no gift coins; nothing in this class changes them.
     */
    private double moneyToCoinRetio = 1;
    private double giftCoinRetio = 0;
    private HashMap<String, Integer> reTryMap = new HashMap<String, Integer>();

    private static class SGCoreHolder {
        private static final  SGCore instance = new  SGCore();
    }
    private  SGCore() {
    }

    public static SGCore instance() {
        return SGCoreHolder.instance;
    }

    Context getmContext() {
        return mContext;
    }

    public double getMoneyToCoinRetio() {
        return moneyToCoinRetio;
    }

    public double getGiftCoinRetio() {
        return giftCoinRetio;
    }

    public String getPayExt() {
        return payExt;
    }

    public void setPayExt(String ext) {
        this.payExt = ext;
    }

    public boolean init(Context context, final SGCommonResult commonResult) {
        // Stored before the null check, so a null context replaces any earlier one.
        mContext = context;
        if (context == null) {
            if (null != commonResult) {
                commonResult.onComplete(new SGResult(SGConst.CODE_SDK_NOT_INIT), new Bundle());
            }
            return false;
        }
        if (SGUtils.isNullOrEmpty(SGVar.sgGameConfig.getGame())) {
            //游戏简称获取失败导致配置文件初始化失败
            if (commonResult != null) {
                commonResult.onComplete(new SGResult(SGConst.CODE_SDK_NOT_INIT), new Bundle());
            }
            return false;
        }

        if (!SGConfig.updateProductLocation(SGVar.sgGameConfig.getLocation())) {
            if (commonResult != null) {
                // Uses the one-argument onComplete, so no Bundle is passed on this failure path.
                commonResult.onComplete(new SGResult(SGConst.CODE_SDK_NOT_INIT));
            }
            return false;
        }

        return true;
    }


}
