/*
 * Read-only notice reply; MainFragment.showReadmeByVersion shows its title and content in a
 * dialog.
 */
package com.neusoft.gopayzmd.home.data;

/**
 * 公告：type 1 版本说明，type 2 通知
 */
public class GetComNoticeResponse {
    private int type;
    private String title;
    private String content;
    private String detailUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
