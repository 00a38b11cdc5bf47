/*
 * Fills each language_row through ArrayAdapter's default text binding, then ties the row's
 * CheckBox to whether AppSettings.languageEntries holds a "name.position" key. Every tap toggles
 * that key and writes the whole list out through AppSettings.saveLanguages, so the stored set
 * changes on each tap.
 */
package com.keypad.core.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.keypad.core.AppSettings;
import com.zalvetro.exokeyboard.LangActivity;
import com.zalvetro.exokeyboard.R;

import java.util.ArrayList;

/**
 * One row a language name. Its box shows whether AppSettings.languageEntries holds the row's
 * "name.position" entry, and tapping the row adds or removes that entry and saves.
 */
public class LanguageAdapter extends ArrayAdapter<String> {

    public LangActivity activity;

    public LanguageAdapter(LangActivity activity, ArrayList<String> names) {
        super(activity, R.layout.language_row, R.id.tvLanguageName, names);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The key includes the row position, so the same name at two positions gives two keys; for
        // example, "Arabic" at row 3 becomes "Arabic.3".
        final String entry = getItem(position) + "." + position;
        final CheckBox box = (CheckBox) row.findViewById(R.id.cbLanguage);
        box.setChecked(AppSettings.languageEntries.contains(entry));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the key is absent, so this one call both tests and
                // removes; a key that was absent is added instead.
                if (!AppSettings.languageEntries.remove(entry)) {
                    AppSettings.languageEntries.add(entry);
                }
                // The box is set from the list rather than flipped, so it always matches the
                // stored state.
                box.setChecked(AppSettings.languageEntries.contains(entry));
                AppSettings.saveLanguages(activity);
            }
        });
        return row;
    }
}
