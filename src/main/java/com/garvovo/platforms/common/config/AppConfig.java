/*
 * A lazily created, process-wide settings holder: the splash duration and debug flag are fixed
 * constants, while the splash cooldown and showing state are mutable fields on the single
 * instance.
 */
package com.garvovo.platforms.common.config;

public class AppConfig {
    /***
     * 默认显示立屏自动关闭的时间间隔, 单位毫秒
     * */
    public static final long splashTime = 5 * 1000;

    /**
     * 广告cd间隔时间
     */
    public long splashCdTime = 0;

    /**
     * 开屏广告是否正在显示
     */
    public boolean splashAdShowing = false;
    public static final Boolean isDebug = false;

    private static AppConfig instance = null;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }


}
