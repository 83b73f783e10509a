/*
 * Admob-platform entry point built on the shared main base. The constructor fixes the platform
 * name and log tag. onCreate fetches the Firebase Analytics instance that upLogEvent later uses,
 * so events can only be sent after onCreate has run. initAd starts the AppLovin SDK with MAX
 * mediation, and its completion callback creates the banner, reward and interstitial handlers. The
 * remaining helpers register test devices, open the ad inspector and log the advertising id.
 */
package com.garvovo.platforms.admob.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.norbelor.sddzz.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.ads.BannerAds;
import com.garvovo.platforms.admob.ads.InterstitialAds;
import com.garvovo.platforms.admob.ads.RewardAds;
import com.garvovo.platforms.common.main.MainBase;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainAdmobapp extends MainBase {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Field initializers run before the constructor body, so this value is already set when the
     * constructor copies it into the base class.
     */
    public String pfName = "admobapp";

    /**
     * All three ad handlers stay null until the SDK initialization callback runs, and any whose ad
     * id is empty stays null for good, so callers must check for null.
     */
    public RewardAds rewardAds = null;
    public InterstitialAds interstitialAds = null;
    public BannerAds bannerAds = null;

    protected MainAdmobapp(){
        super.pfName = pfName;
        super.TAG = pfName + "_MainAdmobapp";

        Log.d(TAG,"initialize: " + pfName + ":" + this.isDebug);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

    }

    @Override
    protected void initAd() {
        // Combined with the activity to build the initialization configuration. The ad handlers
        // are created only from the completion callback below.
        String ALAPPLOVIN_SDK_KEY = "YOUR_APPLOVIN_SDK_KEY";
        AppLovinSdkInitializationConfiguration initConfig  = AppLovinSdkInitializationConfiguration.builder( ALAPPLOVIN_SDK_KEY, mMainActivity )
                .setMediationProvider( AppLovinMediationProvider.MAX )
                .build();


        AppLovinSdk.getInstance( this.mMainActivity ).initialize( initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d(TAG, "onSdkInitialized: ");

                // Pick the test or live ad unit id; only create ad types whose id is configured
                int idString = Main.Ins.isDebug ? R.string.TEST_BANNER_AD_ID : R.string.BANNER_AD_ID;
                // An empty resource string means that ad type is not configured, so no handler is
                // made; in debug builds the TEST_ ids decide this instead of the live ids.
                if(!Main.Ins.mMainActivity.getResources().getString(idString).equals("")){
                    bannerAds = new BannerAds();
                }

                idString = Main.Ins.isDebug ? R.string.TEST_REWARD_AD_ID_H : R.string.REWARD_AD_ID_H;
                if(!Main.Ins.mMainActivity.getResources().getString(idString).equals("")){
                    rewardAds = new RewardAds();
                }

                idString = Main.Ins.isDebug ? R.string.TEST_INTER_AD_ID_H : R.string.INTER_AD_ID_H;
                if(!Main.Ins.mMainActivity.getResources().getString(idString).equals("")){
                    interstitialAds = new InterstitialAds();
                }
            }
        } );
    }

    /**
     * Registers these ids as test devices with the Mobile Ads SDK for all later ad requests.
     */
    protected void registerAdTestDevices() {
        List<String> testDeviceIds = Arrays.asList("E814008A8AA7C0003A0CBE902A2C2A64","373F73ED57E06FF40328CBC8DE51308C","F38EC857AA1D4905EE89D89DC9937B9C","9F8EF50073E06C49742D64324314C4F1");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    protected void startAdInspertor(){
        // The listener is called when the inspector closes, and it only logs.
        MobileAds.openAdInspector(Main.Ins.mMainActivity, new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(AdInspectorError e) {
                Log.d(TAG,"onAdInspectorClosed: ");
            }
        });
    }

    protected void getAdvertisingId() {
        // getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on its
        // own executor. Each call creates a new one, shut down once its one task has run.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(mMainActivity);
                    String adId = adInfo.getId();
                    adInfo.isLimitAdTrackingEnabled();
                    LogUtil.d(TAG, "getAdvertisingId: " + adId);
                } catch (Exception e) {
                    // Any failure, such as the advertising id service being unavailable, is only
                    // logged and nothing is returned.
                    LogUtil.d(TAG, "getAdvertisingId: " + e.getMessage());
                }
            }
        });
        // shutdown does not cancel the task already submitted; it lets the task finish and then
        // lets the thread end.
        executor.shutdown();
    }

    @Override
    public void showSplashView() {

    }

    public void upLogEvent(JsonObject params){
        Log.d(TAG,"===debuglog===upLogEvent==params: " + params.toString());
        try{
            // Each key must be present: a missing key makes get return null, and the next call
            // throws, which the catch below turns into a log line with no event sent.
            String eventName = params.get("eventName").getAsString();
            String param1Value = params.get("param1").getAsString();
            String param2Value = params.get("param2").getAsString();

            if(eventName.equals("")){
                Log.d(TAG,"===debuglog===upLogEvent==eventName or eventValue is empty: ");
                return;
            }

            // Empty parameters are left out of the bundle. For example, {eventName:"level_end",
            // param1:"3", param2:""} logs level_end with only param1 = "3".
            Bundle bundle = new Bundle();
            if(!param1Value.equals("")){
                bundle.putString("param1", param1Value);
            }
            if(!param2Value.equals("")){
                bundle.putString("param2", param2Value);
            }


            // If onCreate has not run, mFirebaseAnalytics is still null; the exception this throws
            // is caught and logged.
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }catch (Exception e){
            LogUtil.d(TAG, "==err==upLogEvent: " + e.getMessage());
        }
    }
}
