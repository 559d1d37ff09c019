/*
 * Sizes a ListView to the full height of all its rows, so the list does not scroll on its own. It
 * measures each row the adapter produces and adds the dividers between them.
 */
package com.lanritix.winerpconnect.Java;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // UNSPECIFIED mode sets no limit, so each row reports its natural size.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row as convertView lets the adapter reuse one view for every
            // measurement instead of inflating a new view per row.
            listItem = listAdapter.getView(i, listItem, listView);
            if(i==0)
                listItem.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(width, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params;
        if (Build.VERSION.SDK_INT > 23) {
            params = listView.getLayoutParams();
            // The height is the rows plus count minus one dividers: three rows of 50px with a 2px
            // divider give 150 + 2*2 = 154.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }
        else {
            params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }
        listView.setLayoutParams(params);
    }
}
