package com.neusoft.gopayzmd.ecard.net;

import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.ecard.data.ECardSignDto;
import com.neusoft.gopayzmd.insurance.data.PersonInfoEntity;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 电子社保卡请求
 */
public interface EcardNetOperate {
    /**
     * 取校验密码所需的签名串
     */
    @POST("/ecard/v1.0/sign/{channel}/{signType}.do")
    void getSign(@Path("channel") String channel,
                 @Path("signType") String signType,
                 @Body ECardSignDto request,
                 NCallback<String> callback);

    /**
     * 凭签发号申领(认证)电子社保卡
     */
    @POST("/ecard/v1.0/apply.do")
    void apply(@Body PersonInfoEntity person,
               NCallback<PersonInfoEntity> callback);
}
