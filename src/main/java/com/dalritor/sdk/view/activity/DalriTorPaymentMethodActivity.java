/*
 * Payment chooser that shows the order amount, loads the pay channels from the server into a
 * RecyclerView, and starts a payment when a channel is picked. If exactly one channel comes back,
 * it is picked without any tap. The payment implementation is loaded by reflection from the
 * channel name and reports its result through payCallBack, which finishes the activity and
 * forwards the result to the static callBack. Notch screens get full-screen handling in onCreate,
 * on focus and through the notch callback.
 */
package com.dalritor.sdk.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorPaymentMethodAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPayment;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.DalriTorBaseActivity;
import com.dalritor.sdk.weight.DalriTorProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

import org.json.JSONArray;

public class DalriTorPaymentMethodActivity extends DalriTorBaseActivity implements OnNotchCallBack {
    private TextView price;
    private RecyclerView paymentChannel;
    /**
     * Static and set by the launcher before start. It receives the cancel, payment and
     * activity-result codes.
     */
    public static IDalriTorCallBack callBack;
    private DalriTorPaymentMethodAdapter adapter;
    private List<DalriTorPayChannel> channelList;
    private DalriTorPayInfo mDalriTorPayInfo;
    /**
     * Set by the first onPay and never cleared, so each instance of the activity starts at most
     * one payment.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_activity_payment_method_layout"));
        initView();
        // initData must run before setListener because setListener registers on the adapter that
        // initData creates.
        initData();
        setListener();

        // 是否适配刘海屏
        boolean mDeviceState = NotchTools.getFullScreenTools().isNotchScreen(getWindow());
        if (mDeviceState) { // 是刘海屏手机
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(DalriTorPaymentMethodActivity.this, DalriTorPaymentMethodActivity.this);
        } else {    //不是刘海屏幕
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(DalriTorPaymentMethodActivity.this, DalriTorPaymentMethodActivity.this);
        }
    }

    private void initView() {
        price = findViewById(DalriTorResourceUtil.getId(this, "paymentMethodAcPrice"));
        paymentChannel = findViewById(DalriTorResourceUtil.getId(this, "paymentMethodAcList"));
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mDalriTorPayInfo = bundle.getParcelable("info");
            float amount = 0;
            if (mDalriTorPayInfo != null){
                // amount is divided by 100, so 1999 shows as 19.99. Locale.CHINA makes the decimal
                // separator a dot.
                amount = mDalriTorPayInfo.getAmount() / 100f;
            }
            price.setText(String.format(Locale.CHINA, "%.2f", amount));
        }
        channelList = new ArrayList<>();
        adapter = new DalriTorPaymentMethodAdapter(channelList);
        paymentChannel.setAdapter(adapter);
        DalriTorProgressDialog dialog = DalriTorProgressDialog.createDialog(this);
        dialog.show();
        // The dialog is dismissed only in onComplete, since no error handler is overridden here.
        DalriTorCore.getInstance().getPayChannel(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                JSONArray array = json.getJsonArray();
                // The list is filled in the callback, and the adapter is only told on the UI
                // thread.
                channelList.addAll(DalriTorPayChannel.format(array));
                runOnUiThread(() -> {
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                });

                // This runs in the callback itself, not inside the runOnUiThread block, and so
                // starts the payment without a tap.
                if (channelList.size() == 1) {
                    onPay(channelList.get(0));
                }
            }
        });
    }

    private void setListener() {
        // Closing reports code -4 with a cancel message and finishes the activity.
        findViewById(DalriTorResourceUtil.getId(this, "paymentMethodAcClose")).setOnClickListener(v -> payCallBack(-4, "支付取消"));
        adapter.setOnPayChannelClickListener(this::onPay);
    }

    private void onPay(DalriTorPayChannel payChannel) {
        if (isClick) {
            return;
        }
        isClick = true;
        try {
            // Underscores are dropped and the name is upper-cased, so "wx_pay" gives DalriTorWXPAY.
            // Any name containing DalriTorALIPAY maps to the ALIPAY class and every other name maps
            // to NOWPAY.
            String payClassPath = "com.dalritor.sdk.payment.DalriTor" + payChannel.getPayChannel().replace("_", "").toUpperCase(Locale.US);
            // 支付宝类渠道使用支付宝实现，其余渠道使用NOWPAY实现
            payClassPath = payClassPath.contains("com.dalritor.sdk.payment.DalriTorALIPAY") ? "com.dalritor.sdk.payment.DalriTorALIPAY" : "com.dalritor.sdk.payment.DalriTorNOWPAY";
            // The class needs a public no-argument constructor and must implement IDalriTorPayment.
            // Load failures are only printed.
            IDalriTorPayment dalriTorPayment = (IDalriTorPayment) Class.forName(payClassPath).newInstance();
            Bundle bundle = new Bundle();
            // The implementation receives the whole channel object under "channel" and its child
            // channel under "payChannelType".
            bundle.putParcelable("channel", payChannel);
            bundle.putString("payChannelType", payChannel.getPayChildChannel());
            dalriTorPayment.pay(this, mDalriTorPayInfo, bundle, new IDalriTorCallBack() {
                @Override
                public void callBack(int type, Object obj) {
                    payCallBack(type, obj);
                }
            });
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
    }

    private void payCallBack(int code, Object data) {
        // The activity finishes before the callback runs, so the caller is notified while this
        // activity is already finishing.
        finish();
        if (null != callBack) {
            callBack.callBack(code, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 maps to code 5 and request 1001 to code 4. Any other result code does not
        // invoke callBack here and leaves the activity open.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (null != callBack) {
                callBack.callBack(5, "操作完成");
            }
            finish();
        }

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (null != callBack){
                callBack.callBack(4, "操作完成");
            }
            finish();
        }
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            ((ConstraintLayout) findViewById(DalriTorResourceUtil.getId(this, "constraintLayout17"))).setPadding(0, notchProperty.geNotchHeight(), 0, notchProperty.geNotchHeight() - 5);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Full screen is applied again each time the window gains focus, since it can be lost
            // when the window loses focus.
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(DalriTorPaymentMethodActivity.this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
