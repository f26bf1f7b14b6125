/*
 * Fetches the account's default insured person, caches it, then reports it. Callers subclass this,
 * supply the two callbacks and call getData. The request goes through NRestAdapter with the
 * persisted cookie store attached. The reply is written to the InsuranceUtils cache, and only
 * after that is onGetDataSuccess called. A failed request, or a failed cache write, goes to
 * onGetDataError instead.
 */
package com.neusoft.gopayzmd.insurance.utils;

import android.content.Context;

import com.neusoft.gopayzmd.base.http.HttpHelper;
import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.base.net.NRestAdapter;
import com.neusoft.gopayzmd.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayzmd.insurance.data.PersonInfoEntity;

import java.io.IOException;
import java.util.List;

import retrofit.client.Header;
import retrofit.http.POST;

/**
 * 取当前账号的默认参保人并缓存
 */
public abstract class DefaultInsuranceAgent {
    /**
     * This context builds the adapter and the cookie store, and also writes the cache.
     */
    private final Context context;

    public DefaultInsuranceAgent(Context context) {
        this.context = context;
    }

    protected abstract void onGetDataSuccess(PersonInfoEntity personInfoEntity);

    protected abstract void onGetDataError(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable);

    public void getData() {
        InsuranceNetOperate operate = new NRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context), InsuranceNetOperate.class)
                .setCookie(new PersistentCookieStore(context))
                .create();
        // When create() yields null, neither callback runs, so the caller gets no answer at all.
        if (operate == null) return;
        operate.getDefaultMember(new NCallback<PersonInfoEntity>(context, PersonInfoEntity.class) {
            @Override
            public void onSuccess(int code, List<Header> headers, PersonInfoEntity data) {
                try {
                    // Caching first means that anyone reading InsuranceUtils in onGetDataSuccess
                    // already sees the new person. If serialization fails, the reply code is
                    // passed as both errCode and status, and the success callback is skipped.
                    InsuranceUtils.saveInsurance(context, data);
                } catch (IOException e) {
                    onFailure(code, headers, code, e.getMessage(), e);
                    return;
                }
                onGetDataSuccess(data);
            }

            @Override
            public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                onGetDataError(errCode, headers, status, errMsg, throwable);
            }
        });
    }

    /**
     * Retrofit interface for the default-member request: a POST with no body, answered
     * asynchronously through the callback.
     */
    public interface InsuranceNetOperate {
        @POST("/insurance/v1.0/default.do")
        void getDefaultMember(NCallback<PersonInfoEntity> callback);
    }
}
