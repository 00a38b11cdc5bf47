/*
 * Sends a click on the settings screen's back icon to the activity's onBackPressed, so the icon
 * closes the screen the same way the system back key does.
 */
package com.keypad.core;

import android.view.View;

import com.zalvetro.exokeyboard.KeypadSettingActivity;

/**
 * The settings screen's back icon: closes the screen.
 */
public class KeypadBackButtonListener implements View.OnClickListener {

    public KeypadSettingActivity activity;

    public KeypadBackButtonListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
