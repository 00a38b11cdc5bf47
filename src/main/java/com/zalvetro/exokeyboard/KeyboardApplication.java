package com.zalvetro.exokeyboard;

import android.app.Application;

import com.keypad.core.AppSettings;

/**
 * Loads the saved AppSettings once, when the app starts.
 */
public class KeyboardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.load(this);
    }
}
