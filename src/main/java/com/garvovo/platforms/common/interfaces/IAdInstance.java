/*
 * Base class for one ad unit. Subclasses load and show ads, the public flags hold the unit's
 * state, and getAdResultTpl turns that state into a result object.
 */
package com.garvovo.platforms.common.interfaces;

import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdType;
import com.garvovo.platforms.common.enums.AdsCloseType;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsResult;
import com.google.gson.JsonObject;

/**
 * One ad unit of one ad type, with its load and show state.
 */
public abstract class IAdInstance {
    public AdType adType;
    public String TAG = "IAdInstance";
    public String unitid = "";
    public boolean isInit = false;
    public boolean isLoading = false;
    public boolean isLoaded = false;
    public boolean isShowing = false;

    public abstract void loadAds();

    public abstract void showAds(JsonObject params, AdsCallback callback);

    public void destroyShowAd() {
    }

    /**
     * Unless a subclass overrides this, the close type is ignored and the plain destroyShowAd
     * runs, which does nothing by default.
     */
    public void destroyShowAd(AdsCloseType closeType) {
        destroyShowAd();
    }

    /**
     * A result with data {ad_type, unitid}. For NO_ERROR the code becomes the first state error:
     * not initialised, showing, loading, not loaded.
     */
    public AdsCallback.AdsCallbackObj getAdResultTpl(AdsResult result, AdsErrorCode code) {
        // Only NO_ERROR is replaced, and any other code passes through unchanged. For example,
        // isInit true, isShowing false and isLoading true give LOAD_LOADING (2), while a ready
        // unit keeps NO_ERROR (0).
        if (code == AdsErrorCode.NO_ERROR) {
            if (!isInit) {
                code = AdsErrorCode.INIT_NOT_INIT;
            } else if (isShowing) {
                code = AdsErrorCode.SHOW_SHOWING;
            } else if (isLoading) {
                code = AdsErrorCode.LOAD_LOADING;
            } else if (!isLoaded) {
                code = AdsErrorCode.LOAD_NOT_LOADED;
            }
        }
        AdsCallback.AdsCallbackObj obj = new AdsCallback.AdsCallbackObj(result, code);
        JsonObject data = new JsonObject();
        // adType must be set before this call, because getValue is called on it; it gives, for
        // example, "banner".
        data.addProperty("ad_type", adType.getValue());
        data.addProperty("unitid", unitid);
        obj.setData(data);
        return obj;
    }
}
