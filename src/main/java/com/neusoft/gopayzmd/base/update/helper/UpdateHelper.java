/*
 * Asks the server for the latest Android version and compares its versionCode with the installed
 * one. A newer code shows a dialog that cannot be cancelled. Every other outcome ends in
 * onUptoLatest: a null adapter, a failed request or a null body. setCallback must be called before
 * checkUpdate, because each path calls the callback.
 */
package com.neusoft.gopayzmd.base.update.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.base.http.HttpHelper;
import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.base.net.NRestAdapter;

import java.text.MessageFormat;
import java.util.List;

import retrofit.client.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * 检查新版本：有新版本时询问是否更新，否则(或检查失败)回调onUptoLatest
 */
public class UpdateHelper {
    private final Context context;
    private IUpdateCallback callback;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    public void setCallback(IUpdateCallback callback) {
        this.callback = callback;
    }

    public void checkUpdate() {
        UpdateNetOperate operate = new NRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context), UpdateNetOperate.class).create();
        if (operate == null) {
            callback.onUptoLatest();
            return;
        }
        // The platform path segment is fixed to android, giving
        // /version/v1.0/latest/android.action.
        operate.getLatestVersion("android", new NCallback<LatestVersion>(context, LatestVersion.class) {
            @Override
            public void onSuccess(int code, List<Header> headers, LatestVersion latest) {
                // Only a strictly larger code counts as new: server 12 against installed 11 shows
                // the dialog, while 11 against 11 does not.
                if (latest == null || latest.versionCode <= installedVersionCode()) {
                    callback.onUptoLatest();
                    return;
                }
                showUpdateDialog(latest);
            }

            @Override
            public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                callback.onUptoLatest();
            }
        });
    }

    private int installedVersionCode() {
        try {
            // A missing package yields 0, so any positive server code then counts as newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final LatestVersion latest) {
        // The update_title text is formatted with versionName as argument {0}.
        new AlertDialog.Builder(context)
                .setTitle(MessageFormat.format(context.getString(R.string.update_title), latest.versionName))
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the download address in whatever app handles it, and no callback
                        // follows this choice.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.url)));
                    }
                })
                .setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button reports back, through onDismissUpdate.
                        callback.onDismissUpdate();
                    }
                })
                .show();
    }

    public interface IUpdateCallback {
        void onUptoLatest();

        void onDismissUpdate();
    }

    /**
     * Retrofit builds this interface, and the callback's type parameter fixes how the reply is
     * parsed.
     */
    public interface UpdateNetOperate {
        @POST("/version/v1.0/latest/{platform}.action")
        void getLatestVersion(@Path("platform") String platform,
                              NCallback<LatestVersion> callback);
    }

    /**
     * 最新版本：版本号、版本名与下载地址
     */
    public static class LatestVersion {
        /**
         * Filled by the shared mapper through direct field access, since there are no setters.
         */
        private int versionCode;
        private String versionName;
        private String url;
    }
}
