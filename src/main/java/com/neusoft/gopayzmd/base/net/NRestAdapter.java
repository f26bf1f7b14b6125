/*
 * Builds Retrofit service implementations for one base address. When a cookie store is attached,
 * requests go through a client that adds stored cookies and saves any the server sets. setCookie
 * must come before create, since the client is chosen while building, and each create call builds
 * a fresh adapter.
 */
package com.neusoft.gopayzmd.base.net;

import android.content.Context;

import com.neusoft.gopayzmd.base.utils.LogUtil;
import com.neusoft.gopayzmd.base.utils.StrUtil;
import com.neusoft.gopayzmd.core.net.cookie.PersistentCookieStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * 按服务器地址创建Retrofit接口，可带持久化Cookie
 */
public class NRestAdapter<T> {
    private final String baseUrl;
    private final Class<T> service;
    private PersistentCookieStore cookieStore;

    public NRestAdapter(Context context, String baseUrl, Class<T> service) {
        this.baseUrl = baseUrl;
        this.service = service;
    }

    /**
     * 请求带上store中的Cookie，并把服务器设置的Cookie存入store
     */
    public NRestAdapter<T> setCookie(PersistentCookieStore store) {
        this.cookieStore = store;
        return this;
    }

    /**
     * @return 接口实现，地址无效时为null
     */
    public T create() {
        try {
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(baseUrl);
            // Without a store Retrofit picks its default client, and no cookies are sent or kept.
            if (cookieStore != null) builder.setClient(new CookieClient(cookieStore));
            return builder.build().create(service);
        } catch (RuntimeException e) {
            LogUtil.e(NRestAdapter.class, e.getMessage());
            return null;
        }
    }

    private static class CookieClient implements Client {
        private final Client client = new UrlConnectionClient();
        private final PersistentCookieStore store;

        CookieClient(PersistentCookieStore store) {
            this.store = store;
        }

        @Override
        public Response execute(Request request) throws IOException {
            // Headers are copied into a new list so a Cookie header can be appended before the
            // request is rebuilt.
            List<Header> headers = new ArrayList<>(request.getHeaders());
            String cookie = store.getCookieHeader();
            if (StrUtil.isNotEmpty(cookie)) headers.add(new Header("Cookie", cookie));
            Response response = client.execute(
                    new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
            for (Header header : response.getHeaders()) {
                // Header names are compared ignoring case, and each Set-Cookie value is stored
                // before Retrofit sees the response.
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) store.add(header.getValue());
            }
            return response;
        }
    }
}
