/*
 * The outcome that a result reports; AdsCallbackObj.toString writes its name, such as SUCC.
 */
package com.garvovo.platforms.common.enums;

public enum AdsResult {
    SUCC,
    FAIL,
    SKIP
}
