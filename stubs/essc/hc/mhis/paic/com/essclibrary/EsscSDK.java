/*
 * Stand-in for the e-social-security-card SDK (a third-party identity service that cannot be had
 * here). Only the members the app calls. It shows no page: it answers as the password page does
 * after a correct password.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {
    private static final EsscSDK INSTANCE = new EsscSDK();
    private String url;

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the address and answers on the main thread with actionType "009" (password checked)
     * and the busiSeq that the address carries.
     */
    public void startSdk(Activity activity, final String url, final ESSCCallBack callBack) {
        this.url = url;
        final String busiSeq = Uri.parse(url).getQueryParameter("busiSeq");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onESSCResult("{\"actionType\":\"009\",\"busiSeq\":\"" + busiSeq + "\"}");
            }
        });
    }

    public void closeSDK() {
        url = null;
    }
}
