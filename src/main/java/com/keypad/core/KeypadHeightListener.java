package com.keypad.core;

import com.rey.material.widget.Slider;
import com.zalvetro.exokeyboard.KeypadSettingActivity;

/**
 * Portrait height slider: each step adds 20 dp to a third of the screen height, so position 1 gives
 * the default that the settings screen stores when no height is saved.
 */
public class KeypadHeightListener implements Slider.OnPositionChangeListener {

    public KeypadSettingActivity activity;

    public KeypadHeightListener(KeypadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        AppSettings.portraitHeightScale = newValue;
        AppSettings.savedPortraitHeight = activity.portraitKeyboardHeight
                + newValue * AppSettings.dpToPx(activity.getApplicationContext(), 20);

        activity.prefsEditor.putInt("savedPortraitHeight", AppSettings.savedPortraitHeight);
        activity.prefsEditor.putInt("portraitHeightScale", AppSettings.portraitHeightScale);
        activity.prefsEditor.commit();
    }
}
