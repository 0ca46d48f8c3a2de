/*
 * Supplies colour swatch views to an AdapterView. Each item is an Integer colour, which getView
 * paints as the background of a reused or newly inflated swatch view.
 */
package com.obvevan.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevan.calendar.rusia.R;

public class ColorPickerAdapter extends BaseAdapter {
    private Integer[] colors;
    private Context context;

    ColorPickerAdapter(Context context, Integer[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        return colors[i];
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so callers must go by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        View v = view;
        if (v == null) {
            // The context is cast to Activity for its inflater, so the adapter must be built with
            // an Activity.
            v = ((Activity) context).getLayoutInflater().inflate(R.layout.color_item, vg, false);
        }
        ((TextView) v.findViewById(R.id.vColorView)).setBackgroundColor(colors[i]);
        return v;
    }
}
