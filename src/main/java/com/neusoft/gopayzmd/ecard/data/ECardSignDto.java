/*
 * Request body for the sign call; it has setters only, so code here writes its four fields and
 * never reads them back.
 */
package com.neusoft.gopayzmd.ecard.data;

/**
 * 电子社保卡签名请求
 */
public class ECardSignDto {
    private String cityId;
    private String idNo;
    private String name;
    private String signNo;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
