/*
 * Wraps AppLovin MAX rewarded ads behind the IAdInstance interface, keyed by a unit id read from
 * string resources. The constructor reads the id and starts a load, and showAds hands off to the
 * existing instance or reports INIT_NOT_INIT and reloads. RewardAdInstance keeps the load and show
 * state: isLoading and isLoaded gate loadAds, the MAX listener callbacks update those flags, and
 * each hide, display failure or pre-show failure clears them and reloads. Failed loads retry on
 * the main thread with a doubling delay.
 */
package com.garvovo.platforms.admob.ads;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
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
 * 激励广告
 */
public class RewardAds {
    private static String TAG = "admob_rewardAds";

    /**
     * Holds at most one instance per unit id, and entries are added only through getInsByUnitid
     * with isNewIfNoExist true.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();

    private static String unitid = "";

    public RewardAds(){
        Resources res = Main.Ins.mMainActivity.getResources();
        int resId = R.string.Applovin_RewardId;
        unitid = res.getString(resId);
        // Starts preloading at construction so an ad may be ready by the first showAds call.
        loadAds();
    }

    private void loadAds(){
        LogUtil.d(TAG, "==RewardAds.loadAds: ");
        // With an empty id no instance is created, so later showAds calls get INIT_NOT_INIT.
        if (unitid.equals("")){
            LogUtil.d(TAG, "loadAds: error,no unitid");
            return;
        }

        IAdInstance ins = getInsByUnitid(unitid, true);
        ins.loadAds();
    }

    public void showAds(JsonObject params, AdsCallback callback){
        GameEvent.addEvent(AdsEvent.REWARD_UI_CLICK.getValue(), null);

        // Passing false means showAds never creates an instance, so it gets null until loadAds has
        // created one.
        IAdInstance ins = getInsByUnitid(unitid, false);
        if(ins == null){
            callback.showAdsResult(new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT));
            // Tries again to create and load the instance, so a later call may succeed.
            loadAds();
            return;
        }
        // The caller's params are not forwarded; the instance receives an empty JsonObject.
        ins.showAds(new JsonObject(), callback);
    }

    private IAdInstance getInsByUnitid(String unitid,boolean isNewIfNoExist){
        IAdInstance res = null;
        if(adInstanceMap.containsKey(unitid)){
            res = adInstanceMap.get(unitid);
        }else {
            if(isNewIfNoExist){
                RewardAdInstance ins = new RewardAdInstance(unitid);
                adInstanceMap.put(unitid, ins);
                res = ins;
            }
        }
        return res;
    }

    //激励广告子类
    private class RewardAdInstance extends IAdInstance implements MaxRewardedAdListener{
        private MaxRewardedAd nextAdIns = null;
        private MaxRewardedAd curAdIns = null;
        private MaxRewardedAd lastAdIns = null;
        private AdsCallback callback = null;
        boolean isAdRewarded = false;// 是否执行过奖励回调，做是否真实奖励判定
        private int retryAttempt; // 加载失败时，倍增延迟重新加载

        public RewardAdInstance(String unitid){
            // With an empty id isInit stays false, so this instance's loadAds only logs
            // INIT_NOT_INIT.
            if (unitid.equals("")) return;
            adType = AdType.REWARD;
            TAG = RewardAds.TAG + "_"+unitid;
            this.unitid = unitid;
            isInit = true;
        }

        @Override
        public void loadAds() {
            LogUtil.d(TAG,"===RewardAdInstance==loadAds: ");
            if(!isInit){
                LogUtil.d(TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }

            // Blocks overlapping loads and keeps an already loaded ad; paths that need a fresh ad
            // clear both flags before calling loadAds.
            if (isLoaded || isLoading){
                return;
            }
            isLoaded = false;
            isLoading = true;
            GameEvent.addEvent(AdsEvent.REWARD_LOAD.getValue(), getEventData());

            // The requested ad waits in nextAdIns and becomes curAdIns only when showAds runs.
            nextAdIns = MaxRewardedAd.getInstance( this.unitid, Main.Ins.mMainActivity );
            nextAdIns.setListener(this);
            nextAdIns.loadAd();
        }

        @Override
        public void showAds(JsonObject params, AdsCallback callback) {
            LogUtil.d(TAG, "===showAds: ");
            // Kept in a field because the result of a shown ad arrives later, through onAdHidden
            // or onAdDisplayFailed.
            this.callback = callback;

            // The template is asked for as FAIL with NO_ERROR; any other error code it returns
            // means the ad cannot be shown, so that result is reported and a fresh load is forced.
            AdsCallback.AdsCallbackObj res = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            if(res.getErrCode() != AdsErrorCode.NO_ERROR.getValue()){
                callback.showAdsResult(res);
                isLoaded = false;
                isLoading = false;
                loadAds();
                return;
            }

            // Reset before showing so that onAdHidden reports success only if onUserRewarded fires
            // during this display.
            isAdRewarded = false;
            lastAdIns = curAdIns;
            curAdIns = nextAdIns;

            // Readiness is checked on the ad just moved into curAdIns; if it is not ready the
            // caller gets SHOW_FAIL and a reload starts.
            if(curAdIns.isReady()){
                LogUtil.d(TAG, "===激励广告展示");
                curAdIns.showAd();
                GameEvent.addEvent(AdsEvent.REWARD_SHOW.getValue(), getEventData());
            }else{
                LogUtil.d(TAG, "==激励广告未展示");
                GameEvent.addEvent(AdsEvent.REWARD_SHOW_FAIL.getValue(), getEventData());
                res.update(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
                callback.showAdsResult(res);
                isLoading = false;
                isLoaded = false;
                loadAds();
            }
        }

        private Map getEventData(){
            Map<String,String> res = new HashMap<>();
            res.put("unitid", this.unitid);
            return res;
        }

        @Override
        public void destroyShowAd() {

        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            LogUtil.d(TAG, "==激励广告获取奖励: ");
            isAdRewarded = true;
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            GameEvent.addEvent(AdsEvent.REWARD_SHOW_SUCC.getValue(), getEventData());
            LogUtil.d(TAG, "==激励广告展示渠道成功: " + ad.getNetworkName());
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            LogUtil.d(TAG, "==激励广告关闭: ");
            isLoading = false;
            isLoaded = false;
            // The reload starts before the result is delivered, so the next ad begins loading
            // whatever the caller does with the result.
            loadAds();

            String eventName = AdsEvent.REWARD_REWARDED_SKIP.getValue();
            // Defaults to SKIP with REWARD_FAIL and becomes SUCC only when the reward flag was
            // set; the flag is then cleared so it cannot carry into the next display.
            AdsCallback.AdsCallbackObj res = getAdResultTpl(AdsResult.SKIP, AdsErrorCode.REWARD_FAIL);
            if(isAdRewarded){
                eventName = AdsEvent.REWARD_REWARDED_SUCC.getValue();
                isAdRewarded = false;
                res.update(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
            }
            callback.showAdsResult(res);
            GameEvent.addEvent(eventName, getEventData());
        }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
        public void onAdLoaded(MaxAd ad) {
            GameEvent.addEvent(AdsEvent.REWARD_LOAD_SUCC.getValue(), getEventData());
            LogUtil.d(TAG, "===激励广告加载成功: " + ad.getNetworkName());
            // A success resets the backoff, so the next failure waits 2 seconds again.
            retryAttempt = 0;
            isLoading = false;
            isLoaded = true;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            LogUtil.d(TAG, "===激励广告加载失败: "+error.getCode()+error.getMessage());
            isLoading = false;
            isLoaded = false;
            retryAttempt++;
            // The delay is 2^min(6, retryAttempt) seconds: attempt 1 gives 2 s, attempt 3 gives 8
            // s, and from attempt 6 on it stays at 64 s.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow(2, Math.min(6, retryAttempt)));
            // Posted to the main looper so the retry runs on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> loadAds(), delayMillis);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            GameEvent.addEvent(AdsEvent.REWARD_SHOW_FAIL.getValue(), getEventData());
            LogUtil.d(TAG, "==激励广告展示失败==: ");
            // Reports through the callback stored by the most recent showAds.
            AdsCallback.AdsCallbackObj res = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            res.update(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
            callback.showAdsResult(res);
            isLoading = false;
            isLoaded = false;
            loadAds();
        }
    }

}
