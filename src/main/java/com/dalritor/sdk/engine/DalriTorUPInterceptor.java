/*
 * Signs OkHttp requests bound for the two platform hosts by adding secretId, algorithm, signature
 * and timestamp headers, and passes every other request through unchanged. For a POST, intercept
 * reads the body text through getSignBody and puts it in front of the signed string; for any other
 * method that string holds only the secret id, "MD5", the timestamp and the secret key. The
 * signature is the MD5 of that concatenation. The same timestamp is sent as a header so the
 * receiver can rebuild the string.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * @Description: 为平台域名的请求添加签名请求头
 */
public class DalriTorUPInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        // Read once so the signed string and the timestamp header carry the same value.
        String timestamp = DalriTorUtils.timestamp();
        // contains tests whether the host appears as a substring of each base URL string, not
        // whether it matches exactly.
        if (DalriTorConstantHost.CX_GC_BASE_URL.contains(host) || DalriTorConstantHost.CX_PC_BASE_URL.contains(host)) {
            RequestBody requestBody = request.body();
            Request.Builder builder = request.newBuilder();
            builder.header("secretId", DalriTorConfig.dalriTorGameSetting.getSecretId());
            builder.header("algorithm", "MD5");

            String signBody = "";
            //如果是POST请求，对POST请求的body进行签名
            if ("POST".equals(request.method())) {
                signBody = getSignBody(requestBody);
                builder.header("signature", DalriTorUtils.md5(signBody + DalriTorConfig.dalriTorGameSetting.getSecretId() + "MD5" + timestamp + DalriTorConfig.dalriTorGameSetting.getSecretKey()));
            } else {
                builder.header("signature", DalriTorUtils.md5(DalriTorConfig.dalriTorGameSetting.getSecretId() + "MD5" + timestamp + DalriTorConfig.dalriTorGameSetting.getSecretKey()));
            }
            builder.header("timestamp", timestamp);
            // Re-applies the original method and body to the rebuilt request.
            builder.method(request.method(), requestBody);

            request = builder.build();
        }
        return chain.proceed(request);
    }

    /**
     * Writes the body into a scratch buffer and decodes it with the content type's charset,
     * falling back to UTF-8. It returns "" when the body has no content type or when any exception
     * occurs, including a null body, so the signature then covers only the fixed fields.
     */
    private String getSignBody(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        String strParams = "";
        try {
            requestBody.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
                if (charset != null) {
                    strParams = buffer.readString(charset);
                }
            }
            buffer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strParams;
    }
}
