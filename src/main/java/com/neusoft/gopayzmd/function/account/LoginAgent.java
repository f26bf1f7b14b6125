/*
 * One deferred action, run by LoginManager either at once or after a successful login.
 */
package com.neusoft.gopayzmd.function.account;

/**
 * 需登录后执行的操作
 */
public interface LoginAgent {
    void execute();
}
