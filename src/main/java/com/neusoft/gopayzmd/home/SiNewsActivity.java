/*
 * Declares only the news-list request: the city id and page number go into the path, and the reply
 * is parsed as a page of news items.
 */
package com.neusoft.gopayzmd.home;

import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.function.pagination.PaginationEntity;
import com.neusoft.gopayzmd.home.data.ComEbDynamicEntity;

import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 最新动态：首页只用到其请求接口
 */
public class SiNewsActivity {

    public interface SiNewsNetOperate {
        @POST("/news/v1.0/list/{cityId}/{pageno}.action")
        void getSiNewsList(@Path("cityId") String cityId,
                           @Path("pageno") String pageno,
                           NCallback<PaginationEntity<ComEbDynamicEntity>> callback);
    }
}
