/*
 * Adapts a Retrofit raw-response callback into typed success and failure calls, using one shared
 * Jackson mapper to turn the body into the type fixed at construction. success parses the body and
 * reports a parse error through onFailure. failure pulls status and msg from a JSON error body
 * when it can. Subclasses implement only onSuccess and onFailure.
 */
package com.neusoft.gopayzmd.base.net;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * 请求回调：在主线程以Jackson解析应答。
 * 失败时status为服务器应答中的status(没有时为HTTP状态码)，连不上服务器时为-1。
 */
public abstract class NCallback<T> implements Callback<Response> {
    /**
     * Ignores unknown JSON keys and reads fields directly, so response classes with private fields
     * and no setters are still filled.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    private final JavaType type;

    public NCallback(Context context, TypeReference<T> typeReference) {
        this.type = MAPPER.getTypeFactory().constructType(typeReference);
    }

    public NCallback(Context context, Class<T> cls) {
        this.type = MAPPER.getTypeFactory().constructType(cls);
    }

    public abstract void onSuccess(int code, List<Header> headers, T data);

    public abstract void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable);

    @Override
    public void success(Response result, Response response) {
        T data;
        try {
            data = MAPPER.readValue(response.getBody().in(), type);
        } catch (Exception e) {
            // A body that cannot become the target type is reported with the HTTP status as both
            // errCode and status.
            onFailure(response.getStatus(), response.getHeaders(), response.getStatus(), e.getMessage(), e);
            return;
        }
        onSuccess(response.getStatus(), response.getHeaders(), data);
    }

    @Override
    public void failure(RetrofitError error) {
        Response response = error.getResponse();
        if (response == null) {
            // No response means no connection was made: errCode and status are both -1 and the
            // header list is empty.
            onFailure(-1, Collections.<Header>emptyList(), -1, error.getMessage(), error);
            return;
        }
        int status = response.getStatus();
        String message = response.getReason();
        try {
            JsonNode body = MAPPER.readTree(response.getBody().in());
            // Missing fields keep the HTTP values; e.g. HTTP 500 with body
            // {"status":1002,"msg":"x"} reports errCode 500, status 1002 and message x.
            status = body.path("status").asInt(status);
            message = body.path("msg").asText(message);
        } catch (Exception e) {
            // 应答不是JSON：保留HTTP状态码与原因
        }
        onFailure(response.getStatus(), response.getHeaders(), status, message, error);
    }
}
