package com.garvovo.platforms.common.enums;

/**
 * The error code that JS receives with every ad result.
 */
public enum AdsErrorCode {
    NO_ERROR(0),
    INIT_NOT_INIT(1),
    LOAD_LOADING(2),
    LOAD_NOT_LOADED(3),
    LOAD_INTERVAL(4),
    SHOW_SHOWING(5),
    SHOW_FAIL(6),
    REWARD_FAIL(7);

    private final int value;

    AdsErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
