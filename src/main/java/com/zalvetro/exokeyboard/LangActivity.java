/*
 * A language screen that lists a fixed set of layout names through LanguageAdapter and opens a
 * settings popup from the toolbar icon. On first open, when AppSettings holds no language entries,
 * three English layouts are stored as a name, a dot and an index, then saved through
 * AppSettings.saveLanguages. The back icon goes through onBackPressed. The banner ad is set up the
 * same way as in KeypadSettingActivity, and only when the isAdVisible resource is true.
 */
package com.zalvetro.exokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import c.a.b.w.j;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.keypad.core.AppSettings;
import com.keypad.core.PopupItemClickListener;
import com.keypad.core.adapter.LanguageAdapter;

import java.util.ArrayList;

public class LangActivity extends Activity {

    public ImageView backButton;
    public ImageView settingsButton;

    public ListView languageList;

    /**
     * The entries of the popup menu; taps on them go to PopupItemClickListener.
     */
    public String[] popupItems = new String[]{"Setting"};

    /**
     * The display names handed to LanguageAdapter. Each activity instance starts with a new empty
     * list that onCreate fills.
     */
    public ArrayList<String> languageNames = new ArrayList<>();

    public AdView adView;
    public LinearLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);

        // The ad view is built only when this resource is true, and any exception during setup is
        // printed without stopping onCreate.
        boolean ad = getResources().getBoolean(R.bool.isAdVisible);
        if (ad == true) {
            try {
                this.bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
                this.adView = new AdView(this);
                this.adView.setAdUnitId(getString(R.string.BANNER_AD_PUB_ID));
                this.bottomLayout.addView(this.adView);

                if(j.m()){
                    loadBannerAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        backButton = (ImageView) findViewById(R.id.ivBackForActivityLang);
        settingsButton = (ImageView) findViewById(R.id.ivKeyboardSettingForActivityLang);
        languageList = (ListView) findViewById(R.id.lvLangForActivityLang);

        backButton.setOnClickListener(new LangBackClickListener());
        settingsButton.setOnClickListener(new SettingsPopupListener());

        // Seeds the stored entries only when the list is empty. Each entry joins a name to its
        // index, so "English(AZERTY)." + 1 gives "English(AZERTY).1".
        if (AppSettings.languageEntries.size() <= 0) {
            AppSettings.languageEntries.add("English." + 0);
            AppSettings.languageEntries.add("English(AZERTY)." + 1);
            AppSettings.languageEntries.add("English(QWERTZ)." + 2);
            AppSettings.saveLanguages(this);
        }

        // The first three names sit at indices 0, 1 and 2, the same indices used in the seeded
        // entries above.
        languageNames.add("English");
        languageNames.add("English(AZERTY)");
        languageNames.add("English(QWERTZ)");
        languageNames.add("Arabic");
        languageNames.add("Bulgarian");
        languageNames.add("Catalan");
        languageNames.add("Croatian");
        languageNames.add("Czech");
        languageNames.add("Danish");
        languageNames.add("Dutch");
        languageNames.add("Dutch(België)");
        languageNames.add("French");
        languageNames.add("Finnish");
        languageNames.add("Georgian");
        languageNames.add("German");
        languageNames.add("Greek");
        languageNames.add("Hebrew");
        languageNames.add("Hindi");
        languageNames.add("Hungarian");
        languageNames.add("Indonesian");
        languageNames.add("Italian");
        languageNames.add("Japanese");
        languageNames.add("Korean");
        languageNames.add("Korean(한국어)");
        languageNames.add("Lithuanian");
        languageNames.add("Malay");
        languageNames.add("Norwegian");
        languageNames.add("Persian");
        languageNames.add("Polish");
        languageNames.add("Portuguese");
        languageNames.add("Romanian");
        languageNames.add("Russian");
        languageNames.add("Serbian");
        languageNames.add("Spanish");
        languageNames.add("Slovak");
        languageNames.add("Swedish");
        languageNames.add("Tagalog");
        languageNames.add("Thai");
        languageNames.add("Turkish");
        languageNames.add("Turkish(F key)");
        languageNames.add("Ukrainian");
        languageNames.add("Urdu");
        languageNames.add("Vietnamese");
        languageNames.add("倉頡");
        languageNames.add("注音");
        languageNames.add("速頡");

        languageList.setAdapter(new LanguageAdapter(LangActivity.this, languageNames));

    }

    /**
     * Inflates the popup layout, fills its list with popupItems and shows it as a drop-down under
     * the given icon, offset by the popup_x and popup_y dimensions. The item listener receives
     * both this activity and the popup window.
     */
    @SuppressLint("NewApi")
    public void showSettingsPopup(ImageView ivKeyboardSettingLangIcon) {

        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupview = inflater.inflate(R.layout.popup, null);

        ListView popupList = (ListView) popupview.findViewById(R.id.lvPopup);

        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                R.layout.menu_list_items, R.id.textdata, popupItems);
        popupList.setAdapter(adapter);

        // The final true makes the window focusable, so it takes focus while it is shown.
        PopupWindow popup = new PopupWindow(popupview, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable is what lets a PopupWindow close on a touch outside it.
        popup.setBackgroundDrawable(new BitmapDrawable());

        popup.setAnimationStyle(R.style.PauseDialogAnimation);

        popup.showAsDropDown(ivKeyboardSettingLangIcon, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));

        popupList.setOnItemClickListener(new PopupItemClickListener(LangActivity.this, popup));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public class LangBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    public class SettingsPopupListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showSettingsPopup(settingsButton);

        }
    }

    /**
     * Uses the same sizing as on the settings screen: the width in dp is widthPixels / density,
     * truncated. For example, 720 px at density 2.0 gives 360, and the anchored adaptive size for
     * that width is set before the ad loads.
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

}
