/*
 * Loads one app-open ad and shows it on request, logging each step to GameEvent and reporting to a
 * SplashAdCallback. The constructor picks the test or live unit id by AppConfig.isDebug. When that
 * id is non-empty, it registers for activity and process lifecycle events and starts a load. The
 * activity callbacks keep currentActivity pointed at the latest started or resumed activity, which
 * is where the ad loads and shows. A loaded ad counts as available for four hours. showAds marks
 * AppConfig.splashAdShowing while the ad is up, and on dismissal it clears the ad and notifies the
 * splash callback.
 */
package com.garvovo.platforms.admob.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norbelor.sddzz.R;
import com.garvovo.platforms.common.ads.SplashAdCallback;
import com.garvovo.platforms.common.config.AppConfig;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.Date;

public class AppOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenAds";
    private static String unitid;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * True from the load request until its success or failure callback, so overlapping load
     * requests return early.
     */
    private boolean isLoading = false;
    /**
     * Epoch milliseconds of the last successful load, the base for the four-hour expiry.
     */
    private long loadTime = 0;
    private SplashAdCallback splashAdCallback;

    public AppOpenAds(Activity activity, SplashAdCallback splashAdCallback) {
        this.currentActivity = activity;
        this.splashAdCallback = splashAdCallback;
        int resId = AppConfig.isDebug ? R.string.TEST_APP_OPEN_ID : R.string.APP_OPEN_ID;
        unitid = activity.getResources().getString(resId);
        // With an empty id nothing is registered or loaded, so this instance never calls the
        // splash callback.
        if (unitid.equals("")) {
            LogUtil.d(TAG, "not unitid");
            return;
        }
        // Registered with both the application and the process lifecycle; the owner has to remove
        // both, as the splash activity does in onDestroy.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadAds();
    }

    public void loadAds() {
        // 正在加载或广告未过期，直接返回
        if (isLoading || isAdAvailable()) {
            return;
        }
        isLoading = true;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                GameEvent.addEvent(AdsEvent.APPOPEN_LOAD_SUCC.getValue(), null);
                LogUtil.d(TAG, "onAppOpenAdLoaded: ");
                isLoading = false;
                // Stored before onAdLoadSucc is called, so a showAds made from that callback finds
                // the ad available.
                AppOpenAds.this.appOpenAd = appOpenAd;
                loadTime = (new Date()).getTime();
                splashAdCallback.onAdLoadSucc();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                GameEvent.addEvent(AdsEvent.APPOPEN_LOAD_FAIL.getValue(), null);
                LogUtil.d(TAG, "onAppOpenAdFailedToLoad: " + loadAdError.getCode() + loadAdError.getMessage());
                // Only the flag is cleared; the splash callback is not told and no new load is
                // started here.
                isLoading = false;
            }
        };
        AdRequest request = getAdRequest();
        GameEvent.addEvent(AdsEvent.APPOPEN_LOAD.getValue(), null);
        // Loads in portrait orientation against currentActivity, which is the constructing
        // activity unless the lifecycle callbacks have replaced it since.
        AppOpenAd.load(this.currentActivity, unitid, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example: with numHours 4 the limit is 14,400,000 ms, so an ad loaded 3 h 59 min ago still
     * counts and one loaded exactly 4 h ago does not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Both checks are needed because loadTime keeps the last load's time after a dismissal
        // sets appOpenAd back to null.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAds() {
        // 如果有广告在显示，直接返回
        if (AppConfig.getInstance().splashAdShowing ) return;
        // Logged before the availability check, so it counts show requests even when no ad is
        // ready.
        GameEvent.addEvent(AdsEvent.APPOPEN_UI_CLICK.getValue(), null);
        if (!isAdAvailable()) {
            return;
        }
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Set the reference to null so isAdAvailable() returns false.
                        splashAdCallback.onAdDismissed();
                        appOpenAd = null;
                        AppConfig.getInstance().splashAdShowing = false;
                    }

                    // A failed show leaves splashAdShowing false and does not call the splash
                    // callback, so the splash countdown's end still starts the game.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW_FAIL.getValue(), null);
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW_SUCC.getValue(), null);
                        // Set only once the ad is actually on screen. While it is true, showAds
                        // refuses another show and the splash countdown leaves the launch to the
                        // dismissal.
                        AppConfig.getInstance().splashAdShowing = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        GameEvent.addEvent(AdsEvent.APPOPEN_SHOW.getValue(), null);
        // Shown on whichever activity the lifecycle callbacks last recorded.
        appOpenAd.show(currentActivity);
    }


    // ********** on Activity Callbacks
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Returning to the foreground only logs; no ad is loaded or shown here.
        Log.d(TAG, "onStart");
    }

    // 获取当前Activity
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed activities both become the target for later loads and shows.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed; the next start or resume sets it again.
        currentActivity=null;
    }

}
