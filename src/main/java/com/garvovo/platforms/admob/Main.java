package com.garvovo.platforms.admob;

import com.garvovo.platforms.admob.main.MainAdmobapp;

/**
 * The app's MainAdmobapp, which the game activity starts.
 */
public class Main extends MainAdmobapp {
    public static Main Ins = new Main();
}
