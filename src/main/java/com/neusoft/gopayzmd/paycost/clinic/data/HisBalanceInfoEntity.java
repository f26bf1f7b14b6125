package com.neusoft.gopayzmd.paycost.clinic.data;

/**
 * 诊间缴费订单
 */
public class HisBalanceInfoEntity {
}
