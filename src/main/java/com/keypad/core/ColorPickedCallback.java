package com.keypad.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.keypad.core.dialog.ColorPickerDialog;
import com.zalvetro.exokeyboard.KeypadSettingActivity;

/**
 * Takes a picked colour: the key colour (textColors, textColorview) when keyColor is true, else
 * the preview colour (previewBackgrounds, previewColorview), at colorIndex, and commits it.
 */
public class ColorPickedCallback implements ColorPickerDialog.OnColorPickedListener {

    public KeypadSettingActivity activity;
    public boolean keyColor;

    public ColorPickedCallback(KeypadSettingActivity activity, boolean keyColor) {
        this.activity = activity;
        this.keyColor = keyColor;
    }

    @Override
    public void onColorPicked(int color) {
        String value = String.format("#%08X", color);
        String[] colors = keyColor ? AppSettings.textColors : AppSettings.previewBackgrounds;
        View swatch = keyColor ? activity.textColorView : activity.previewColorView;
        String key = (keyColor ? "textColor" : "previewBackground") + AppSettings.colorIndex;

        colors[AppSettings.colorIndex] = value;
        ((GradientDrawable) swatch.getBackground()).setColor(color);
        activity.prefsEditor.putString(key, value);
        activity.prefsEditor.commit();
    }
}
