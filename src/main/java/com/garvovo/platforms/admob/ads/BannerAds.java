/*
 * Shows and hides one AppLovin MAX banner at the bottom of the main activity, on requests that
 * report back to the JS side. The outer class reads one banner unit id, creates a hidden
 * full-width container, and keeps one BannerAdInstance per unit id, created on the first show.
 * When no banner is showing, showAds requires a 15-second gap since the last load or user close.
 * The instance then replaces any old view with a new auto-refreshing MaxAdView sized to the
 * adaptive banner height. destroyShowAd tears that view down and reports to JS through
 * hideBannerAdResult, whether or not a banner was showing.
 */
package com.garvovo.platforms.admob.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.gson.JsonObject;
import com.norbelor.sddzz.R;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.jsb.JSBridge;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsCloseType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.enums.AdsResult;
import com.garvovo.platforms.common.interfaces.IAdInstance;
import com.garvovo.platforms.common.utils.GameEvent;
import com.garvovo.platforms.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BannerAds {


    private static String TAG = "admob_bannerAds";
    /**
     * Static, read from the Applovin_BannerId resource in the constructor; every show and hide
     * looks up the instance by it.
     */
    private static String unitid;
    /**
     * One entry per unit id, added only through showAds and never removed.
     */
    private Map<String, IAdInstance> adInstanceMap = new HashMap<String, IAdInstance>();
    private FrameLayout adContainer = null;
    /**
     * Milliseconds of the last load success or user close, read by showAds for the 15-second gap;
     * it lives on the outer class, so all instances share it.
     */
    private long lastLoadTime = 0;

    private class BannerAdInstance extends IAdInstance implements MaxAdViewAdListener {
        private MaxAdView nextAdIns = null;
        private MaxAdView curAdIns = null;
        private MaxAdView lastAdIns = null;

        /**
         * With an empty id the type, TAG, id and isInit are all left unset.
         */
        public BannerAdInstance(String unitid) {
            if (unitid.equals("")) {
                return;
            }
            this.adType = AdType.BANNER;
            this.TAG = BannerAds.TAG + "_" + unitid;
            this.unitid = unitid;
            this.isInit = true;
        }

        // 模版
        public void showAds(JsonObject params, AdsCallback callback) {
            LogUtil.d(TAG, "showAds: ");
            AdsCallback.AdsCallbackObj adResultTpl = getAdResultTpl(AdsResult.FAIL, AdsErrorCode.NO_ERROR);
            // The show goes ahead only when the template's error code is NO_ERROR or
            // LOAD_NOT_LOADED; any other code is passed straight to the callback.
            if (adResultTpl.getErrCode() != AdsErrorCode.NO_ERROR.getValue() && adResultTpl.getErrCode() != AdsErrorCode.LOAD_NOT_LOADED.getValue()) {
                callback.showAdsResult(adResultTpl);
                return;
            }
            // Drops the previous banner view so the container holds at most one, and destroys it so
            // it stops refreshing.
            adContainer.removeAllViews();
            if (curAdIns != null) curAdIns.destroy();
            // 刷新一下广告位
            curAdIns = new MaxAdView(unitid, Main.Ins.mMainActivity);
            curAdIns.setListener(this);
            // Get the adaptive banner height.
            int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(Main.Ins.mMainActivity).getHeight();

            // The adaptive height comes in dp and is converted to pixels for the layout; the width
            // matches the container.
            int heightPx = AppLovinSdkUtils.dpToPx(Main.Ins.mMainActivity, heightDp);
            LogUtil.d(TAG, "heightPx: " + heightPx);
            curAdIns.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            // Auto refresh starts before the first load, and the view is attached and the
            // container made visible before any ad arrives.
            curAdIns.startAutoRefresh();
            curAdIns.loadAd();
            adContainer.addView(curAdIns);
            adContainer.setVisibility(View.VISIBLE);
            // 广告处于加载状态
            isLoading = true;
            // isShowing is not set here; it becomes true only in onAdLoaded or onAdExpanded.
            isLoaded = false;
            GameEvent.addEvent(AdsEvent.BANNER_LOAD.getValue(), getEventData());
        }

        /**
         * Empty: loading happens in showAds, which builds a new view each time.
         */
        @Override
        public void loadAds() {
        }

        @Override
        public void onAdLoaded(@NonNull MaxAd maxAd) {
            GameEvent.addEvent(AdsEvent.BANNER_LOAD_SUCC.getValue(), getEventData());
            LogUtil.d(TAG, "onAdLoaded==广告展示渠道: " + maxAd.getNetworkName());
            isLoading = false;
            isLoaded = true;
            // A successful load counts as showing, since the view is already attached and visible.
            isShowing = true;
            lastLoadTime = System.currentTimeMillis();
        }

        @Override
        public void onAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
            GameEvent.addEvent(AdsEvent.BANNER_LOAD_FAIL.getValue(), getEventData());
            LogUtil.d(TAG, "onAdFailedToLoad: " + maxError.getCode() + maxError.getMessage());
            // On failure the view stays attached and the container visible; only the flags change.
            isLoading = false;
            isLoaded = false;
        }

        @Override
        public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        }

        @Override
        public void onAdDisplayed(@NonNull MaxAd maxAd) {
        }

        @Override
        public void onAdClicked(@NonNull MaxAd maxAd) {
            GameEvent.addEvent(AdsEvent.BANNER_CLICK.getValue(), getEventData());
            LogUtil.d(TAG, "onAdClicked: ");
        }

        @Override
        public void onAdHidden(@NonNull MaxAd maxAd) {

        }

        @Override
        public void onAdExpanded(@NonNull MaxAd maxAd) {
            GameEvent.addEvent(AdsEvent.BANNER_SHOW_SUCC.getValue(), getEventData());
            LogUtil.d(TAG, "onAdExpanded: ");
            isShowing = true;
        }

        @Override
        public void onAdCollapsed(@NonNull MaxAd maxAd) {
            // A collapse is handled as a user close, which resets lastLoadTime and so starts the
            // 15-second gap before the next show.
            LogUtil.d(TAG, "onAdCollapsed: ");
            // 这里是超出停靠区域被关闭的
            destroyShowAd(AdsCloseType.User);
        }


        // 销毁广告
        public void destroyShowAd(AdsCloseType closeType) {
            LogUtil.d(TAG, "destroyShowAd: " + isShowing);
            String etAction = AdsEvent.BANNER_CLOSE_MGR.getValue();
            if (closeType == AdsCloseType.User)
                etAction = AdsEvent.BANNER_CLOSE_USER.getValue();
            GameEvent.addEvent(etAction, getEventData());

            // The close event and the SUCC result carrying ad_type and unitid are prepared before
            // the isShowing check, so JS gets the same reply whether or not a banner was up.
            AdsCallback.AdsCallbackObj adsResult = new AdsCallback.AdsCallbackObj(AdsResult.SUCC, AdsErrorCode.NO_ERROR);
            JsonObject object = new JsonObject();
            object.addProperty("ad_type", adType.getValue());
            object.addProperty("unitid", unitid);
            adsResult.setData(object);
            if (!isShowing) {
                // 如果现在没有显示，则直接把结果返回js,并且返回
                JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideBannerAdResult"), adsResult.toString());
                return;
            }
            // Cleared before teardown, so a repeated call only replies to JS without touching the
            // view.
            isShowing = false;
            // 所有的操作都是主动点击导致的关闭，才记录时间
            if (closeType == AdsCloseType.User) lastLoadTime = System.currentTimeMillis();
            // Destroying the view stops its refresh, and emptying the container leaves a blank
            // slot for the next showAds.
            if (curAdIns != null) {
                curAdIns.destroy();
                curAdIns = null;
            }

            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
                adContainer.removeAllViews();
            }
            LogUtil.d(TAG, "hiddenBanner: " + adsResult.toString());
            JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideBannerAdResult"), adsResult.toString());
        }

        /**
         * Event payload holding only this instance's unit id; a new map is built for each event.
         */
        private Map getEventData() {
            Map map = new HashMap();
            map.put("unitid", unitid);
            return map;
        }
    }

    /**
     * Main.Ins.mMainActivity must already be set, since both the id lookup and the container
     * creation use it.
     */
    public BannerAds() {
        unitid = Main.Ins.mMainActivity.getResources().getString(R.string.Applovin_BannerId);
        // createBannerView also assigns adContainer itself, so this stores the same frame.
        adContainer = createBannerView("bottom");
    }

    public void showAds(JsonObject params, AdsCallback callback) {
        // Logged for every request, including those refused below.
        GameEvent.addEvent(AdsEvent.BANNER_UI_CLICK.getValue(), null);
        IAdInstance adIns = getInsByUnitid(unitid, true);
        AdsCallback.AdsCallbackObj adResultTpl = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
        if (adIns == null) {
            callback.showAdsResult(adResultTpl);
            return;
        }
        // Example: no banner showing and the last load or user close 10,000 ms ago gives 10,000 <
        // 15,000, so LOAD_INTERVAL is returned; at 15,000 ms or more the show proceeds. While a
        // banner is showing the gap is not checked and a new view replaces it.
        if (adIns.isShowing == false && System.currentTimeMillis() - lastLoadTime < 1000 * 15) {
            adResultTpl.setErrCode(AdsErrorCode.LOAD_INTERVAL);
            callback.showAdsResult(adResultTpl);
            return;
        }
        // The caller's params are not passed on; the instance gets an empty object.
        adIns.showAds(new JsonObject(), callback);
    }

    public void hideAds(JsonObject params) {
        // Hiding never creates an instance; with none yet, JS gets an INIT_NOT_INIT failure
        // through hideBannerAdResult.
        IAdInstance adIns = getInsByUnitid(unitid, false);
        AdsCallback.AdsCallbackObj adResultTpl = new AdsCallback.AdsCallbackObj(AdsResult.FAIL, AdsErrorCode.INIT_NOT_INIT);
        if (adIns == null) {
            JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("hideBannerAdResult"), adResultTpl.toString());
            return;
        }
        adIns.destroyShowAd(AdsCloseType.ADS_MANAGER);
    }


    /**
     * Returns the cached instance for the id, creates and caches one when isCreate is true, or
     * returns null otherwise; an instance built for an empty id is cached too.
     */
    private IAdInstance getInsByUnitid(String unitid, boolean isCreate) {
        IAdInstance adUnit;
        if (adInstanceMap.containsKey(unitid)) {
            adUnit = adInstanceMap.get(unitid);
        } else if (isCreate) {
            adUnit = new BannerAdInstance(unitid);
            adInstanceMap.put(unitid, adUnit);
        } else {
            adUnit = null;
        }
        return adUnit;
    }

    /**
     * 动态创建横幅广告的View，相对于页面的顶部或底部。
     */
    public FrameLayout createBannerView(String placement) {
        // Assigns the adContainer field as well as returning it; any placement other than "top"
        // docks the frame at the bottom.
        adContainer = new FrameLayout(Main.Ins.mMainActivity);
        FrameLayout.LayoutParams adContainerLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        adContainerLayoutParams.gravity = placement.equals("top") ? Gravity.TOP : Gravity.BOTTOM;
        adContainer.setVisibility(View.GONE);
        // addContentView lays the frame over the activity's existing content rather than replacing
        // it, and it stays hidden until showAds makes it visible.
        Main.Ins.mMainActivity.addContentView(adContainer, adContainerLayoutParams);
        return adContainer;
    }

}
