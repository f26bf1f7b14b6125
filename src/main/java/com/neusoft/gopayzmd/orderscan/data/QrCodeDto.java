/*
 * Request body holding the scanned code string, which has only a setter.
 */
package com.neusoft.gopayzmd.orderscan.data;

/**
 * 扫码查询请求
 */
public class QrCodeDto {
    private String qrCodeStr;

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }
}
