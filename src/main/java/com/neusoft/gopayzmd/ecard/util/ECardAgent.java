/*
 * Decides how to certify an insured person. With an empty mgwId it goes straight to onLocalFlow;
 * otherwise it posts the person to the apply endpoint with persistent cookies. A successful reply
 * is saved through InsuranceUtils before onApplySuccess, and any failure, including a save error,
 * reaches onApplyError.
 */
package com.neusoft.gopayzmd.ecard.util;

import android.content.Context;

import com.neusoft.gopayzmd.base.http.HttpHelper;
import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.base.net.NRestAdapter;
import com.neusoft.gopayzmd.base.utils.StrUtil;
import com.neusoft.gopayzmd.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayzmd.ecard.net.EcardNetOperate;
import com.neusoft.gopayzmd.insurance.data.PersonInfoEntity;
import com.neusoft.gopayzmd.insurance.utils.InsuranceUtils;

import java.io.IOException;
import java.util.List;

import retrofit.client.Header;

/**
 * 参保人认证：有电子社保卡签发号的凭它申领并缓存申领后的参保人，没有的走本地认证流程
 */
public abstract class ECardAgent {
    private final Context context;
    private final PersonInfoEntity personInfoEntity;

    public ECardAgent(Context context, PersonInfoEntity personInfoEntity) {
        this.context = context;
        this.personInfoEntity = personInfoEntity;
    }

    protected abstract void onApplySuccess(PersonInfoEntity personInfoEntity);

    protected abstract void onApplyError(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable);

    protected abstract void onLocalFlow();

    public void startCheck() {
        // No network call happens in this branch.
        if (StrUtil.isEmpty(personInfoEntity.getMgwId())) {
            onLocalFlow();
            return;
        }
        // Stored cookies go with the request, so a session set at login applies here.
        EcardNetOperate operate = new NRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context), EcardNetOperate.class)
                .setCookie(new PersistentCookieStore(context))
                .create();
        if (operate == null) return;
        operate.apply(personInfoEntity, new NCallback<PersonInfoEntity>(context, PersonInfoEntity.class) {
            @Override
            public void onSuccess(int code, List<Header> headers, PersonInfoEntity data) {
                try {
                    InsuranceUtils.saveInsurance(context, data);
                } catch (IOException e) {
                    // A save error is sent down the same error path, with the HTTP code as both
                    // errCode and status, and onApplySuccess is skipped.
                    onFailure(code, headers, code, e.getMessage(), e);
                    return;
                }
                // Reached only after the reply has been saved.
                onApplySuccess(data);
            }

            @Override
            public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                onApplyError(errCode, headers, status, errMsg, throwable);
            }
        });
    }
}
