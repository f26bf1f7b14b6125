/*
 * Keeps the running Application in a static field and sets up the shared image loader with default
 * settings once, before any component can display images.
 */
package com.neusoft.gopayzmd;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载
 */
public class SiApplication extends Application {
    private static SiApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this assignment has run.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return instance;
    }
}
