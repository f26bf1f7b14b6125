package com.neusoft.gopayzmd.home.data;

/**
 * 保存个性化首页选项的请求
 */
public class ButtonRequest {
}
