/*
 * Robolectric tests for the keypad settings screen, reached the way a user reaches it: launch the
 * language screen, open its popup, tap the first item, then build KeypadSettingActivity from the
 * intent that tap started. Some tests set AppSettings' static fields before open() and check what
 * the screen shows. Others act on the screen's views, then check both the static fields and the
 * default SharedPreferences. The restart test clears fields and reruns the application's onCreate
 * to check that load restores what the screen saved.
 */
package com.zalvetro.exokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.keypad.core.AppSettings;
import com.rey.material.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** 1080 by 1920 px at density 3.0: portraitKeyboardHeight 640, halfScreenWidth 540, 20 dp 60 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeypadSettingActivityTest {

    /**
     * Going through the real popup also covers the listener wiring and the "backflg" extra.
     * setup() takes the built activity through creation to a resumed, visible state.
     */
    static KeypadSettingActivity open() {
        LangActivity lang = LangActivityTest.launch();
        lang.settingsButton.performClick();
        // This is the popup that settingsButton just opened, taken as the latest popup Robolectric
        // recorded for the application.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvPopup);
        items.performItemClick(items, 0, 0);
        // getNextStartedActivity returns the intent that PopupItemClickListener passed to
        // startActivity.
        return Robolectric.buildActivity(KeypadSettingActivity.class, shadowOf(lang).getNextStartedActivity()).setup().get();
    }

    /**
     * This is the same store that AppSettings.load and the slider and colour listeners use, so
     * tests read saved values through it.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the solid fill that ColorPickedCallback sets on the swatch's GradientDrawable,
     * returned as the default colour of its colour-state list.
     */
    static int swatch(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /** Taps the colour label, checks the dialog starts at the palette colour, sets red and answers. */
    static void pick(KeypadSettingActivity activity, int label, String paletteColor, int button) {
        activity.findViewById(label).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        SeekBar red = dialog.findViewById(R.id.sbRed);
        assertEquals(Color.red(Color.parseColor(paletteColor)), red.getProgress());
        // 0x40 differs from the red channel of both index-0 palette colours (0x21 and 0xFF), so a
        // saved change can be seen afterwards.
        red.setProgress(0x40);
        dialog.getButton(button).performClick();
        // The dialog's button click is delivered through the main looper, so the queue is drained
        // before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensShowingAppSettings() {
        // These are set before open() so the screen reads them when it is created. With the sizes
        // in the class comment, 820 = 640 + 3 × 60 matches portrait position 3, and 540 = 540 + (1
        // − 1) × 60 matches landscape position 1.
        AppSettings.soundEnabled = true;
        AppSettings.progress = 35;
        AppSettings.savedPortraitHeight = 820;
        AppSettings.portraitHeightScale = 3;
        AppSettings.landscapeKeyboardHeight = 540;
        AppSettings.landscapeHeightScale = 1;
        AppSettings.textColors[0] = "#FF112233";
        KeypadSettingActivity activity = open();
        assertTrue(activity.soundKeyPressBox.isChecked());
        assertEquals(35, activity.soundVolumeSlider.getValue());
        assertEquals(3, activity.portraitHeightSlider.getValue());
        assertEquals(1, activity.landscapeHeightSlider.getValue());
        assertEquals(0xFF112233, swatch(activity.textColorView));
        // Preview colours were not changed here, so the swatch only has to match whatever
        // AppSettings holds.
        assertEquals(Color.parseColor(AppSettings.previewBackgrounds[0]), swatch(activity.previewColorView));
    }

    @Test
    public void unsetOrDefaultHeightsGiveTheDefaultPositions() {
        // 600 = 540 + 60 is the landscape default of half the width plus 20 dp, so the slider is
        // expected at position 2 even though the stored scale says 4.
        AppSettings.landscapeKeyboardHeight = 600;
        AppSettings.landscapeHeightScale = 4;
        KeypadSettingActivity activity = open();
        assertEquals(1, activity.portraitHeightSlider.getValue());
        // 700 = 640 + 1 × 60, the height KeypadHeightListener gives for position 1, stored by the
        // screen when no portrait height was set.
        assertEquals(700, AppSettings.savedPortraitHeight);
        assertEquals(2, activity.landscapeHeightSlider.getValue());
    }

    @Test
    public void labelsFlipTheirBoxesAndSave() {
        KeypadSettingActivity activity = open();
        // The labels, boxes and keys arrays are parallel: the label, box and preference key at the
        // same index belong to one setting.
        int[] labels = {R.id.tvAutoCapitalizationForSetting, R.id.tvPopupKeyPressForSetting,
                R.id.tvVibrateKeyPressForSetting, R.id.tvSoundKeyPressForSetting, R.id.tvSuggetionKeyPressForSetting};
        CheckBox[] boxes = {activity.autoCapitalizationBox, activity.popupKeyPressBox,
                activity.vibrateKeyPressBox, activity.soundKeyPressBox, activity.suggestionBox};
        String[] keys = {"capsEnable", "prevEnable", "vibEnable", "soundEnable", "suggestionEnable"};
        boolean[] was = new boolean[5];
        for (int k = 0; k < 5; k++) {
            // The starting state is read rather than assumed, so the test holds whatever the
            // defaults are.
            was[k] = boxes[k].isChecked();
            activity.findViewById(labels[k]).performClick();
            assertEquals(!was[k], boxes[k].isChecked());
            // The default passed is the old value, so a key that was never written fails this
            // check instead of passing by chance.
            assertEquals(!was[k], prefs().getBoolean(keys[k], was[k]));
        }
        assertEquals(!was[0], AppSettings.capsEnabled);
        assertEquals(!was[1], AppSettings.popupEnabled);
        assertEquals(!was[2], AppSettings.vibrateEnabled);
        assertEquals(!was[3], AppSettings.soundEnabled);
        assertEquals(!was[4], AppSettings.suggestionEnabled);
    }

    @Test
    public void volumeSliderStoresProgressAndLevel() {
        // Passing false skips the slider animation. The test expects progress 35 to be stored as a
        // level of 0.35.
        open().soundVolumeSlider.setValue(35, false);
        assertEquals(0.35f, AppSettings.soundLevel, 1e-6);
        assertEquals(35, prefs().getInt("progress", -1));
        assertEquals(0.35f, prefs().getFloat("soundLevel", -1), 1e-6);
    }

    @Test
    public void heightSlidersStoreHeightAndPositionAroundTheirDefaults() {
        KeypadSettingActivity activity = open();
        // Both defaults are read after open(), once the screen has stored its default heights; the
        // portrait default is 700 here.
        int portraitDefault = AppSettings.savedPortraitHeight;
        int landscapeDefault = AppSettings.landscapeKeyboardHeight;
        activity.portraitHeightSlider.setValue(3, false);
        activity.landscapeHeightSlider.setValue(0, false);
        // Portrait position 3 gives 640 + 3 × 60 = 820. Landscape position 0 gives 540 + (0 − 1) ×
        // 60 = 480, below half the width.
        assertEquals(640 + 180, prefs().getInt("savedPortraitHeight", -1));
        assertEquals(3, prefs().getInt("portraitHeightScale", -1));
        assertEquals(540 - 60, prefs().getInt("landscapeKeyboardHeight", -1));
        assertEquals(0, prefs().getInt("landscapeHeightScale", -1));

        // Moving back to positions 1 and 2 must reproduce the defaults exactly, which checks both
        // formulas at their reference points.
        activity.portraitHeightSlider.setValue(1, false);
        activity.landscapeHeightSlider.setValue(2, false);
        assertEquals(portraitDefault, AppSettings.savedPortraitHeight);
        assertEquals(landscapeDefault, AppSettings.landscapeKeyboardHeight);
    }

    @Test
    public void colourPickersRepaintTheirSwatchAndSave() {
        KeypadSettingActivity activity = open();
        // With the negative button the listener is not called, so the stored colour stays at the
        // palette value.
        pick(activity, R.id.tvChooseKeyColorForSetting, AppSettings.keyColorPalette[0], AlertDialog.BUTTON_NEGATIVE);
        assertEquals(AppSettings.keyColorPalette[0], AppSettings.textColors[0]);

        // The preview picker must still open at its own palette colour after the key colour
        // changed, which shows the two pickers keep separate arrays.
        pick(activity, R.id.tvChooseKeyColorForSetting, AppSettings.keyColorPalette[0], AlertDialog.BUTTON_POSITIVE);
        pick(activity, R.id.tvChoosePreviewKeyColorForSetting, AppSettings.previewColorPalette[0], AlertDialog.BUTTON_POSITIVE);
        assertEquals(0x40, Color.red(swatch(activity.textColorView)));
        assertEquals(0x40, Color.red(swatch(activity.previewColorView)));
        // Preferences hold the "#AARRGGBB" string built by String.format("#%08X"), which
        // parseColor turns back into the same int as the swatch.
        assertEquals(swatch(activity.textColorView), Color.parseColor(prefs().getString("textColor0", null)));
        assertEquals(swatch(activity.previewColorView), Color.parseColor(AppSettings.previewBackgrounds[0]));
    }

    @Test
    public void backIconClosesTheScreen() {
        KeypadSettingActivity activity = open();
        activity.backButton.performClick();
        // isFinishing becomes true once onBackPressed has reached finish on this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        KeypadSettingActivity activity = open();
        // All changes go through the screen's own controls, so each reaches both AppSettings and
        // SharedPreferences.
        activity.findViewById(R.id.tvAutoCapitalizationForSetting).performClick();
        activity.landscapeHeightSlider.setValue(4, false);
        pick(activity, R.id.tvChooseKeyColorForSetting, AppSettings.keyColorPalette[0], AlertDialog.BUTTON_POSITIVE);
        // The language screen starts with the three English entries, so tapping row 5 makes four,
        // which is the size checked after the reload.
        LangActivityTest.row(LangActivityTest.launch(), 5).performClick();
        // This is read after the label tap in the first step, so caps holds the toggled value the
        // reload must bring back.
        boolean caps = AppSettings.capsEnabled;
        int colour = swatch(activity.textColorView);

        // A new process starts with the static defaults, then the app loads what was saved.
        AppSettings.capsEnabled = !caps;
        AppSettings.landscapeKeyboardHeight = -1;
        AppSettings.textColors[0] = AppSettings.keyColorPalette[0];
        AppSettings.languageEntries.clear();
        // Rerunning the application's onCreate calls AppSettings.load, the only step here that can
        // restore the values just cleared.
        RuntimeEnvironment.getApplication().onCreate();

        // Row 5 shows as checked only if its entry came back from the stored string set.
        assertTrue(LangActivityTest.chosen(LangActivityTest.launch(), 5));
        // A Set is stored, so the order of entries is not kept, but the count of four is.
        assertEquals(4, AppSettings.languageEntries.size());
        activity = open();
        assertEquals(caps, activity.autoCapitalizationBox.isChecked());
        assertEquals(4, activity.landscapeHeightSlider.getValue());
        assertEquals(colour, swatch(activity.textColorView));
    }
}
