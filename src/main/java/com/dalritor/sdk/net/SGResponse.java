package com.dalritor.sdk.net;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * What an SGHttpClient request got back: the HTTP status, or a negative SGConst.CODE_* when the
 * request failed, the headers and the body bytes.
 */
public class SGResponse {
    public int status;
    public Map<String, List<String>> headers;
    public byte[] body;

    protected SGResponse(int status, Map<String, List<String>> headers, byte[] body) {
        this.status = status;
        this.headers = headers == null ? new Hashtable<String, List<String>>() : headers;
        this.body = body;
    }

    /**
     * The body decoded as UTF-8; "" when there is none.
     */
    public String bodyString() {
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }
}
