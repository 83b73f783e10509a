/*
 * Defines the callback that reports how an ad show ended, and the object passed to it. That object
 * holds a result, a numeric error code and a JSON data object, and writes all three out as one
 * JSON string.
 */
package com.garvovo.platforms.common.ads;

import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsResult;
import com.google.gson.JsonObject;

/**
 * Receives the result of an ad show.
 */
public interface AdsCallback {
    void showAdsResult(AdsCallbackObj result);

    /**
     * The result that JS receives: toString() is its JSON text {"result","errCode","data"}.
     */
    class AdsCallbackObj {
        private AdsResult result;
        private int errCode;
        /**
         * This starts as an empty object, so toString gives "data":{} until setData replaces it.
         */
        private JsonObject data = new JsonObject();

        public AdsCallbackObj(AdsResult result, AdsErrorCode errCode) {
            update(result, errCode);
        }

        public void update(AdsResult result, AdsErrorCode errCode) {
            this.result = result;
            setErrCode(errCode);
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(AdsErrorCode errCode) {
            // Only the enum's number is kept, so getErrCode and the JSON carry, for example, 5 for
            // SHOW_SHOWING.
            this.errCode = errCode.getValue();
        }

        public void setData(JsonObject data) {
            this.data = data;
        }

        @Override
        public String toString() {
            JsonObject object = new JsonObject();
            object.addProperty("result", result.name());
            object.addProperty("errCode", errCode);
            object.add("data", data);
            return object.toString();
        }
    }
}
