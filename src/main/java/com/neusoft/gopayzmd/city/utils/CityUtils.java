/*
 * Stores the chosen area in a private preferences file named city; only the code is read back,
 * through getCityId.
 */
package com.neusoft.gopayzmd.city.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.neusoft.gopayzmd.city.data.AreaEntity;

/**
 * 当前城市，保存在本地配置中
 */
public class CityUtils {
    private static final String PREFS = "city";

    public static void saveCity(Context context, AreaEntity areaEntity) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit()
                .putString("code", areaEntity.getCode())
                .putString("name", areaEntity.getName())
                .apply();
    }

    public static String getCityId(Context context) {
        // Returns null until saveCity has run once.
        return prefs(context).getString("code", null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
