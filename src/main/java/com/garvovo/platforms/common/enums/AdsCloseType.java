package com.garvovo.platforms.common.enums;

/**
 * Who closed an ad: the user, or the ad manager on the game's request.
 */
public enum AdsCloseType {
    User,
    ADS_MANAGER
}
