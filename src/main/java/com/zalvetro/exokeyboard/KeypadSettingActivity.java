/*
 * A settings screen for the keyboard. onCreate copies the current values from the static fields of
 * AppSettings into checkboxes, sliders and colour swatches. It then attaches listeners that write
 * each change both back to AppSettings and to the default SharedPreferences. The listeners defined
 * here all share prefsEditor, which onCreate creates before it attaches any of them. Screen
 * metrics read in onCreate give the default portrait and landscape keyboard heights used when none
 * is stored. The height sliders and colour picks are handed to classes from com.keypad.core that
 * receive this activity, and a banner ad is added at the bottom when the isAdVisible resource is
 * true.
 */
package com.zalvetro.exokeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import c.a.b.w.j;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.keypad.core.AppSettings;
import com.keypad.core.ColorPickedCallback;
import com.keypad.core.KeypadBackButtonListener;
import com.keypad.core.KeypadHeightListener;
import com.keypad.core.LandscapeHeightListener;
import com.keypad.core.dialog.ColorPickerDialog;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Slider;

public class KeypadSettingActivity extends Activity {

    public View previewColorView, textColorView;

    public CheckBox autoCapitalizationBox, popupKeyPressBox, vibrateKeyPressBox,
            soundKeyPressBox, suggestionBox;

    public Slider soundVolumeSlider, portraitHeightSlider, landscapeHeightSlider;

    public ImageView backButton;

    /**
     * One preferences object and one editor are kept for the activity's lifetime. Each listener
     * puts its value and commits through this same editor.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Holds yellow until a picker listener overwrites it with the colour it parses from a palette.
     * That colour is then passed as the dialog's starting colour.
     */
    public int previewColor = Color.YELLOW;

    /**
     * Pixel sizes from the default display, filled in onCreate. portraitKeyboardHeight is a third
     * of the screen height and halfScreenWidth is half the width, both by int division.
     */
    public int portraitKeyboardHeight = 0;
    public int halfScreenWidth = 0;
    public int screenWidth = 0;
    public int screenHeight = 0;

    public AdView adView;

    public LinearLayout bottomLayout;

    /**
     * Sizes the banner to the full screen width in dp. For example, 1080 px at density 2.625 gives
     * 411.4, which the cast truncates to 411. The anchored adaptive size for that width in the
     * current orientation is set before the request goes out, so adView must already exist.
     */
    public final void loadBannerAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = requestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        AdSize adsize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adsize);
        // Request an ad
        adView.loadAd(adRequest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad_setting);

        // The ad view is built only when this boolean resource is true. Any exception while
        // building or loading it is printed, and the rest of setup still runs.
        boolean ad = getResources().getBoolean(R.bool.isAdVisible);
        if (ad == true) {
            try {
                this.bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));

                this.bottomLayout.addView(this.adView);

                // The banner is loaded only when j.m() returns true; otherwise the view is added
                // without a load call here.
                if(j.m()){
                    loadBannerAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // For example, a display 2400 px tall gives a default portrait height of 800 px.
        portraitKeyboardHeight = metrics.heightPixels / 3;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        halfScreenWidth = screenWidth / 2;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();


        try {
            // The extra's value is read and discarded. If the intent carries no extras bundle the
            // call throws, and the catch prints the error so that setup continues.
            getIntent().getExtras().getBoolean("backflg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton = (ImageView) findViewById(R.id.ivBackForSetting);

        autoCapitalizationBox = (CheckBox) findViewById(R.id.cbAutoCapitalizationForSetting);
        popupKeyPressBox = (CheckBox) findViewById(R.id.cbPopupKeyPressForSetting);
        vibrateKeyPressBox = (CheckBox) findViewById(R.id.cbVibrateKeyPressForSetting);
        soundKeyPressBox = (CheckBox) findViewById(R.id.cbSoundKeyPressForSetting);
        suggestionBox = (CheckBox) findViewById(R.id.cbSuggetionKeyPressForSetting);

        soundVolumeSlider = (Slider) findViewById(R.id.sbSoundVolumeForSetting);


        // Each checkbox shows the matching AppSettings flag as it stands when the screen opens;
        // preferences are not reread here.
        if (AppSettings.suggestionEnabled) {
            suggestionBox.setChecked(true);
        } else {
            suggestionBox.setChecked(false);
        }
        if (AppSettings.soundEnabled) {
            soundKeyPressBox.setChecked(true);
        } else {
            soundKeyPressBox.setChecked(false);
        }
        if (AppSettings.vibrateEnabled) {
            vibrateKeyPressBox.setChecked(true);
        } else {
            vibrateKeyPressBox.setChecked(false);
        }

        if (AppSettings.popupEnabled) {
            popupKeyPressBox.setChecked(true);
        } else {
            popupKeyPressBox.setChecked(false);
        }

        if (AppSettings.capsEnabled) {
            autoCapitalizationBox.setChecked(true);
        } else {
            autoCapitalizationBox.setChecked(false);
        }

        // The volume slider covers 0 to 100, which matches the division by 100 in
        // SoundVolumeListener, and it starts at the stored progress.
        soundVolumeSlider.setValueRange(0, 100, true);
        soundVolumeSlider.setValue(AppSettings.progress, true);

        portraitHeightSlider = (Slider) findViewById(R.id.sbPortraitHeightForSetting);
        // The portrait height uses five steps, 0 to 4. A savedPortraitHeight of -1 means no stored
        // height: the default is computed and the slider goes to step 1. Otherwise the stored
        // scale step is shown.
        portraitHeightSlider.setValueRange(0, 4, true);
        if (AppSettings.savedPortraitHeight == -1) {

            savedPortraitHeightDefault();
            portraitHeightSlider.setValue(1, true);
        } else {
            portraitHeightSlider.setValue(AppSettings.portraitHeightScale, true);
        }


        landscapeHeightSlider = (Slider) findViewById(R.id.sbLanscapeHeightForSetting);
        landscapeHeightSlider.setValueRange(0, 4, true);
        // The landscape check and the default both add a 20 dp margin to half the screen width.
        // For example, 1080 px wide at density 3 gives 540 + 60 = 600 px.
        int extraHeight = AppSettings.dpToPx(getApplicationContext(), 20);

        // Unset or still at the default height: reset to the default and its slider position
        if (AppSettings.landscapeKeyboardHeight == -1 | AppSettings.landscapeKeyboardHeight == halfScreenWidth + extraHeight) {

            // Stores the same value as halfScreenWidth + extraHeight and places the slider on the
            // middle step, 2.
            AppSettings.landscapeKeyboardHeight = halfScreenWidth + AppSettings.dpToPx(getApplicationContext(), 20);
            landscapeHeightSlider.setValue(2, true);
        } else {
            landscapeHeightSlider.setValue(AppSettings.landscapeHeightScale, true);
        }

        previewColorView = findViewById(R.id.previewColorview);
        textColorView = findViewById(R.id.textColorview);

        // Each swatch gets its own mutated copy of the roundrect shape, so setting its colour
        // leaves other views that use the drawable untouched. Both colours come from arrays
        // indexed by AppSettings.colorIndex.
        textColorView.setBackgroundResource(R.drawable.roundrect);
        GradientDrawable bgShape1 = (GradientDrawable) textColorView.getBackground().mutate();
        bgShape1.setColor(Color.parseColor(AppSettings.textColors[AppSettings.colorIndex]));

        previewColorView.setBackgroundResource(R.drawable.roundrect);
        GradientDrawable bgShape = (GradientDrawable) previewColorView.getBackground().mutate();
        bgShape.setColor(Color.parseColor(AppSettings.previewBackgrounds[AppSettings.colorIndex]));


        // Taps on the text labels drive the toggles. Each listener flips its checkbox, then saves
        // the new state.
        findViewById(R.id.tvChooseKeyColorForSetting).setOnClickListener(new KeyColorPickerListener());
        findViewById(R.id.tvChoosePreviewKeyColorForSetting).setOnClickListener(new PreviewColorPickerListener());
        findViewById(R.id.tvSuggetionKeyPressForSetting).setOnClickListener(new SuggestionToggleListener());
        findViewById(R.id.tvSoundKeyPressForSetting).setOnClickListener(new SoundToggleListener());
        findViewById(R.id.tvVibrateKeyPressForSetting).setOnClickListener(new VibrateToggleListener());
        findViewById(R.id.tvPopupKeyPressForSetting).setOnClickListener(new PopupToggleListener());
        findViewById(R.id.tvAutoCapitalizationForSetting).setOnClickListener(new AutoCapitalizationToggleListener());
        soundVolumeSlider.setOnPositionChangeListener(new SoundVolumeListener());
        backButton.setOnClickListener(new BackClickListener());

        portraitHeightSlider.setOnPositionChangeListener(new KeypadHeightListener(this));
        // This is the same view as backButton, and a view keeps only one click listener, so this
        // call replaces the BackClickListener set above.
        findViewById(R.id.ivBackForSetting).setOnClickListener(new KeypadBackButtonListener(this));
        landscapeHeightSlider.setOnPositionChangeListener(new LandscapeHeightListener(this));
    }

    /**
     * The default portrait height is a third of the screen height plus 20 dp. It depends on
     * portraitKeyboardHeight having been set earlier in onCreate.
     */
    private void savedPortraitHeightDefault() {
        AppSettings.savedPortraitHeight = AppSettings.dpToPx(getApplicationContext(), 20)
                + portraitKeyboardHeight;
    }


    /**
     * On every position change, whether or not the user moved the slider, stores the value as
     * progress and as a 0 to 1 level in AppSettings, then writes both to preferences.
     */
    public class SoundVolumeListener implements Slider.OnPositionChangeListener {
        @Override
        public void onPositionChanged(Slider slider, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {

            AppSettings.progress = newValue;
            // The float casts keep the fraction: 35 gives 0.35, where int division would give 0.
            // soundLevel stays within 0.0 to 1.0 only while newValue stays within 0 to 100.
            AppSettings.soundLevel = ((float) AppSettings.progress / (float) 100);

            prefsEditor.putInt("progress", AppSettings.progress);
            prefsEditor.putFloat("soundLevel", AppSettings.soundLevel);
            // commit writes synchronously on the calling thread, so it runs once for each change
            // event the slider reports.
            prefsEditor.commit();
        }
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Flips the checkbox, then saves the flipped state under capsEnable and copies it into
     * AppSettings. Because the state is read after setChecked, the new value is the one that is
     * saved.
     */
    public class AutoCapitalizationToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (autoCapitalizationBox.isChecked()) {
                autoCapitalizationBox.setChecked(false);
            } else {
                autoCapitalizationBox.setChecked(true);
            }

            prefsEditor.putBoolean("capsEnable", autoCapitalizationBox.isChecked());
            prefsEditor.commit();

            AppSettings.capsEnabled = autoCapitalizationBox.isChecked();
        }
    }

    /**
     * The same flip, save and copy steps, under the key prevEnable, for AppSettings.popupEnabled.
     */
    public class PopupToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (popupKeyPressBox.isChecked()) {
                popupKeyPressBox.setChecked(false);
            } else {
                popupKeyPressBox.setChecked(true);
            }

            prefsEditor.putBoolean("prevEnable", popupKeyPressBox.isChecked());
            prefsEditor.commit();

            AppSettings.popupEnabled = popupKeyPressBox.isChecked();
        }
    }

    /**
     * The same flip, save and copy steps, under the key vibEnable, for AppSettings.vibrateEnabled.
     */
    public class VibrateToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (vibrateKeyPressBox.isChecked()) {
                vibrateKeyPressBox.setChecked(false);
            } else {
                vibrateKeyPressBox.setChecked(true);
            }

            prefsEditor.putBoolean("vibEnable", vibrateKeyPressBox.isChecked());
            prefsEditor.commit();

            AppSettings.vibrateEnabled = vibrateKeyPressBox.isChecked();
        }
    }

    /**
     * The same flip, save and copy steps, under the key soundEnable, for AppSettings.soundEnabled.
     */
    public class SoundToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (soundKeyPressBox.isChecked()) {
                soundKeyPressBox.setChecked(false);
            } else {
                soundKeyPressBox.setChecked(true);
            }
            prefsEditor.putBoolean("soundEnable", soundKeyPressBox.isChecked());
            prefsEditor.commit();

            AppSettings.soundEnabled = soundKeyPressBox.isChecked();
        }
    }

    /**
     * The same flip, save and copy steps, under the key suggestionEnable, for
     * AppSettings.suggestionEnabled.
     */
    public class SuggestionToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (suggestionBox.isChecked()) {
                suggestionBox.setChecked(false);
            } else {
                suggestionBox.setChecked(true);
            }
            prefsEditor.putBoolean("suggestionEnable", suggestionBox.isChecked());
            prefsEditor.commit();

            AppSettings.suggestionEnabled = suggestionBox.isChecked();
        }
    }

    public class PreviewColorPickerListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The starting colour comes from previewColorPalette at the current colorIndex. The
            // false passed to ColorPickedCallback tells this picker apart from the key colour
            // picker, which passes true.
            previewColor = Color.parseColor(AppSettings.previewColorPalette[AppSettings.colorIndex]);
            final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                    KeypadSettingActivity.this, previewColor, false, new ColorPickedCallback(KeypadSettingActivity.this, false));
            colorPickerDialog.dialog.show();
        }
    }

    public class KeyColorPickerListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The starting colour comes from keyColorPalette at the same colorIndex, with true
            // passed to ColorPickedCallback.
            previewColor = Color.parseColor(AppSettings.keyColorPalette[AppSettings.colorIndex]);
            final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                    KeypadSettingActivity.this, previewColor, false, new ColorPickedCallback(KeypadSettingActivity.this, true));
            colorPickerDialog.dialog.show();
        }
    }
}
