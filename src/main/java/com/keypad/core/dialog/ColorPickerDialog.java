/*
 * Builds, but does not show, an AlertDialog around dialog_color_picker whose three SeekBars edit
 * the red, green and blue channels of a working colour kept in the color field. Each bar change
 * rebuilds that colour, keeping its alpha, and repaints the swatch. The positive button passes the
 * current value to the listener. Callers must call dialog.show() themselves.
 */
package com.keypad.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.zalvetro.exokeyboard.R;

/**
 * A colour picker in an AlertDialog: red, green and blue bars over a swatch, starting at the given
 * colour. OK hands the chosen colour to the listener; Cancel hands nothing.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public AlertDialog dialog;
    private int color;

    /** Without alpha the colour is kept opaque. */
    public ColorPickerDialog(Context context, int color, boolean withAlpha, final OnColorPickedListener listener) {
        // For example, 0x00123456 becomes 0xFF123456 when withAlpha is false.
        this.color = withAlpha ? color : color | 0xFF000000;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        final View swatch = view.findViewById(R.id.colorSwatch);
        final SeekBar red = (SeekBar) view.findViewById(R.id.sbRed);
        final SeekBar green = (SeekBar) view.findViewById(R.id.sbGreen);
        final SeekBar blue = (SeekBar) view.findViewById(R.id.sbBlue);
        // Each bar starts at one channel of the colour, in the range 0 to 255. The bar listener is
        // attached only after these calls, so setting the starting positions does not rebuild the
        // colour.
        red.setProgress(Color.red(this.color));
        green.setProgress(Color.green(this.color));
        blue.setProgress(Color.blue(this.color));
        swatch.setBackgroundColor(this.color);

        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // All three bars are read, not only the one that moved, so the colour always
                // reflects every bar. Alpha is taken from the previous value, so it stays at
                // whatever the constructor set.
                ColorPickerDialog.this.color = Color.argb(Color.alpha(ColorPickerDialog.this.color),
                        red.getProgress(), green.getProgress(), blue.getProgress());
                swatch.setBackgroundColor(ColorPickerDialog.this.color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        red.setOnSeekBarChangeListener(barListener);
        green.setOnSeekBarChangeListener(barListener);
        blue.setOnSeekBarChangeListener(barListener);

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The field is read at click time, so the listener receives the last
                        // colour the bars produced; the null listener on the negative button only
                        // closes the dialog.
                        listener.onColorPicked(ColorPickerDialog.this.color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
