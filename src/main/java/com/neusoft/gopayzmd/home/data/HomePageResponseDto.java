/*
 * Read-only home reply; MainFragment turns each Ad into a banner that loads image, uses title as
 * its description and opens url when tapped.
 */
package com.neusoft.gopayzmd.home.data;

import java.util.List;

/**
 * 首页数据：广告与未读消息数
 */
public class HomePageResponseDto {
    private List<Ad> ads;
    private int unReadMsgCnt;

    public List<Ad> getAds() {
        return ads;
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public static class Ad {
        private String image;
        private String title;
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
