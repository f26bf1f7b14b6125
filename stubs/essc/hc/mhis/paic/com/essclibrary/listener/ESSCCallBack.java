/*
 * Stand-in for the e-social-security-card SDK (a third-party identity service that cannot be had
 * here). Only the members the app calls.
 */
package hc.mhis.paic.com.essclibrary.listener;

/**
 * Receives the JSON that the SDK's pages send back.
 */
public interface ESSCCallBack {
    void onESSCResult(String result);
}
