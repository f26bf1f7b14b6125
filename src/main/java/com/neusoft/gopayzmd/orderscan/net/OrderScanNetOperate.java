/*
 * Retrofit interface that posts a QrCodeDto as the request body. The QrResult reply arrives
 * asynchronously through the NCallback.
 */
package com.neusoft.gopayzmd.orderscan.net;

import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.orderscan.data.QrCodeDto;
import com.neusoft.gopayzmd.orderscan.data.QrResult;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 扫码查询订单
 */
public interface OrderScanNetOperate {
    @POST("/scan/medicine/v1.0/queryCode.do")
    void queryCode(@Body QrCodeDto request,
                   NCallback<QrResult> callback);
}
