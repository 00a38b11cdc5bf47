/*
 * Handles a tap in the language screen's popup list: it closes the popup, then starts
 * KeypadSettingActivity with the boolean extra "backflg" set to true. The position and id are not
 * read, so any row has the same effect.
 */
package com.keypad.core;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalvetro.exokeyboard.KeypadSettingActivity;
import com.zalvetro.exokeyboard.LangActivity;

/**
 * The language screen's settings popup: its one item, "Setting", opens the keypad settings.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public LangActivity activity;
    public PopupWindow popup;

    public PopupItemClickListener(LangActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before the new screen starts; the popup test checks that it is no
        // longer showing after the tap.
        popup.dismiss();
        Intent intent = new Intent(activity, KeypadSettingActivity.class);
        intent.putExtra("backflg", true);
        activity.startActivity(intent);
    }
}
