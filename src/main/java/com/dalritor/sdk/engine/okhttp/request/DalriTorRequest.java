package com.dalritor.sdk.engine.okhttp.request;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the requests DalriTorHttpClient sends.
 */
public class DalriTorRequest {

    /**
     * Every body the SDK posts is JSON. The charset in the content type is what
     * DalriTorUPInterceptor decodes the body with for the signature.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Request createGetRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }

    public static Request createGetRequest(String url, Headers headers) {
        return new Request.Builder().url(url).headers(headers).get().build();
    }

    public static Request createPostRequest(String url, byte[] body) {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
    }
}
