/*
 * Plain area bean; CityUtils stores its code and name under the keys code and name.
 */
package com.neusoft.gopayzmd.city.data;

/**
 * 地区：行政区划代码与名称
 */
public class AreaEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
