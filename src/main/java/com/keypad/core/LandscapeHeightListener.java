package com.keypad.core;

import com.rey.material.widget.Slider;
import com.zalvetro.exokeyboard.KeypadSettingActivity;

/**
 * Landscape height slider: each step is 20 dp around half the screen width, so position 2 gives
 * the default of half the width plus 20 dp that the settings screen tests for.
 */
public class LandscapeHeightListener implements Slider.OnPositionChangeListener {

    public KeypadSettingActivity activity;

    public LandscapeHeightListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        AppSettings.landscapeHeightScale = newValue;
        AppSettings.landscapeKeyboardHeight = activity.halfScreenWidth
                + (newValue - 1) * AppSettings.dpToPx(activity.getApplicationContext(), 20);

        activity.prefsEditor.putInt("landscapeKeyboardHeight", AppSettings.landscapeKeyboardHeight);
        activity.prefsEditor.putInt("landscapeHeightScale", AppSettings.landscapeHeightScale);
        activity.prefsEditor.commit();
    }
}
