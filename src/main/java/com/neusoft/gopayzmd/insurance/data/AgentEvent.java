/*
 * Immutable holder for the three values onActivityResult receives, so a page result can travel as
 * one object. The constructor sets each field once, and afterwards they are only read.
 */
package com.neusoft.gopayzmd.insurance.data;

import android.content.Intent;

/**
 * 经事件总线传递的页面结果，同onActivityResult的参数
 */
public class AgentEvent {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public AgentEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
