/*
 * Reply wrapper holding the order found for a scanned code.
 */
package com.neusoft.gopayzmd.orderscan.data;

/**
 * 扫码查询结果
 */
public class QrResult {
    private MedStoreOrderEntity medStoreOrderEntity;

    public MedStoreOrderEntity getMedStoreOrderEntity() {
        return medStoreOrderEntity;
    }
}
