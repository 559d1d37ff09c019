/*
 * Feeds a spinner-style drop-down from a fixed string array. The row count comes from the array
 * held here, and each drop-down row is built from the adt_listitem layout with its txtDropDown
 * text set to the array entry at that position.
 */
package com.lanritix.winerpconnect.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanritix.winerpconnect.R;

public class DropDownListAdapter extends ArrayAdapter {
    Context context;
    private String[] ListitemArray;

    /**
     * The same array is passed to ArrayAdapter and kept here, so getCount and the row text both
     * read from it.
     */
    public DropDownListAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);

        this.context = context;
        ListitemArray = objects;
    }

    @Override
    public int getCount() {
        return ListitemArray.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated on every call, so any recycled convertView passed in is
        // replaced, not reused.
        Viewholder viewholder = new Viewholder();
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.adt_listitem, null);
        viewholder.textView = (TextView) convertView.findViewById(R.id.txtDropDown);
        try {
            viewholder.textView.setText(ListitemArray[position]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID.
        return position;
    }

    protected class Viewholder {
        TextView textView;
    }
}
