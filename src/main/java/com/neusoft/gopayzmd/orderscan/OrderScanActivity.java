/*
 * Shows a pharmacy order, passed as a serializable "MedStoreOrderEntity" extra, as three lines:
 * order number, store name and amount.
 */
package com.neusoft.gopayzmd.orderscan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.gopayzmd.orderscan.data.MedStoreOrderEntity;

/**
 * 扫码订单：显示订单
 */
public class OrderScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required, because the order is used without a null check.
        MedStoreOrderEntity order = (MedStoreOrderEntity) getIntent().getSerializableExtra("MedStoreOrderEntity");
        TextView textView = new TextView(this);
        // String concatenation prints a null field as the text "null".
        textView.setText(order.getOrderNo() + "\n" + order.getStoreName() + "\n" + order.getAmount());
        setContentView(textView);
    }
}
