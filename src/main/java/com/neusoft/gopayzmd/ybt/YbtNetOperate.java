/*
 * Retrofit interface that puts the page type into the URL path and sends account and phone as
 * query parameters. The page address comes back as a String through the callback.
 */
package com.neusoft.gopayzmd.ybt;

import com.neusoft.gopayzmd.base.net.NCallback;

import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * 医保通页面地址
 */
public interface YbtNetOperate {
    @POST("/ybt/v1.0/url/{type}.do")
    void getYbtUrl(@Query("account") String account,
                   @Path("type") String type,
                   @Query("phone") String phone,
                   NCallback<String> callback);
}
