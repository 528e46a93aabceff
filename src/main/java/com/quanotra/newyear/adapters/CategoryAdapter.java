/*
 * Backs a list with one row per string in the supplied list, where each string is used as a font
 * asset path. Every row shows the same sample text, read from preferences with a string-resource
 * default, drawn in that row's font, so the list previews fonts. Rows reuse inflated views through
 * a ViewHolder kept in the view tag.
 */
package com.quanotra.newyear.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanotra.newyear.R;
import com.quanotra.newyear.util.Fonts;
import com.quanotra.newyear.util.PrefUtils;
import com.quanotra.newyear.util.AppUtils;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * Replaced by the constructor, which stores the caller's list reference, so later changes the
     * caller makes to that list show up here; this initial empty list is discarded.
     */
    ArrayList<String> categories = new ArrayList<String>();

    public class ViewHolder {

        TextView label;
    }

    public CategoryAdapter(Activity activity, ArrayList<String> cList) {

        this.activity = activity;
        categories = cList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int idx) {
        return categories.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        return idx;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        // A null view means no recycled row is available, so inflate one and cache its TextView in
        // the tag; otherwise reuse the cached holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_categories, null);
            holder = new ViewHolder();
            holder.label = (TextView) view.findViewById(R.id.tv_category_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {
            // Uses the stored sample text when AppUtils.isNotEmpty accepts it, else the default
            // string resource; the preference is read a second time to set it.
            if (AppUtils.isNotEmpty(PrefUtils.getString(activity, "PREF_SETTEXT", activity.getString(R.string.Text_Default)))) {
                holder.label.setText(PrefUtils.getString(activity, "PREF_SETTEXT", activity.getString(R.string.Text_Default)));
            } else {
                holder.label.setText(activity.getString(R.string.Text_Default));
            }
            // The row's string is the asset path; if the asset cannot be loaded, createTypeface
            // returns null and that null is passed straight to setTypeface.
            holder.label.setTypeface(Fonts.createTypeface(activity, categories.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
