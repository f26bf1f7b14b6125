package com.neusoft.gopayzmd.appoint.data;

/**
 * 挂号订单
 */
public class HisRegisterEntity {
}
