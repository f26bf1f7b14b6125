/*
 * Notice request body with setters only, so plateform, cityId and version are written here and
 * never read back.
 */
package com.neusoft.gopayzmd.home.data;

/**
 * 公告请求
 */
public class GetComNoticeRequest {
    private int plateform;
    private long cityId;
    private String version;

    public void setPlateform(int plateform) {
        this.plateform = plateform;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
