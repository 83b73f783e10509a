/*
 * Shows Google Mobile Ads native ads inside a bottom-anchored overlay added to the activity's
 * decor view, keeping one feed instance per unit id. The constructor builds the hidden container,
 * picks the test or release unit id by the debug flag and starts the first load. showAds takes the
 * unit id from the request, falling back to that default id, and hands off to the instance. The
 * instance renders its loaded ad into the shared container and at once preloads the next one.
 * hideAds destroys the shown ad, empties the container and reports back to the script side through
 * JSBridge.
 */
package com.garvovo.platforms.admob.ads;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.JsonObject;
import com.norbelor.sddzz.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.ads.natived.NativeTemplateStyle;
import com.garvovo.platforms.admob.ads.natived.TemplateView;
import com.garvovo.platforms.admob.jsb.JSBridge;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.enums.AdsResult;
import com.garvovo.platforms.common.interfaces.IAdInstance;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;
import com.garvovo.platforms.common.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生广告
 */
public class NativeAds {
    /**
     * Default unit id chosen in the constructor; getEventData and hideAds also use it.
     */
    private String unitid;
    public String TAG = "admob_nativeAds";
    private Map<String, IAdInstance> adInstanceMap = new HashMap<>();
    /**
     * A single overlay shared by every feed instance; renderAd fills it and destroyShowAd empties
     * it.
     */
    private FrameLayout templateAdContainer = null;
    public NativeAds() {
        // Runs before the first load so renderAd always has a container to fill.
        createTemplateAdContainer();
        int adId = R.string.NATIVE_AD_ID;
        if(Main.Ins.isDebug){
            adId = R.string.TEST_NATIVE_AD_ID;
        }
        unitid = Main.Ins.mMainActivity.getResources().getString(adId);
        loadAds(AdType.NATIVE_FEED,unitid,0);
    }

    /**
     * Creates the instance for a new unit id or reuses the cached one, then asks it to load. For a
     * new id the FeedAdInstance constructor already starts a load, so the call at the end returns
     * early because isLoading is true.
     */
    public void loadAds(AdType adType,String unitid,int placeIndex) {
        LogUtil.d(TAG,"===loadAds: ");
        if(unitid.equals("")){
            LogUtil.d(TAG,"loadAds: error,no unitid");
            return;
        }
        IAdInstance adInstance = null;
        if(adInstanceMap.containsKey(unitid) == false){
            switch (adType) {
                case NATIVE_FEED:
                    adInstance = new FeedAdInstance(unitid,placeIndex);
                    break;
            }
            adInstanceMap.put(unitid,adInstance);
        }else{
            adInstance = adInstanceMap.get(unitid);
        }
        adInstance.loadAds();
    }

    public void showAds(JsonObject jsonObject, AdsCallback adsCallback) {
        GameEvent.addEvent(AdsEvent.NATIVE_UI_CLICK.getValue(),null);
        LogUtil.d(TAG,"showAds: ");
        // The request must carry a unitid key; an empty string selects the default unit.
        String _unitid = jsonObject.get("unitid").getAsString();
        AdsCallback.AdsCallbackObj result = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.SHOW_FAIL);
        if( _unitid.equals("")) _unitid = unitid;
        // A unit id that was never loaded has no instance, so the show fails with INIT_NOT_INIT
        // and no load is started.
        if(adInstanceMap.containsKey(_unitid) == false){
            result.setErrCode(AdsErrorCode.INIT_NOT_INIT);
            adsCallback.showAdsResult(result);
            return;
        }
        IAdInstance adInstance = adInstanceMap.get(_unitid);
        adInstance.showAds(jsonObject, adsCallback);
    }


    /**
     * 隐藏默认的原生广告
     */
    public void hideAds(JsonObject data) {
        LogUtil.d(TAG,"hideAds: ");
        // Only the default unit's ad is hidden; the data argument is not read.
        hideNativeAds(unitid);
    }

    /**
     * 隐藏原生广告
     */
    private void hideNativeAds(String unitid){
        if(unitid.equals("")) return;
        adInstanceMap.get(unitid).destroyShowAd();
    }

    // 创建广告容器
    private void createTemplateAdContainer() {
        FrameLayout rootView = getAdRootView();
        // Starts as GONE so nothing covers the game until an ad is rendered.
        templateAdContainer = new FrameLayout(Main.Ins.mMainActivity);
        templateAdContainer.setVisibility(View.GONE);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        viewParams.gravity = Gravity.BOTTOM;
        // Full width with wrapped height, lifted by the navigation bar height so the ad sits above
        // the bar.
        viewParams.bottomMargin = Util.getNavigationBarHeight(Main.Ins.mMainActivity);
        Log.d(TAG,"createTemplateAdContainer: viewParams.bottomMargin="+viewParams.bottomMargin);
        rootView.addView(templateAdContainer, viewParams);
    }
    private FrameLayout getAdRootView() {
        // The decor view is cast to FrameLayout so the container can be layered over the whole
        // window.
        return (FrameLayout) Main.Ins.mMainActivity.getWindow().getDecorView();
    }
    /**
     * Events carry the default unit id, including those sent by feed instances.
     */
    private Map getEventData(){
        Map res = new HashMap();
        res.put("unitid",unitid);
        return res;
    }

    private class FeedAdInstance extends IAdInstance {
        private NativeAd mNativeAd;
        public AdType adType = AdType.NATIVE_FEED;
        private String TAG = "";
        /**
         * Holds the ad from the current request; loadAds replaces the holder each time, so a
         * holder already moved to curAdIns keeps its ad.
         */
        private MutableLiveData<NativeAd> nextAdIns = null;
        private MutableLiveData<NativeAd> nextAdError = null;
        private FrameLayout curAdContainer = null;
        /**
         * Holder of the ad on screen, destroyed and cleared by destroyShowAd.
         */
        private MutableLiveData<NativeAd> curAdIns = null;
        public FeedAdInstance(String unitid,int placeIndex) {
            if(unitid.equals("")) return;
            LogUtil.d(TAG,"FeedAd: " + adType);
            isInit = true;
            this.unitid = unitid;
            TAG = NativeAds.this.TAG+"_"+this.unitid;
            loadAds();
        }

        @Override
        public void loadAds() {
            if(isInit == false){
                LogUtil.d(TAG, "error:" + AdsErrorCode.INIT_NOT_INIT);
                return;
            }
            // Ignored while a request runs or while an ad waits to be shown, so at most one
            // request is in flight.
            if(isLoaded == true || isLoading == true) return;

            isLoaded = false;
            isLoading = true;

            nextAdIns = new MutableLiveData<NativeAd>();
            nextAdError = new MutableLiveData<NativeAd>();
            GameEvent.addEvent(AdsEvent.NATIVE_LOAD.getValue(),NativeAds.this.getEventData());
            // MobileAds is initialised on every load, before the request is built.
            MobileAds.initialize(Main.Ins.mMainActivity);
            AdLoader.Builder builder = new AdLoader.Builder(Main.Ins.mMainActivity, unitid);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    GameEvent.addEvent(AdsEvent.NATIVE_LOAD_SUCC.getValue(),NativeAds.this.getEventData());
                    isLoading = false;
                    isLoaded = true;
                    // Stores the ad in the holder that showAds will take; isLoaded set to true
                    // lets the next show pass its checks.
                    nextAdIns.setValue(nativeAd);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Lets the next show answer LOAD_NOT_LOADED and request the ad again.
                    isLoading = false;
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }

        @Override
        public void showAds(JsonObject data, AdsCallback adsCallback) {
            LogUtil.d(TAG,"showAds: ");
            AdsErrorCode errorCode = AdsErrorCode.NO_ERROR;
            AdsCallback.AdsCallbackObj result = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, errorCode);
            JsonObject extra = new JsonObject();
            extra.addProperty("ad_type",adType.getValue());
            extra.addProperty("unitid",unitid);
            result.setData(extra);

            // The checks run in order and the first match wins, so an instance whose ad is on
            // screen reports SHOW_SHOWING even while its preload is running.
            if(isInit == false){
                errorCode = AdsErrorCode.INIT_NOT_INIT;
            }else if(isShowing == true){
                errorCode = AdsErrorCode.SHOW_SHOWING;
            }else if(isLoading == true){
                errorCode = AdsErrorCode.LOAD_LOADING;
            }else if(isLoaded == false){
                errorCode = AdsErrorCode.LOAD_NOT_LOADED;
            }

            if(errorCode!=AdsErrorCode.NO_ERROR){
                result.setErrCode(errorCode);
                adsCallback.showAdsResult(result);
                // Only a missing ad triggers a new request; in the other cases a load is running,
                // an ad is on screen or the instance is unusable.
                if (errorCode == AdsErrorCode.LOAD_NOT_LOADED){
                    loadAds();
                }
                return;
            }
            isShowing = true;
            // The holder is taken before loadAds swaps in a new one, and isLoaded is cleared so
            // the guard lets the preload start while this ad stays on screen.
            curAdIns = nextAdIns;
            renderAd(curAdIns.getValue());
            isLoaded = false;
            loadAds();
        }

        @Override
        public void destroyShowAd() {
            LogUtil.d(TAG,"destroyShowAd: feed"+isShowing);

            GameEvent.addEvent(AdsEvent.NATIVE_CLOSE_MGR.getValue(),NativeAds.this.getEventData());
            AdsCallback.AdsCallbackObj result = new AdsCallback.AdsCallbackObj(AdsResult.SUCC, AdsErrorCode.NO_ERROR);

            JsonObject extra = new JsonObject();
            extra.addProperty("ad_type",adType.getValue());
            extra.addProperty("unitid",unitid);

            result.setData(extra);
            // Hiding when nothing is shown still reports success, so every hide gets a
            // hideNativeAdResult reply.
            if(isShowing == false){
                JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideNativeAdResult"),result.toString());
                return;
            }
            isShowing = false;
            if (curAdIns != null) {
                if(curAdIns.getValue() != null){
                    // The NativeAd is destroyed once it leaves the screen, and curAdIns is cleared
                    // so the holder is not touched again.
                    curAdIns.getValue().destroy();
                }
                curAdIns = null;
            }
            if(templateAdContainer!=null){
                templateAdContainer.setVisibility(View.GONE);
                templateAdContainer.removeAllViews();
            }
            JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideNativeAdResult"),result.toString());
        }

        private void renderAd(NativeAd nativeAd){
            // Builds a fresh TemplateView with the background color from resources each time;
            // removeAllViews drops any earlier template so the container holds only one ad.
            ColorDrawable background = new ColorDrawable(Main.Ins.mMainActivity.getResources().getColor(R.color.gnt_test_background_color));
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
            TemplateView template = new TemplateView(Main.Ins.mMainActivity,null);
            template.setStyles(styles);
            template.setNativeAd(nativeAd);
            templateAdContainer.removeAllViews();
            templateAdContainer.addView(template);
            templateAdContainer.setVisibility(View.VISIBLE);
        }
    }
}
