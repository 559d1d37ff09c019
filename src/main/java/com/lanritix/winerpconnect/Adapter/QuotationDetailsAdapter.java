/*
 * Binds a list of Quotation records to list rows, each showing a drawing number and a
 * rupee-prefixed total, and opens QuotationAddItemActivity when a row is tapped. getView inflates
 * a fresh row for every position, fills its text from the record at that index, and attaches a
 * click listener that reads the same index again to build the launch Intent. The list passed to
 * the constructor is held by reference, so getCount and the click handler see whatever the list
 * contains at the time they run.
 */
package com.lanritix.winerpconnect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.winerpconnect.Activity.QuotationAddItemActivity;
import com.lanritix.winerpconnect.Model.Quotation;
import com.lanritix.winerpconnect.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuotationDetailsAdapter extends BaseAdapter {


    private Context context;
    List<Quotation> QuoatationDeatails;

    /**
     * The list is stored as given, not copied, so later changes made by the caller show up here
     * once the adapter is told to refresh.
     */
    public QuotationDetailsAdapter(Context context, List<Quotation> quoatationDeatails ) {

        this.context = context;
        this.QuoatationDeatails = quoatationDeatails;
    }



    @Override
    public int getCount() {
        return QuoatationDeatails.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            // A new row layout is inflated on every call, so any recycled convertView passed in is
            // replaced rather than reused.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.adt_quotationdetailslist, null);

            LinearLayout LL_DrawingList = (LinearLayout) convertView.findViewById(R.id.LL_DrawingList);

            TextView tv_DrawingNo = (TextView) convertView.findViewById(R.id.tv_DrawingNo);
            TextView tv_DrawingNo1 = (TextView) convertView.findViewById(R.id.tv_DOtherInfo);
            TextView tv_JT_Number = (TextView) convertView.findViewById(R.id.tv_JT_Number);
            TextView tv_TotalAmount = (TextView) convertView.findViewById(R.id.tv_TotalAmount);

            LinearLayout AdvanceDetails_LL = (LinearLayout) convertView.findViewById(R.id.mainLayout);
            // The listener captures position, so the record is looked up when the tap happens
            // rather than when the row was drawn.
            AdvanceDetails_LL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(context, QuotationAddItemActivity.class);
                    String stQuoteDate="";
                    // The input pattern has no zone field, and DateFormat.parse(String) stops once
                    // the pattern is matched, so trailing text after the seconds, such as
                    // fractional seconds or an offset, is ignored instead of causing a failure.
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    DateFormat outputFormat = new SimpleDateFormat("dd/MMM/yyyy");
                    String formattedDate="";

                    try {
                        // On a ParseException stQuoteDate stays empty, so the activity still
                        // starts but receives an empty stQuoteDate extra.
                        Date date = inputFormat.parse(QuoatationDeatails.get(position).getQuotationDate());// your input date
                        formattedDate = outputFormat.format(date);
                        stQuoteDate=formattedDate;
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }

                    i.putExtra("VendorQuotationID", QuoatationDeatails.get(position).getVendorQuotationID());
                    i.putExtra("stQuoteNumber", QuoatationDeatails.get(position).getQuotationNo());
                    // stQuoteDate is in dd/MMM/yyyy form, with the month as a short name taken
                    // from the default locale.
                    i.putExtra("stQuoteDate", stQuoteDate);
                    i.putExtra("ListFlag", true);
                    context.startActivity(i);

                }
            });




            // A null or empty drawing number falls back to "-" so the field never shows blank.
            if((QuoatationDeatails.get(position).getDrawingNo() != null)
                    && !(QuoatationDeatails.get(position).getDrawingNo().equalsIgnoreCase("")))
            {
                tv_DrawingNo.setText((QuoatationDeatails.get(position).getDrawingNo()));

            }
            else
            {
                tv_DrawingNo.setText("-");
            }


            if((QuoatationDeatails.get(position).getTotalAmount() != null)
                    && !(QuoatationDeatails.get(position).getTotalAmount().equalsIgnoreCase(""))){
                tv_TotalAmount.setText("\u20B9 "+(QuoatationDeatails.get(position).getTotalAmount()));
            }

            else {
                tv_TotalAmount.setText("");
            }

        } catch (Exception EX) {

        }
        return convertView;
    }




}
