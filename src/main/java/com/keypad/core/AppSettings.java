package com.keypad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings shared by the keyboard's screens. The screens write each change to the default
 * SharedPreferences and here; load reads them all back once when the app starts.
 */
public class AppSettings {

    public static boolean capsEnabled, popupEnabled, vibrateEnabled, soundEnabled, suggestionEnabled;

    public static int progress;
    public static float soundLevel;

    /** -1 until a portrait height is stored. */
    public static int savedPortraitHeight = -1;
    public static int portraitHeightScale;
    /** -1 until a landscape height is stored. */
    public static int landscapeKeyboardHeight = -1;
    public static int landscapeHeightScale;

    /** The palettes and the chosen colours are colour strings of equal length, read at colorIndex. */
    public static final String[] keyColorPalette = {"#FF212121", "#FFFFFFFF", "#FF0D47A1", "#FFB71C1C"};
    public static final String[] previewColorPalette = {"#FFFFEB3B", "#FF80DEEA", "#FFA5D6A7", "#FFFFCC80"};
    public static String[] textColors = keyColorPalette.clone();
    public static String[] previewBackgrounds = previewColorPalette.clone();
    public static int colorIndex = 0;

    /** One "name.index" entry for each chosen layout, index being its place in the language list. */
    public static ArrayList<String> languageEntries = new ArrayList<>();

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void saveLanguages(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet("languageEntries", new HashSet<>(languageEntries)).commit();
    }

    public static void load(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        capsEnabled = prefs.getBoolean("capsEnable", true);
        popupEnabled = prefs.getBoolean("prevEnable", true);
        vibrateEnabled = prefs.getBoolean("vibEnable", false);
        soundEnabled = prefs.getBoolean("soundEnable", false);
        suggestionEnabled = prefs.getBoolean("suggestionEnable", true);
        progress = prefs.getInt("progress", 50);
        soundLevel = prefs.getFloat("soundLevel", 0.5f);
        savedPortraitHeight = prefs.getInt("savedPortraitHeight", -1);
        portraitHeightScale = prefs.getInt("portraitHeightScale", 1);
        landscapeKeyboardHeight = prefs.getInt("landscapeKeyboardHeight", -1);
        landscapeHeightScale = prefs.getInt("landscapeHeightScale", 2);
        for (int i = 0; i < textColors.length; i++) {
            textColors[i] = prefs.getString("textColor" + i, keyColorPalette[i]);
            previewBackgrounds[i] = prefs.getString("previewBackground" + i, previewColorPalette[i]);
        }
        Set<String> saved = prefs.getStringSet("languageEntries", new HashSet<String>());
        languageEntries = new ArrayList<>(saved);
    }
}
