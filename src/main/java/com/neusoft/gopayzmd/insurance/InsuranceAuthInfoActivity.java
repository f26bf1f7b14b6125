/*
 * Shows the person passed in the "personInfoEntity" extra as a name line and an ID number line,
 * built in code. The confirm button returns that same object as the result under the same key and
 * closes the page.
 */
package com.neusoft.gopayzmd.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.insurance.data.PersonInfoEntity;

/**
 * 参保人认证信息：显示参保人，确定后将其返回
 */
public class InsuranceAuthInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a PersonInfoEntity under this key, because it is read and used
        // without a null check.
        final PersonInfoEntity personInfoEntity =
                (PersonInfoEntity) getIntent().getSerializableExtra("personInfoEntity");
        TextView textView = new TextView(this);
        textView.setText(personInfoEntity.getName() + "\n" + personInfoEntity.getIdCardNo());
        Button button = new Button(this);
        button.setText(R.string.confirm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming returns RESULT_OK with the entity unchanged. Leaving by back sets no
                // result, so the caller gets Android's default RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("personInfoEntity", personInfoEntity));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textView);
        layout.addView(button);
        setContentView(layout);
    }
}
