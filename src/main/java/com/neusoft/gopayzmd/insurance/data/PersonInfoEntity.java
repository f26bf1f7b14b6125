/*
 * Serializable insured-person record. It is passed between activities as an intent extra and
 * stored by InsuranceUtils through the shared mapper. Only cityId has a setter; every other field
 * has only a getter.
 */
package com.neusoft.gopayzmd.insurance.data;

import java.io.Serializable;

/**
 * 参保人
 */
public class PersonInfoEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized extras readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String idCardNo;
    /** 电子社保卡签发号 */
    private String mgwId;
    /** 是否已认证 */
    private boolean auth;
    /** 是否参保类型 */
    private boolean sitype;
    /** 是否账号本人 */
    private boolean self;
    private int cityId;

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getMgwId() {
        return mgwId;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isSitype() {
        return sitype;
    }

    public boolean isSelf() {
        return self;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
