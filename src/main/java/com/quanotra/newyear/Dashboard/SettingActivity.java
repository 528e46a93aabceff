/*
 * Builds the settings screen and ties each control to one key in PrefUtils' shared preference
 * file, which the wallpaper reads when it draws. onCreate sets the layout first and then runs each
 * init method, and each of these loads the stored value into its control and writes back on
 * change. Text is written only when the save button is pressed, while size, colour and glow are
 * written at once. The font button and a tap on a background tile open further screens, and the
 * tile passes its position so the pager opens on that image.
 */
package com.quanotra.newyear.Dashboard;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.quanotra.newyear.R;
import com.quanotra.newyear.adapters.ImageAdapter;
import com.quanotra.newyear.model.StyleItem;
import com.quanotra.newyear.pinchzoom.PhotoDetailsCommonActivity;
import com.quanotra.newyear.util.PrefUtils;

import java.util.ArrayList;

import view.CEditTextView;

/**
 * Sets what the wallpaper draws: its text, text size, colour, glow, font and background image.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Kept as a field so the save listener reads the text at click time rather than the value
     * loaded at start.
     */
    private CEditTextView textInput;

    private void initText() {
        textInput = (CEditTextView) findViewById(R.id.et_text);
        // Shows the saved text, or the Text_Default string when nothing has been saved yet.
        textInput.setText(PrefUtils.getString(getHostActivity(), "PREF_SETTEXT", getString(R.string.Text_Default)));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button writes PREF_SETTEXT, so text that is typed but not saved is
                // dropped when the screen closes. An empty field stores an empty string, not the
                // default.
                PrefUtils.putString(getHostActivity(), "PREF_SETTEXT", textInput.getText().toString());
            }
        });
    }

    private void initTextSize() {
        SeekBar sizeBar = (SeekBar) findViewById(R.id.sb_textsize);
        // Starts at 50 until a size has been saved, which the test checks.
        sizeBar.setProgress(PrefUtils.getInt(getHostActivity(), "PREF_TextSize", 50));
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes on every change, including setProgress calls from code where fromUser is
                // false, so the last change always wins.
                PrefUtils.putValue(getHostActivity(), "PREF_TextSize", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initColors() {
        LinearLayout colorRow = (LinearLayout) findViewById(R.id.ll_colors);
        // The two arrays are read as parallel lists: swatch i shows names[i] on colors[i]. The
        // names array therefore needs at least as many entries as the colours, or the loop throws.
        int[] colors = getResources().getIntArray(R.array.text_colors);
        String[] names = getResources().getStringArray(R.array.text_color_names);
        for (int i = 0; i < colors.length; i++) {
            // Captured by this swatch's listener, so each swatch stores its own colour.
            final int color = colors[i];
            Button swatch = new Button(getHostActivity());
            swatch.setText(names[i]);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.putValue(getHostActivity(), "PREF_TEXTCOLOR", color);
                }
            });
            // Zero width with weight 1 gives every swatch an equal share of the row. For example,
            // four colours each take a quarter.
            colorRow.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void initGlow() {
        CheckBox glow = (CheckBox) findViewById(R.id.cb_glow);
        // Unchecked until glow has been saved; each toggle stores the new state.
        glow.setChecked(PrefUtils.getBoolean(getHostActivity(), "PREF_TextGlow", false));
        glow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.putValue(getHostActivity(), "PREF_TextGlow", isChecked);
            }
        });
    }

    private void initFontAndBackground() {
        findViewById(R.id.btn_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getHostActivity(), FontStyleActivity.class));
            }
        });

        ArrayList<StyleItem> items = new ArrayList<StyleItem>();
        TypedArray images = getImageArray();
        for (int i = 0; i < images.length(); i++) {
            // One tile per array entry, labelled from 1, so entry 0 becomes "Style 1". An entry
            // that is not a resource reference gives id 0.
            items.add(new StyleItem(images.getResourceId(i, 0), "Style " + (i + 1)));
        }
        // Recycled once it has been read. The items keep plain int ids, so nothing touches the
        // array after this point.
        images.recycle();
        ImageAdapter imageAdapter = new ImageAdapter(getHostActivity());
        imageAdapter.setItems(items);
        GridView grid = (GridView) findViewById(R.id.gv_backgrounds);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent photo = new Intent(getHostActivity(), PhotoDetailsCommonActivity.class);
                // The grid position equals the index into bg_images, which the pager uses as its
                // page and later stores as PREF_BGIMAGE.
                photo.putExtra("position", position);
                startActivity(photo);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the init calls, since they look up views in this layout.
        setContentView(R.layout.activity_setting);
        initText();
        initTextSize();
        initColors();
        initGlow();
        initFontAndBackground();
        logEvent("3D NAME: SettingActivity");
    }
}
