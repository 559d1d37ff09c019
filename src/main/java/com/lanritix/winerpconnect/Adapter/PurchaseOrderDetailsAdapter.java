/*
 * Row adapter for a purchase-order details list. The row count follows the given list, and each
 * row is a freshly inflated details layout with no order data written into it.
 */
package com.lanritix.winerpconnect.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanritix.winerpconnect.Model.PurchaseOrder;
import com.lanritix.winerpconnect.R;

import java.util.List;

public class PurchaseOrderDetailsAdapter extends BaseAdapter {
    List<PurchaseOrder> purchaseOrderList;
    Context context;

    public PurchaseOrderDetailsAdapter(Context context,List<PurchaseOrder> purchaseOrderList) {
        super();
        this.context = context;
        this.purchaseOrderList = purchaseOrderList;
    }

    @Override
    public int getCount() {
        return purchaseOrderList.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns no item and an ID of 0; the rows carry no per-order data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row on every call, ignoring the recycled view, with no parent, so the
        // root's layout params are dropped.
        rowView = inflater.inflate(R.layout.adt_purchaseorder_details, null);

        return rowView;
    }
}
