/*
 * Robolectric tests for the language screen, which is started through the package's launch intent
 * so that its launcher entry is checked as well. The row helpers build rows straight from the
 * adapter with a null convertView, so each call binds a new row from the current AppSettings
 * state. KeypadSettingActivityTest uses these helpers too, for launching and for reading the state
 * of a row.
 */
package com.zalvetro.exokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.keypad.core.AppSettings;
import com.keypad.core.adapter.LanguageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LangActivityTest {

    /** Starts the app as its launcher does. */
    static LangActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This fails at once if the launch intent names any other activity.
        assertEquals(LangActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LangActivity.class, intent).setup().get();
    }

    static View row(LangActivity activity, int position) {
        // Each call makes a new view, so its CheckBox shows membership at that moment rather than
        // an earlier state.
        return activity.languageList.getAdapter().getView(position, null, activity.languageList);
    }

    static boolean chosen(LangActivity activity, int position) {
        return ((CheckBox) row(activity, position).findViewById(R.id.cbLanguage)).isChecked();
    }

    @Test
    public void listsTheLanguages() {
        ListView list = launch().languageList;
        assertTrue(list.getAdapter() instanceof LanguageAdapter);
        // 46 rows means valid positions 0 to 45; the last one is checked by its text below.
        assertEquals(46, list.getAdapter().getCount());
        assertEquals("速頡", ((TextView) row(launch(), 45).findViewById(R.id.tvLanguageName)).getText());
    }

    @Test
    public void firstUseChoosesEnglishAndTapsToggleAndSave() {
        LangActivity activity = launch();
        // On first use the screen fills languageEntries with the three English layouts in this
        // order.
        assertEquals(Arrays.asList("English.0", "English(AZERTY).1", "English(QWERTZ).2"), AppSettings.languageEntries);
        assertTrue(chosen(activity, 2));
        // Taps on separately built rows still act on the one shared list, because each row's
        // listener writes AppSettings directly.
        row(activity, 3).performClick();
        row(activity, 0).performClick();
        assertTrue(chosen(activity, 3));
        assertFalse(chosen(activity, 0));
        // The entries are stored as a set, so they are compared as a HashSet: the tap on row 0
        // removed English.0 and the tap on row 3 added Arabic.3.
        assertEquals(new java.util.HashSet<>(Arrays.asList("English(AZERTY).1", "English(QWERTZ).2", "Arabic.3")),
                KeypadSettingActivityTest.prefs().getStringSet("languageEntries", null));
    }

    @Test
    public void backIconClosesTheScreen() {
        LangActivity activity = launch();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsPopupOpensKeypadSettings() {
        LangActivity activity = launch();
        activity.settingsButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lvPopup);
        assertEquals("Setting", items.getAdapter().getItem(0));
        items.performItemClick(items, 0, 0);
        // The item click closes the popup before it starts the settings screen.
        assertFalse(popup.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeypadSettingActivity.class.getName(), started.getComponent().getClassName());
        // The extra's default here is false, so this passes only if the listener put true.
        assertTrue(started.getBooleanExtra("backflg", false));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bothScreensAddASizedBanner() {
        // The qualifiers make the screen 360 dp wide, and each screen's banner is expected to have
        // an ad size of that width.
        for (Activity screen : new Activity[] {launch(), KeypadSettingActivityTest.open()}) {
            // On both screens the banner is expected as the first child of the rl_bottom layout.
            AdView banner = (AdView) ((LinearLayout) screen.findViewById(R.id.rl_bottom)).getChildAt(0);
            assertEquals(screen.getString(R.string.BANNER_AD_PUB_ID), banner.getAdUnitId());
            assertEquals(360, banner.getAdSize().getWidth());
        }
    }
}
