/*
 * Loads and shows one AppLovin MAX interstitial for the unit id read from resources, keeping one
 * cached instance per unit id. The outer class creates that instance lazily on the first load and
 * only looks it up on show, so a show before any load fails with INIT_NOT_INIT and starts a load
 * instead. The inner instance guards requests with its isLoading and isLoaded flags and puts each
 * fresh MaxInterstitialAd into nextAdIns. On show it moves that ad into curAdIns and keeps the
 * callback, which the SDK listener answers when the ad closes or fails to display. Failed loads
 * retry after a capped exponential delay.
 */
package com.garvovo.platforms.admob.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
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
import java.util.concurrent.TimeUnit;

/**
 * 插屏广告
 */
public class InterstitialAds {
    private static String TAG = "admob_interAds";
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();
    /**
     * Static, so every InterstitialAds object shares the unit id read by the latest constructor;
     * an empty value disables both loading and showing.
     */
    private static String unitid = "";
    /**
     * 初始化
     */
    public InterstitialAds() {
        unitid = Main.Ins.mMainActivity.getResources().getString(R.string.Applovin_InterstitialId);
        // An empty id means no interstitial is configured, so no instance is created and no load
        // starts.
        if(unitid.equals("")){
            LogUtil.d(TAG,"InterstitialAds: not unitid");
            return;
        }
        loadAds();
    }

    /**
     * 加载广告
     */
    public void loadAds() {
        LogUtil.d(TAG,"===loadAds: ");
        if(unitid.equals("")){
            LogUtil.d(TAG,"loadAds: error,no unitid");
            return;
        }
        // With create set to true the first call builds and caches the instance; later calls reuse
        // it, and its own flags stop a duplicate request.
        getInsByUnitid(unitid,true).loadAds();
    }

    /**
     * The caller's data is not passed on; the instance always receives an empty JsonObject.
     */
    public void showAds(JsonObject data, AdsCallback adsCallback) {
        GameEvent.addEvent(AdsEvent.INTERSTITIAL_UI_CLICK.getValue(),null);
        // The lookup does not create, so null here means loadAds never ran with a non-empty id.
        IAdInstance adIns = getInsByUnitid(unitid,false);
        if(adIns == null){
            LogUtil.d(TAG,"==adIns is null");
            adsCallback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT));
            loadAds();
            return;
        }
        adIns.showAds(new JsonObject(), adsCallback);
    }

    /**
     * Returns the cached instance for the id. It creates and caches one only when create is true,
     * and returns null for an empty id or for a missing entry when create is false.
     */
    private IAdInstance getInsByUnitid(String unitid,boolean create){
        if(unitid.equals("")) return null;
        IAdInstance result = null;
        if(adInstanceMap.containsKey(unitid)){
            result = adInstanceMap.get(unitid);
        }else if(create == true){
            result = new InterstitialAdInstance(unitid);
            adInstanceMap.put(unitid,result);
        }
        return result;
    }

    private class InterstitialAdInstance extends IAdInstance implements MaxAdListener {
        private MaxInterstitialAd nextAdIns = null;
        private MaxInterstitialAd curAdIns = null;
        private MaxInterstitialAd lastAdIns = null;
        /**
         * Counts consecutive load failures to size the retry delay; onAdLoaded resets it to 0.
         */
        private int retryAttempt;
        /**
         * Callback of the latest showAds, answered later by onAdHidden or onAdDisplayFailed.
         */
        private AdsCallback callback = null;

        public InterstitialAdInstance(String unitid) {
            if(unitid.equals("")) return;
            adType = AdType.INTERSTITIAL;
            TAG = InterstitialAds.TAG + "_"+unitid;
            this.unitid = unitid;
            isInit = true;
        }

        @Override
        public void loadAds() {
            LogUtil.d(TAG, "==AdInstance=loadAds===start");
            if(isInit == false){
                LogUtil.d(TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }
            // A request in flight or a ready ad makes this a no-op, so repeated calls start at
            // most one load.
            if(isLoaded == true || isLoading == true) return;

            isLoaded = false;
            isLoading = true;
            LogUtil.d(TAG, "==AdInstance=loadAds: ");
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD.getValue(),getEventData());
            // Each load builds a new SDK object, so the one moved into curAdIns by showAds is not
            // reused for the next request.
            nextAdIns = new MaxInterstitialAd(this.unitid, Main.Ins.mMainActivity);
            nextAdIns.setListener(this);
            nextAdIns.loadAd();
        }

        @Override
        public void destroyShowAd() {

        }

        @Override
        public void showAds(JsonObject data, AdsCallback adsCallback) {
            LogUtil.d(TAG,"===showAds: ");
            AdsCallback.AdsCallbackObj result;
            this.callback = adsCallback;
            result = getAdResultTpl(AdsResult.FAIL,AdsErrorCode.NO_ERROR);

            // Any error code in the template aborts the show, clears both flags so the guard in
            // loadAds passes, and requests a new ad.
            if(result.getErrCode()!=AdsErrorCode.NO_ERROR.getValue()){
                adsCallback.showAdsResult(result);
                isLoaded = false;
                isLoading = false;
                loadAds();
                return;
            }
            // Rotates the slots: the previous current ad moves to lastAdIns and the most recently
            // requested ad becomes current.
            lastAdIns = curAdIns;
            curAdIns = nextAdIns;
            if ( curAdIns.isReady() ){
                GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW.getValue(),getEventData());
                curAdIns.showAd();
                LogUtil.d( TAG, "==插屏广告展示");
            }else{
                // The ad is not ready, so SHOW_FAIL is reported at once and the flags are cleared
                // so loadAds starts a new request instead of returning early.
                LogUtil.d(TAG, "==插屏广告未展示");
                GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW_FAIL.getValue(),getEventData());
                result.update(AdsResult.FAIL,AdsErrorCode.SHOW_FAIL);
                adsCallback.showAdsResult(result);
                isLoaded = false;
                isLoading = false;
                loadAds();
            }
        }

        private Map getEventData(){
            Map res = new HashMap();
            res.put("unitid",unitid);
            return res;
        }

        @Override
        public void onAdLoaded(MaxAd ad)
        {
            // Reset retry attempt
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD_SUCC.getValue(),getEventData());
            LogUtil.d(TAG, "==插屏广告加载成功：" + ad.getNetworkName());
            isLoading = false;
            isLoaded = true;
            retryAttempt = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error)
        {
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_LOAD_FAIL.getValue(),getEventData());
            LogUtil.d(TAG, "===onAdLoadFailed: " + error.getCode()+error.getMessage());
            isLoading = false;
            isLoaded = false;
                // Interstitial ad failed to  load; retry with exponentially higher delays, up to a maximum delay
            retryAttempt++;
            // The delay is 2 to the power min(6, retryAttempt) seconds: the first failure waits 2
            // s, the third 8 s, and the sixth and later 64 s.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

            // Posted to the main looper, so the retry runs on the UI thread once the delay ends.
            new Handler( Looper.getMainLooper() ).postDelayed(() -> loadAds(), delayMillis );
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error){
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW_FAIL.getValue(),getEventData());
            LogUtil.d(TAG, "==onAdDisplayFailed: " );

            // A display failure answers the stored callback with SHOW_FAIL and then starts loading
            // the next ad.
            AdsCallback.AdsCallbackObj result = getAdResultTpl(AdsResult.FAIL,AdsErrorCode.NO_ERROR);
            result.update(AdsResult.FAIL,AdsErrorCode.SHOW_FAIL);
            this.callback.showAdsResult(result);

            isLoading = false;
            isLoaded = false;
            loadAds();
        }

        @Override
        public void onAdClicked(final MaxAd ad)
        {

        }

        @Override
        public void onAdDisplayed(MaxAd ad)
        {
            LogUtil.d( TAG, "==插屏广告展示渠道：" + ad.getNetworkName());
            GameEvent.addEvent(AdsEvent.INTERSTITIAL_SHOW_SUCC.getValue(),getEventData());
        }

        @Override
        public void onAdHidden(MaxAd ad)
        {
            LogUtil.d( TAG, "==插屏广告关闭: ");
                // Interstitial ad is hidden. Pre-load the next ad.
            isLoading = false;
            // Both flags are cleared first so the guard in loadAds lets the preload through.
            isLoaded = false;
            loadAds();

            // A closed ad counts as success: the result is built as FAIL and then overwritten with
            // SUCC before it reaches the callback.
            AdsCallback.AdsCallbackObj result = getAdResultTpl(AdsResult.FAIL,AdsErrorCode.NO_ERROR);
            result.update(AdsResult.SUCC,AdsErrorCode.NO_ERROR);
            callback.showAdsResult(result);
        }
    }
}
