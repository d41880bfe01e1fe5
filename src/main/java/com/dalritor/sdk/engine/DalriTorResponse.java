/*
 * Holds one HTTP outcome (status, headers and raw body bytes) as public mutable fields that
 * callers read and overwrite directly. The protected constructor replaces null headers with an
 * empty Hashtable, and bodyString decodes the bytes as UTF-8, giving the text "null" when body is
 * null.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.DalriTorConstant;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 请求返回数据封装 body 是网络返回数据的字节流
 */
public class DalriTorResponse {
    public int status;
    public Map<String, List<String>> headers;
    public byte[] body;

    protected DalriTorResponse(int status, Map<String, List<String>> headers, byte[] body) {
        try {
            this.status = status;
        } catch (Exception e) {
            this.status = DalriTorConstant.CODE_NET_UNKNOWN_ERR;
        }
        this.headers = headers;
        this.body = body;
        if (this.headers == null) {
            this.headers = new Hashtable<String, List<String>>();
        }
    }

    public void updateBodyBytes(String bodyString) {
        body = bodyString.getBytes();
    }

    public String bodyString() {
        String text = "";
        try {
            text = new String(body, StandardCharsets.UTF_8);
        } catch (NullPointerException nullPointerException) {
            text = "null";
        }
        return text;
    }
}
