/*
 * Checks that SettingActivity's controls land in the preference file and that the screens it opens
 * can see them. openFonts follows the real intent from the font button and builds
 * FontStyleActivity from it, so the font tests cover the hand-off as the app performs it.
 * Background taps are checked only as far as the intent they start.
 */
package com.quanotra.newyear.Dashboard;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanotra.newyear.R;
import com.quanotra.newyear.pinchzoom.PhotoDetailsCommonActivity;
import com.quanotra.newyear.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private FontStyleActivity openFonts(SettingActivity settings) {
        settings.findViewById(R.id.btn_font).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(FontStyleActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so it starts with whatever extras SettingActivity gave
        // it.
        return Robolectric.buildActivity(FontStyleActivity.class, intent).setup().get();
    }

    @Test
    public void savedTextShowsInEachFontRow() {
        SettingActivity settings = open();
        EditText text = (EditText) settings.findViewById(R.id.et_text);
        // With no saved text, the field shows the Text_Default string.
        assertEquals(settings.getString(R.string.Text_Default), text.getText().toString());
        text.setText("Cheers 2027");
        // The text reaches preferences only through the save button, and the font screen is opened
        // after that.
        settings.findViewById(R.id.btn_save).performClick();

        ListView rows = (ListView) openFonts(settings).findViewById(R.id.lv_Categories);
        // getView with a null convert view builds a fresh row for each position.
        TextView first = (TextView) rows.getAdapter().getView(0, null, rows);
        TextView second = (TextView) rows.getAdapter().getView(1, null, rows);
        assertEquals("Cheers 2027", first.getText().toString());
        assertEquals("Cheers 2027", second.getText().toString());
        assertNotNull(first.getTypeface());
    }

    @Test
    public void sizeColourAndGlowReachTheWallpapersPreferences() {
        SettingActivity settings = open();
        SeekBar size = (SeekBar) settings.findViewById(R.id.sb_textsize);
        assertEquals(50, size.getProgress());
        // setProgress from code still fires the listener, with fromUser false, and SettingActivity
        // stores the value regardless.
        size.setProgress(72);
        LinearLayout colors = (LinearLayout) settings.findViewById(R.id.ll_colors);
        // The third swatch, so the expected colour is entry 2 of text_colors.
        colors.getChildAt(2).performClick();
        ((CheckBox) settings.findViewById(R.id.cb_glow)).performClick();

        // The default of 0 differs from 72, so this read proves a write happened.
        assertEquals(72, PrefUtils.getInt(settings, "PREF_TextSize", 0));
        assertEquals(settings.getResources().getIntArray(R.array.text_colors)[2], PrefUtils.getInt(settings, "PREF_TEXTCOLOR", 0));
        assertTrue(PrefUtils.getBoolean(settings, "PREF_TextGlow", false));
    }

    @Test
    public void tappingAFontRowSavesItsFileAndCloses() {
        FontStyleActivity fonts = openFonts(open());
        ListView rows = (ListView) fonts.findViewById(R.id.lv_Categories);
        // Position and id 15 pick the sixteenth row, whose stored file is expected to be f17.otf.
        rows.performItemClick(null, 15, 15);
        assertEquals("f17.otf", PrefUtils.getString(fonts, "PREF_TextStyle", null));
        // Choosing a font also closes the font screen.
        assertTrue(fonts.isFinishing());
    }

    @Test
    public void tappingABackgroundOpensThePagerAtIt() {
        SettingActivity settings = open();
        GridView grid = (GridView) settings.findViewById(R.id.gv_backgrounds);
        // One grid cell per bg_images entry.
        assertEquals(settings.getImageArray().length(), grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PhotoDetailsCommonActivity.class.getName(), intent.getComponent().getClassName());
        // The grid position passes through unchanged as the "position" extra.
        assertEquals(2, intent.getIntExtra("position", -1));
    }
}
