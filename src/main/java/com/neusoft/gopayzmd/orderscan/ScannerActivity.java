/*
 * Lets the user type a code and returns it as the "value" extra with RESULT_OK on confirm. The
 * layout is an edit text above a confirm button, built in code.
 */
package com.neusoft.gopayzmd.orderscan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.neusoft.gopayzmd.R;

/**
 * 扫码：相机是设备，此处以输入框代替，确定后返回extra "value"
 */
public class ScannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText editText = new EditText(this);
        editText.setHint(R.string.scanner_hint);
        Button button = new Button(this);
        button.setText(R.string.confirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is returned exactly as typed, including an empty string. Going back
                // instead sends no value, and the caller gets Android's default RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("value", editText.getText().toString()));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);
        layout.addView(button);
        setContentView(layout);
    }
}
