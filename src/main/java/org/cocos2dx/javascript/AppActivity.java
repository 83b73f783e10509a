package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.garvovo.platforms.admob.Main;

/**
 * The game activity. The Cocos2d-x engine is absent here, so it is a plain Activity that hands its
 * lifecycle to Main.Ins.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.Ins.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main.Ins.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Main.Ins.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Main.Ins.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Main.Ins.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
