/*
 * Wraps a progress dialog that the user cannot cancel, so it stays up until hideLoading dismisses
 * it.
 */
package com.neusoft.gopayzmd.base.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class DrugLoadingDialog extends ProgressDialog {

    private DrugLoadingDialog(Context context) {
        super(context);
        // Back presses and outside touches do not close it, so the caller must hide it on every
        // path.
        setCancelable(false);
    }

    public static DrugLoadingDialog createProgrssDialog(Context context) {
        return new DrugLoadingDialog(context);
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * @param message 提示文字，null时不显示文字
     */
    public void showLoading(String message) {
        setMessage(message);
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
