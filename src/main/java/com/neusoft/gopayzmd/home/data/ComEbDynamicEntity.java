/*
 * News item holding only a title, which MainFragment shows as a text row.
 */
package com.neusoft.gopayzmd.home.data;

/**
 * 最新动态(新闻)
 */
public class ComEbDynamicEntity {
    private String title;

    public String getTitle() {
        return title;
    }
}
