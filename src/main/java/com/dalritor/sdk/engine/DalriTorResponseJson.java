/*
 * Copies a response and, when DalriTorJson.valid rejects its body, replaces the body with JSON
 * holding the CODE_DATA_NOT_JSON code and message plus the original text under "_original_data_".
 * Status and headers are kept, so the HTTP status survives unchanged.
 */
package com.dalritor.sdk.engine;

import android.os.Bundle;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorJson;

/**
 * 判断json格式
 */
public class DalriTorResponseJson extends DalriTorResponse {

    public DalriTorResponseJson(DalriTorResponse response) {
        super(response.status, response.headers, response.body);
        if (!DalriTorJson.valid(this.bodyString())) {
            Bundle b = new Bundle();
            DalriTorResult result = new DalriTorResult(DalriTorConstant.CODE_DATA_NOT_JSON);
            b.putInt("status", result.getCode());
            b.putString("msg", result.getMsg());
            b.putString("_original_data_", response.bodyString());
            this.body = DalriTorJson.jsonString(b).getBytes();
        }
    }
}
