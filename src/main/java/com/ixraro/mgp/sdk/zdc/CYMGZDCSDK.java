/*
 * Process-wide singleton that collects a project id and parameters, then opens the survey page in
 * ZDCWebActivity with a signed URL built at launch time. Parameters live in the current ZDCEntitys
 * and are replaced along with it whenever a new project id is set.
 */
package com.ixraro.mgp.sdk.zdc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.ixraro.mgp.sdk.zdc.entity.ZDCEntitys;
import com.ixraro.mgp.sdk.zdc.utils.StringUtils;
import com.ixraro.mgp.sdk.zdc.utils.VSignUtils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 调查问卷 H5。引擎先给项目 id，再逐个设置参数，最后打开 H5 页面：
 * 地址为 H5_URL?project_id=..&参数(按名字排序)..&time=..&sign=..，
 * sign = md5(除 sign 外的整个查询串)。
 */
public class CYMGZDCSDK {

    private static final String TAG = "ZDC";
    private static final String H5_URL = "https://zdc.api-host.example/v1/zdc/h5";

    private static CYMGZDCSDK instance;

    private ZDCEntitys entitys;

    private CYMGZDCSDK() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized CYMGZDCSDK getInstance() {
        if (instance == null) {
            instance = new CYMGZDCSDK();
        }
        return instance;
    }

    /**
     * 新的项目 id，之前设置的参数作废。
     */
    public void instanceADYSDKWithProjectID(String projectId) {
        entitys = new ZDCEntitys(projectId);
    }

    /**
     * 还没有项目 id 时抛 NullPointerException（调用方吞掉异常）。
     */
    public void setADYParamWithKey(String key, String value) {
        entitys.setParam(key, value);
    }

    public void launchCYMGADYH5Page(Activity activity) {
        // Without a project id there is nothing to build the URL from, so the method logs and
        // returns without starting the activity.
        if (entitys == null || StringUtils.isEmpty(entitys.getProject_id())) {
            Log.e(TAG, "launch H5 page without project id");
            return;
        }
        try {
            Intent intent = new Intent(activity, ZDCWebActivity.class);
            intent.putExtra(ZDCWebActivity.EXTRA_URL, buildUrl());
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "launch H5 page: " + e);
        }
    }

    private String buildUrl() throws Exception {
        StringBuilder query = new StringBuilder();
        query.append("project_id=").append(URLEncoder.encode(entitys.getProject_id(), "UTF-8"));
        // Copying into a TreeMap sorts the keys, so the signed string does not depend on insertion
        // order: parameters b=2 then a=1 with project p give project_id=p&a=1&b=2. Null values are
        // sent as empty strings.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(entitys.getParam()).entrySet()) {
            query.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        // Whole seconds: 5500 ms becomes 5.
        query.append("&time=").append(System.currentTimeMillis() / 1000);
        // The hash is taken over the encoded text, exactly as it appears in the returned URL.
        String sign = VSignUtils.stringToMD5(query.toString());
        return DalriTorConstantHost.host(H5_URL) + "?" + query + "&sign=" + sign;
    }
}
