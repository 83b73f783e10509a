/*
 * Splash ad event hooks with empty defaults; subclasses override only the load, show or dismiss
 * events they need.
 */
package com.garvovo.platforms.common.ads;

public abstract class SplashAdCallback {
    public void onAdLoadSucc(){

    }

    public void onAdLoadFail(){

    }

    public void onAdDismissed(){

    }

    public void onAdShowSucc(){

    }

    public void onAdShowFail(){

    }
}
