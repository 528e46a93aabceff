/*
 * Supplies a list or grid with one image per StyleItem, showing each item's drawable resource.
 * Callers fill it through setItems, which replaces the contents and refreshes attached views. Rows
 * recycle inflated views through a holder kept in the view tag.
 */
package com.quanotra.newyear.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanotra.newyear.R;
import com.quanotra.newyear.model.StyleItem;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Owned by the adapter; setItems copies entries in, so later changes to the caller's list do
     * not show here.
     */
    private ArrayList<StyleItem> items = new ArrayList<StyleItem>();


    /**
     * Throws IndexOutOfBoundsException for positions outside 0 to getCount() - 1.
     */
    public StyleItem getItemAt(int position) {
        return items.get(position);
    }

    public class ImageViewHolder {
        ImageView image;
    }

    public ImageAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<StyleItem> list) {
        try {
            // Clears before adding, so a null list leaves the adapter empty (addAll throws and is
            // caught below), and notifyDataSetChanged still runs.
            items.clear();
            items.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int idx) {
        return getItemAt(idx);
    }

    @Override
    public long getItemId(int idx) {
        return idx;
    }

    @Override
    public View getView(int idx, View view, ViewGroup parent) {

        final ImageViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_image, null);

            holder = new ImageViewHolder();
            holder.image = (ImageView) view
                    .findViewById(R.id.image);

            view.setTag(holder);
        } else
            holder = (ImageViewHolder) view.getTag();

        try {
            holder.image.setImageResource(items.get(idx).imageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
