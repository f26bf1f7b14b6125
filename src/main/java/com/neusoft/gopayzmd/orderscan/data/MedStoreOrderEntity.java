/*
 * Serializable pharmacy order with a read-only order number, store name and amount. The amount is
 * kept as a string and shown as-is, with no arithmetic or formatting.
 */
package com.neusoft.gopayzmd.orderscan.data;

import java.io.Serializable;

/**
 * 药店订单
 */
public class MedStoreOrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String storeName;
    private String amount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAmount() {
        return amount;
    }
}
