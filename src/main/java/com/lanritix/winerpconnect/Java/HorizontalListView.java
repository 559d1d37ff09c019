/*
 * Lays out every adapter item side by side in a horizontal LinearLayout inside a
 * HorizontalScrollView, rebuilding all item views whenever the adapter reports a change or
 * invalidation.
 */
package com.lanritix.winerpconnect.Java;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

// Shows the adapter's views in one horizontal, scrollable row (the photo strip)
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout itemLayout;
    private ListAdapter adapter;

    /**
     * Registered only with the current adapter, so changes to that adapter alone trigger a
     * rebuild.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single direct child, so all items go into itemLayout.
        addView(itemLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistered before switching so the old adapter's changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        fillItems();
    }

    private void fillItems() {
        // All items are removed and made again on each change; with no adapter the row stays
        // empty.
        itemLayout.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is recycled: convertView is null, so every item view is built at once,
            // whatever the count.
            itemLayout.addView(adapter.getView(i, null, itemLayout));
        }
    }
}
