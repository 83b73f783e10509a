/*
 * Shows a splash screen with a seconds countdown while an app-open ad loads, then opens the game's
 * AppActivity. The countdown and the ad coordinate through shared AppConfig fields. Each tick
 * records the remaining time in splashCdTime, and a loaded ad is shown only while that value is
 * nonzero. When the countdown ends while splashAdShowing is set, it does nothing and leaves the
 * launch to the ad's dismissal.
 */
package com.garvovo.platforms.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.norbelor.sddzz.R;
import com.garvovo.platforms.admob.ads.AppOpenAds;
import com.garvovo.platforms.common.ads.SplashAdCallback;
import com.garvovo.platforms.common.config.AppConfig;
import com.safedk.android.utils.Logger;

import org.cocos2dx.javascript.AppActivity;

public class AppSplashActivity extends Activity {
    private String TAG = "AppSplashActivity";
    private TextView splashTimerTextView;
    private CountDownTimer splashCountDownTimer;
    public AppOpenAds appOpenAds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_splash);
        splashTimerTextView = findViewById(R.id.jh_splash_timer);
        // Counts down AppConfig.splashTime milliseconds with a tick every second; kept in a field
        // so startGameActivity can stop it.
        splashCountDownTimer = new CountDownTimer(AppConfig.splashTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Published to AppConfig so the ad's load callback can tell whether the splash is
                // still waiting.
                AppConfig.getInstance().splashCdTime = millisUntilFinished;
                // Rounded up, so 4999 ms shows as "5 s" and the last second as "1 s".
                splashTimerTextView.setText((millisUntilFinished + 999) / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // While the ad is on screen the countdown's end does nothing; the ad's dismissal
                // calls startGameActivity instead, so the game is launched once.
                if(AppConfig.getInstance().splashAdShowing)return;
                startGameActivity();
            }
        }.start();


        // Building AppOpenAds registers its hooks and starts loading at once, so these callbacks
        // can fire while the countdown runs. Load and show failures are ignored, which leaves the
        // countdown to start the game.
        appOpenAds = new AppOpenAds(this, new SplashAdCallback() {
            @Override
            public void onAdDismissed() {
                startGameActivity();
            }

            @Override
            public void onAdLoadSucc() {
                // Zero means startGameActivity has already run, so an ad that finishes loading
                // after the splash closed is not shown.
                if(AppConfig.getInstance().splashCdTime==0)return;
                appOpenAds.showAds();
            }

            @Override
            public void onAdLoadFail() {

            }

            @Override
            public void onAdShowSucc() {
            }

            @Override
            public void onAdShowFail() {
            }
        });
    }

    protected void startGameActivity() {
        // Stopped, so the countdown does not start the game again after the ad's dismissal did.
        splashCountDownTimer.cancel();
        AppConfig.getInstance().splashCdTime = 0;
        safedkStartActivity(this,
                new Intent(this, AppActivity.class));
        finish(); // 结束Splash Activity
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app-open ad's hooks hold this activity through its callback, so they go with it.
        getApplication().unregisterActivityLifecycleCallbacks(appOpenAds);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenAds);
    }

    /**
     * Starts the intent from the given activity after logging the call; a null intent is ignored.
     */
    public static void safedkStartActivity(AppSplashActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/garvovo/platforms/admob/AppSplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
