/*
 * Fills a list row for each quotation material, showing its name, cross section, density and unit,
 * size, quantity, rate, weights and amount. getView inflates a fresh row on every call instead of
 * reusing the recycled view. It reads the row's QuotationMaterial by position from the list given
 * to the constructor. Each field is blanked when its value is null or empty. Quantity gets a Nos
 * suffix, rate and amount get a rupee sign, and both weights lose trailing decimal zeros before kg
 * is appended.
 */
package com.lanritix.winerpconnect.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.winerpconnect.Model.QuotationMaterial;
import com.lanritix.winerpconnect.R;

import java.util.List;

public class MaterialListAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor keeps the caller's list itself, so getCount and getView see any later
     * changes made to it.
     */
    List<QuotationMaterial> quotationMaterialList;

    public MaterialListAdapter(Context context, List<QuotationMaterial> quotationMaterialList) {
        this.context = context;
        this.quotationMaterialList = quotationMaterialList;
    }

    @Override
    public int getCount() {
        return quotationMaterialList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the material; the data is reached only by indexing
        // quotationMaterialList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int sequence, View view, ViewGroup parent) {
        Viewholder row;

        row = new Viewholder();
        // The convertView argument is overwritten, so each row comes from a new inflation and no
        // text from an earlier row carries over.
        view = LayoutInflater.from(context).inflate(R.layout.adt_materiallist, null);
        TextView tv_mName = (TextView) view.findViewById(R.id.tv_MaterialName);
        TextView tv_mAmount = (TextView) view.findViewById(R.id.tv_mAmount);
        TextView tv_mCross_Section = (TextView) view.findViewById(R.id.tv_mCrossSection);
        TextView tv_mDensity = (TextView) view.findViewById(R.id.tv_mDensity);
        TextView tv_mDensityUnit = (TextView) view.findViewById(R.id.tv_mDensityUnit);
        TextView tv_mQuantity = (TextView) view.findViewById(R.id.tv_mQuantity);
        TextView tv_mRate = (TextView) view.findViewById(R.id.tv_mRate);
        TextView tv_mSize = (TextView) view.findViewById(R.id.tv_mSize);
        TextView tv_mWeight = (TextView) view.findViewById(R.id.tv_mWeight);
        TextView tv_mTotal_Weight = (TextView) view.findViewById(R.id.tv_mTotalWeight);

        try {
            if (quotationMaterialList.get(sequence).getMaterialName() != null
                    && !quotationMaterialList.get(sequence).getMaterialName().equalsIgnoreCase(""))
                tv_mName.setText(quotationMaterialList.get(sequence).getMaterialName());
            else tv_mName.setText("");

            if (quotationMaterialList.get(sequence).getmCrossSection() != null
                    && !quotationMaterialList.get(sequence).getmCrossSection().equalsIgnoreCase(""))
                tv_mCross_Section.setText(quotationMaterialList.get(sequence).getmCrossSection());
            else tv_mCross_Section.setText("");

            if (quotationMaterialList.get(sequence).getmMaterialDensity() != null
                    && !quotationMaterialList.get(sequence).getmMaterialDensity().equalsIgnoreCase(""))
                tv_mDensity.setText(quotationMaterialList.get(sequence).getmMaterialDensity());
            else tv_mDensity.setText("");

            if (quotationMaterialList.get(sequence).getmDensityUnit() != null
                    && !quotationMaterialList.get(sequence).getmDensityUnit().equalsIgnoreCase(""))
                tv_mDensityUnit.setText(quotationMaterialList.get(sequence).getmDensityUnit());
            else tv_mDensityUnit.setText("");

            // Quantity is shown with a Nos suffix, so 4 becomes 4 Nos.
            if (quotationMaterialList.get(sequence).getmQty() != null
                    && !quotationMaterialList.get(sequence).getmQty().equalsIgnoreCase(""))
                tv_mQuantity.setText(quotationMaterialList.get(sequence).getmQty() + " Nos");
            else tv_mQuantity.setText("");

            // The rate keeps its raw string and is prefixed with the rupee sign U+20B9, so 250
            // shows as ₹ 250.
            if (quotationMaterialList.get(sequence).getmRate() != null
                    && !quotationMaterialList.get(sequence).getmRate().equalsIgnoreCase(""))
                tv_mRate.setText("\u20B9 " + quotationMaterialList.get(sequence).getmRate());
            else tv_mRate.setText("");

            if (quotationMaterialList.get(sequence).getmSize() != null
                    && !quotationMaterialList.get(sequence).getmSize().equalsIgnoreCase(""))
                tv_mSize.setText(quotationMaterialList.get(sequence).getmSize());
            else tv_mSize.setText("");

            // Strip a decimal part's trailing zeros and a dangling decimal point
            if (quotationMaterialList.get(sequence).getmWeight() != null
                    && !quotationMaterialList.get(sequence).getmWeight().equalsIgnoreCase(""))
                tv_mWeight.setText((quotationMaterialList.get(sequence).getmWeight()).replaceAll("(\\.\\d*?)0*$", "$1").replaceAll("\\.$", "") + " kg");
            else tv_mWeight.setText("");

            // Trimmed like the weight. 12.500 becomes 12.5 kg. 12.000 loses its zeros and then the
            // bare point, giving 12 kg. 100 has no decimal point, so neither pattern matches and
            // it stays 100 kg.
            if (quotationMaterialList.get(sequence).getmTotalWeight() != null
                    && !quotationMaterialList.get(sequence).getmTotalWeight().equalsIgnoreCase(""))
                tv_mTotal_Weight.setText((quotationMaterialList.get(sequence).getmTotalWeight()).replaceAll("(\\.\\d*?)0*$", "$1").replaceAll("\\.$", "") + " kg");
            else tv_mTotal_Weight.setText("");

            // The amount gets the same rupee prefix as the rate.
            if (quotationMaterialList.get(sequence).getmAmount() != null
                    && !quotationMaterialList.get(sequence).getmAmount().equalsIgnoreCase(""))
                tv_mAmount.setText("\u20B9 " + quotationMaterialList.get(sequence).getmAmount());
            else tv_mAmount.setText("");

        } catch (Exception e) {
            // A failure on one field leaves that field and all later ones at the layout's default
            // text, and the row is still returned.
            e.printStackTrace();
        }

        return view;
    }

    private class Viewholder {

    }
}
