/*
 * Caches one default insured person as JSON under key "default" in a private preferences file
 * named "insurance", using NCallback's shared Jackson mapper. Reads return null both when nothing
 * is cached and when the stored JSON cannot be parsed. getSelf narrows the result further to the
 * account holder.
 */
package com.neusoft.gopayzmd.insurance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.base.utils.LogUtil;
import com.neusoft.gopayzmd.insurance.data.PersonInfoEntity;

import java.io.IOException;

/**
 * 默认参保人缓存
 */
public class InsuranceUtils {

    /**
     * @return 缓存的默认参保人，没有时为null
     */
    public static PersonInfoEntity getInsurance(Context context) {
        String json = prefs(context).getString("default", null);
        // With nothing cached, null is returned without any parsing.
        if (json == null) return null;
        try {
            return NCallback.MAPPER.readValue(json, PersonInfoEntity.class);
        } catch (IOException e) {
            LogUtil.e(InsuranceUtils.class, e.getMessage());
            return null;
        }
    }

    /**
     * @return 默认参保人为账号本人时返回之，否则为null
     */
    public static PersonInfoEntity getSelf(Context context) {
        PersonInfoEntity personInfoEntity = getInsurance(context);
        // A cached person whose self flag is false gives null here, the same as no cache.
        return personInfoEntity != null && personInfoEntity.isSelf() ? personInfoEntity : null;
    }

    public static void saveInsurance(Context context, PersonInfoEntity personInfoEntity) throws IOException {
        // apply() writes in the background. An IOException can only come from serialization,
        // before anything is written.
        prefs(context).edit().putString("default", NCallback.MAPPER.writeValueAsString(personInfoEntity)).apply();
    }

    public static void clearInsuranceCache(Context context) {
        // Removes every key in the file, not only "default".
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("insurance", Context.MODE_PRIVATE);
    }
}
