/*
 * Drives the host activity's startup. onCreate keeps the first activity it gets, overlays the
 * splash view, clears shared preferences, creates a main-looper handler, logs the device id, runs
 * the permission step, keeps the screen on and finally calls the subclass's initAd. The splash
 * overlay is inflated once and afterwards only toggled by showSplashView and hideSplashView.
 * getDeviceId and getAppInfo read the stored activity, so onCreate must run before them.
 */
package com.garvovo.platforms.common.main;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.norbelor.sddzz.R;
import com.garvovo.platforms.common.models.AppInfo;
import com.garvovo.platforms.common.utils.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MainBase {

    protected String TAG = "MainBase";
    public String pfName;
    public Activity mMainActivity = null;

    public List<String> denyPermList = new ArrayList<>();

    public Boolean isDebug = false;
    public Handler handler;

    public int sType = 0;
    public int sGameid = 0;

    protected View sgSplash;//开屏视图

    /**
     * Only the first activity passed is kept; later calls leave mMainActivity unchanged.
     */
    protected void setMActivity(Activity activity) {
        if (mMainActivity == null) {
            mMainActivity = activity;
        }
    }

    protected abstract void initAd();

    public void onCreate(Activity mainActivity, Bundle savedInstanceState) {
        // This must come first, since showSplashView and every later step read mMainActivity.
        this.setMActivity(mainActivity);
        //显示开屏
        this.showSplashView();

        //删除所有shardPrefs
        AppSharedUtil.clear(this.mMainActivity);
        // The handler is bound to the main looper; its callback returns false, so messages fall
        // through to normal handling and posted Runnables run on the main thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });

        //获取唯一的did
        String did = getDeviceId();
        Log.i(TAG, "==did==" + did);

        requestPermissions();

        keepScreenLongLight(this.mMainActivity, true);

        // Ad setup runs last, after the splash overlay, handler and screen flag are in place.
        this.initAd();
    }

    //与android生命周期的方法绑定在声明周期中实现
    public void onDestroy() {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void showSplashView() {
        // Debug mode skips the overlay entirely.
        if (isDebug) {
            return;
        }
        // The first call inflates the splash layout and adds it over the whole content area; later
        // calls just make that same view visible again.
        if (sgSplash == null) {
            sgSplash = this.mMainActivity.getLayoutInflater().inflate(R.layout.jh_splash, null);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            this.mMainActivity.addContentView(sgSplash, params);
        } else {
            sgSplash.setVisibility(View.VISIBLE);
        }
    }

    public void hideSplashView() {
        if (sgSplash == null) {
            return;
        }
        // The view is set to GONE rather than removed, so showSplashView can reuse it.
        sgSplash.setVisibility(View.GONE);
    }

    public void requestPermissions() {
        this.denyPermList.clear();
        String[] permissionList = new String[]{

        };
        if (denyPermList.size() == 0) {
            return;
        }
        ActivityCompat.requestPermissions(this.mMainActivity, permissionList, 0);
    }


    /**
     * Request code 0 matches the one requestPermissions sends.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d("test", "===debuglog==permission=requestCode: " + requestCode);
        if (requestCode == 0 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    public void keepScreenLongLight(Activity activity, boolean keepOn) {
        Window window = activity.getWindow();
        if (keepOn) {
            // 当Activity显示出来后，保持后光
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public String getDeviceId() {
        String did = "";
        try {
            // Reads ANDROID_ID through the application's content resolver; any error leaves the
            // empty string.
            did = Settings.Secure.getString(this.mMainActivity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable throwable) {

        }
        return did;
    }

    public JsonObject getAppInfo() {
        AppInfo appInfo = new AppInfo();
        PackageManager packageManager = this.mMainActivity.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = packageManager.getApplicationInfo(this.mMainActivity.getPackageName(), PackageManager.GET_META_DATA);
            // Reads pfName and gameid from the manifest meta-data; if the package lookup fails,
            // the AppInfo is returned with whatever defaults it holds.
            appInfo.setPfName(ai.metaData.getString("jh.project.pfName"));
            appInfo.setGameid(ai.metaData.getInt("jh.project.gameid"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appInfo.getAppInfo();
    }
}
