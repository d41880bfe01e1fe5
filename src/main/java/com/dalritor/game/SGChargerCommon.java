/*
 * Base for payment handlers: subclasses supply payFixed and payUnFixed, and getChannelPayParams
 * returns the constant "params_ext" whatever parameter it gets, unless overridden.
 */
package com.dalritor.game;

import android.content.Context;

import com.dalritor.game.interf.SGChargerInf;
import com.dalritor.game.model.SGPayParam;

public abstract class SGChargerCommon implements SGChargerInf {

    public abstract void payFixed(Context context, SGPayParam sgPayParam);

    public abstract void payUnFixed(Context context, SGPayParam sgPayParam);

    public String getChannelPayParams(SGPayParam sgPayParam) {
        return "params_ext";
    }

}
