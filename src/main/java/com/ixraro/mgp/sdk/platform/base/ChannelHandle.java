/*
 * Callbacks through which a channel reports init, login, logout, payment and exit outcomes; the
 * pay callbacks take the same order id and Goods types that AbstractChannel.pay receives.
 */
package com.ixraro.mgp.sdk.platform.base;

import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.bean.Goods;

/**
 * 渠道把每个结果交给平台的接口，平台再转告游戏。
 */
public interface ChannelHandle {

    void initSuccess();

    void initFailed();

    /**
     * 渠道登录成功；bundle 里是到平台服务器验证 token 的参数
     * （appid、data、userip、deviceid、channel_id、opcode）。
     */
    void loginSuccess(Bundle bundle);

    void loginFailed();

    void logout();

    void paySuccess(String orderId, Goods goods);

    void payFailed(String orderId, Goods goods);

    /** 渠道没有退出框，由游戏弹出自己的退出确认框。 */
    void exitShowGameDialog();

    /** 渠道已确认退出，游戏结束。 */
    void exitGame();
}
