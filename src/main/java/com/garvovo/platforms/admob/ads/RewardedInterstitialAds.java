/*
 * Loads and shows Google Mobile Ads rewarded interstitial ads behind the IAdInstance interface,
 * using a test or production unit id from string resources. The outer class creates one instance
 * per unit id at construction and starts a load, and showAds passes control to it or reports
 * INIT_NOT_INIT. The instance's loadAds is gated by isLoading and isLoaded and parks a loaded ad
 * in nextAdIns. Its showAds moves that ad to curAdIns, attaches full-screen and reward callbacks
 * that share one result object, shows it and at once requests the next ad. A failed load schedules
 * no retry; the next load starts from showAds when the result reports LOAD_NOT_LOADED.
 */
package com.garvovo.platforms.admob.ads;

import android.content.res.Resources;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.gson.JsonObject;
import com.norbelor.sddzz.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.enums.AdsResult;
import com.garvovo.platforms.common.interfaces.IAdInstance;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励插屏
 */
public class RewardedInterstitialAds {
    private static String TAG = "admob_rewardedInterAds";

    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();

    private static String unitid = "";

    public RewardedInterstitialAds(){
        Resources res = Main.Ins.mMainActivity.getResources();
        int resId = R.string.RewardedInterstitialAd;
        // In debug mode the test unit id replaces the production one.
        if(Main.Ins.isDebug){
            resId = R.string.TEST_RewardedInterstitialAd;
        }
        unitid = res.getString(resId);
        loadAds();
    }

    private void loadAds(){
        LogUtil.d(TAG, "===loadAds: ");
        // With an empty id no instance is created, and showAds will then report INIT_NOT_INIT.
        if (unitid.equals("")){
            LogUtil.d(TAG, "loadAds: error,no unitid");
            return;
        }

        IAdInstance ins = getInsByUnitid(unitid, true);
        ins.loadAds();
    }

    public void showAds(JsonObject params, AdsCallback callback){
        GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_UI_CLICK.getValue(), null);

        IAdInstance ins = getInsByUnitid(unitid, false);
        if(ins == null){
            callback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT));
            // No load is started on this path, so a missing instance stays missing.
            return;
        }
        ins.showAds(new JsonObject(), callback);
    }

    /**
     * Creates the instance for an id only when isNewIfNoExist is true; with false an unknown id
     * yields null.
     */
    private IAdInstance getInsByUnitid(String unitid,boolean isNewIfNoExist){
        IAdInstance res = null;
        if(adInstanceMap.containsKey(unitid)){
            res = adInstanceMap.get(unitid);
        }else {
            if(isNewIfNoExist){
                RewardedInterstitialAdInstance ins = new RewardedInterstitialAdInstance(unitid);
                adInstanceMap.put(unitid, ins);
                res = ins;
            }
        }
        return res;
    }

    private class RewardedInterstitialAdInstance extends IAdInstance{

        private RewardedInterstitialAd nextAdIns = null;
        private RewardedInterstitialAd curAdIns = null;
        private RewardedInterstitialAd lastAdIns = null;
        boolean isAdRewarded = false;

        public RewardedInterstitialAdInstance(String unitid){
            // With an empty id isInit stays false, so loadAds only logs INIT_NOT_INIT.
            if (unitid.equals("")) return;
            adType = AdType.REWARD_INTERSTITIAL;
            TAG = RewardedInterstitialAds.TAG + "_"+unitid;
            this.unitid = unitid;
            isInit = true;
        }

        /**
         * Builds a default request with no extras, and the test-device check only feeds the log.
         */
        private AdRequest getRequest(){
            AdRequest adRequest = new AdRequest.Builder().build();
            boolean isTest = adRequest.isTestDevice(Main.Ins.mMainActivity);
            LogUtil.d(TAG, "getRequest: isTestDevice " + isTest);
            return adRequest;
        }

        @Override
        public void loadAds() {
            if(!isInit){
                LogUtil.d(TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }

            // Blocks a second request while one is pending and keeps an ad that is already loaded;
            // showAds clears isLoaded after each show so the next load can proceed.
            if (isLoaded || isLoading){
                return;
            }
            isLoaded = false;
            isLoading = true;
            LogUtil.d(TAG, "===loadAds: ");
            GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_LOAD.getValue(), getEventData());

            RewardedInterstitialAd.load( Main.Ins.mMainActivity, unitid,
                    getRequest(), new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded( RewardedInterstitialAd ad ) {
                            GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_LOAD_SUCC.getValue(), getEventData());
                            LogUtil.d(TAG, "===onRewardedAdLoaded: ");

                            ResponseInfo responseInfo = ad.getResponseInfo();
                            String advAdapter = responseInfo.getMediationAdapterClassName();
                            LogUtil.d(TAG, "onAdLoaded: advAdapter " + advAdapter);
                            isLoading = false;
                            isLoaded = true;
                            // The ad waits here until showAds moves it into curAdIns, and a later
                            // load success overwrites it.
                            nextAdIns = ad;
                        }

                        @Override
                        public void onAdFailedToLoad( LoadAdError error ) {
                            GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_LOAD_FAIL.getValue(), getEventData());
                            LogUtil.d(TAG, "===onRewardedAdFailedToLoad: "+error.getCode()+error.getMessage());
                            // isLoaded stays false and nothing retries, so the next attempt comes
                            // from showAds when the result is LOAD_NOT_LOADED.
                            isLoading = false;
                            nextAdIns = null;
                        }
                    }
            );
        }

        @Override
        public void showAds(JsonObject params, AdsCallback callback) {
            LogUtil.d(TAG, "showAds: ");
            AdsCallback.AdsCallbackObj res = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            // Any error code other than NO_ERROR from the template stops the show, and only
            // LOAD_NOT_LOADED also starts a new load.
            if(res.getErrCode() != AdsErrorCode.NO_ERROR.getValue()){
                callback.showAdsResult(res);
                if(res.getErrCode() == AdsErrorCode.LOAD_NOT_LOADED.getValue()){
                    loadAds();
                }
                return;
            }

            // Cleared before showing so the dismissal result counts only a reward earned during
            // this display.
            isAdRewarded = false;
            lastAdIns = curAdIns;
            curAdIns = nextAdIns;

            // These callbacks capture res and callback, so every outcome of this display is
            // reported through the same result object to the caller of this showAds.
            curAdIns.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent( AdError error ) {
                    GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_SHOW_FAIL.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdFailedToShowFullScreenContent: ");

                    res.update(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
                    callback.showAdsResult(res);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_SHOW_SUCC.getValue(), getEventData());
                    LogUtil.d(TAG, "onAdShowedFullScreenContent: ");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    LogUtil.d(TAG, "onAdDismissedFullScreenContent: ");

                    // Starts as SKIP with REWARD_FAIL and is raised to SUCC only when
                    // onUserEarnedReward set the flag; the flag is then cleared.
                    res.update(AdsResult.SKIP, AdsErrorCode.REWARD_FAIL);
                    if(isAdRewarded){
                        isAdRewarded = false;
                        res.update(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
                    }
                    callback.showAdsResult(res);
                }
            });

            GameEvent.addEvent(AdsEvent.REWARDEDINTERSTITIAL_SHOW.getValue(), getEventData());
            curAdIns.show(Main.Ins.mMainActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    LogUtil.d(TAG, "onUserEarnedReward: ");
                    // Read later by onAdDismissedFullScreenContent to choose between SUCC and
                    // SKIP.
                    isAdRewarded = true;
                }
            });
            // The next ad is requested right after show is called, so nextAdIns may be replaced
            // while curAdIns still holds the ad being displayed.
            isLoaded = false;
            loadAds();
        }

        private Map getEventData(){
            Map<String,String> res = new HashMap<>();
            res.put("unitid", this.unitid);
            return res;
        }

        @Override
        public void destroyShowAd() {

        }
    }
}
