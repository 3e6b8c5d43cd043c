/*
 * Fills a list with exactly one row that shows the message given at construction and cannot be
 * selected.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A list adapter with a single row that shows why a list is empty.
 */
public class EmptySearchAdapter extends BaseAdapter {

    private final Context context;
    private final String message;

    public EmptySearchAdapter(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Every position maps to the same message, since the count is always one.
     */
    @Override
    public String getItem(int position) {
        return message;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Disabling the only row keeps it from being selected or clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so the inflated or recycled view is cast
        // directly to TextView below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(message);
        return convertView;
    }
}
