/*
 * Renders each Quotation as a detailed row of labelled fields, amounts, dates and status, and
 * opens QuotationAddItemActivity with the quotation's identifiers when the row's QuotationLayout
 * is tapped. getView inflates a fresh adt_orderlist row and looks up every view first. Then,
 * inside one try block, it fills each field from the record at position, using ": -" as the
 * placeholder for any null or empty value. Two sections are shown or hidden per row: the
 * raw-material block and the processes block. The click handler reads the list again at tap time,
 * so it depends on the list still holding the same record at that index.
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

public class QuotationListAdapter extends BaseAdapter {

    Context context;
    List<Quotation> ListQuotation;

    /**
     * The list reference is stored as is, so the adapter holds no copy and reflects later changes
     * made to it.
     */
    public QuotationListAdapter(Context context,
                                List<Quotation> rowItems) {
        this.context = context;
        this.ListQuotation = rowItems;
    }

    @Override
    public int getCount() {
        return ListQuotation.size();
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


        // Every row is inflated anew. The convertView argument is overwritten, not reused, so each
        // row starts from the layout's default visibilities and colours.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.adt_orderlist, null);


        // txtOrderNo is filled with the quotation number further down.
        TextView txtOrderNo = (TextView)convertView.findViewById(R.id.txtOrderNo);
        TextView txtEnqNo = (TextView)convertView.findViewById(R.id.txtEnqNo);
        TextView txtEnqDate = (TextView)convertView.findViewById(R.id.txtEnqDate);
        TextView txtDrawingNo = (TextView)convertView.findViewById(R.id.txtDrawingNo);
        TextView txtOtherInfo = (TextView)convertView.findViewById(R.id.txtOtherInfo);
        // txtDueDate is bound to the txtQuoteDate view and receives the formatted quotation date
        // below.
        TextView txtDueDate = (TextView)convertView.findViewById(R.id.txtQuoteDate);
        TextView txtDelTime = (TextView)convertView.findViewById(R.id.txtDelTiem);
        TextView txtQty = (TextView)convertView.findViewById(R.id.txtQty);
        TextView txtTotlRMWght = (TextView)convertView.findViewById(R.id.txtTotlRMWght);
        TextView txtRMAmt = (TextView)convertView.findViewById(R.id.txtRMAmt);
        TextView txtTotlServiceAmt = (TextView)convertView.findViewById(R.id.txtTotlServiceAmt);
        TextView txtTotalAmt = (TextView)convertView.findViewById(R.id.txtTotalAmt);
        TextView txtRemarks = (TextView)convertView.findViewById(R.id.txtRemarks);
        TextView txtRevisionNo = (TextView)convertView.findViewById(R.id.txtRevisionNo);
        TextView txtJORevisionNo = (TextView)convertView.findViewById(R.id.txtJORevisionNo);
        TextView tv_ProcessesNameInStage = (TextView) convertView.findViewById(R.id.tv_ProcessesNameInStage);


        LinearLayout QuotationLayout = (LinearLayout) convertView.findViewById(R.id.QuotationLayout);
        LinearLayout RMDetailLayout = (LinearLayout) convertView.findViewById(R.id.RMDetailLayout);
        LinearLayout ll_ProcessesNameInStage = (LinearLayout) convertView.findViewById(R.id.ProcessesNameLayout);


        // Any exception while filling fields is printed, and the row is returned with whatever was
        // set before the failure.
        try{

            // Each text field follows the same rule: a non-null, non-empty value is shown after ":
            // ", otherwise ": -" is shown.
            if((ListQuotation.get(position).getRemarks() != null) && !(ListQuotation.get(position).getRemarks().equalsIgnoreCase("")))
            {
                txtRemarks.setText(": "+ListQuotation.get(position).getRemarks());
            }
            else
            {
                txtRemarks.setText(": "+"-");
            }

            if((ListQuotation.get(position).getTotalAmount() != null) && !(ListQuotation.get(position).getTotalAmount().equalsIgnoreCase("")))
            {
                txtTotalAmt.setText(": \u20B9 "+ListQuotation.get(position).getTotalAmount());
            }
            else
            {
                txtTotalAmt.setText(": "+"-");
            }

            if((ListQuotation.get(position).getTotalJobWorkAmount() != null) && !(ListQuotation.get(position).getTotalJobWorkAmount().equalsIgnoreCase("")))
            {
                txtTotlServiceAmt.setText(": \u20B9 "+ListQuotation.get(position).getTotalJobWorkAmount());
            }
            else
            {
                txtTotlServiceAmt.setText(": "+"-");
            }

            // The raw-material section is hidden when either the RM amount or the total RM weight
            // is null, empty or exactly the string "0.000". Because the row is freshly inflated,
            // the visible case relies on the layout's default visibility, as nothing sets it back
            // to VISIBLE.
            if((ListQuotation.get(position).getRMAmount() == null) ||
                    (ListQuotation.get(position).getRMAmount().equalsIgnoreCase("")) ||
                    (ListQuotation.get(position).getRMAmount().equalsIgnoreCase("0.000")) ||
                    (ListQuotation.get(position).getTotalRMWeight() == null) ||
                    (ListQuotation.get(position).getTotalRMWeight().equalsIgnoreCase(""))||
                    (ListQuotation.get(position).getTotalRMWeight().equalsIgnoreCase("0.000")))
            {
                RMDetailLayout.setVisibility(View.GONE);
            }
            else
            {
                if((ListQuotation.get(position).getRMAmount() != null) && !(ListQuotation.get(position).getRMAmount().equalsIgnoreCase("")))
                {
                    // Trailing zeros are stripped, then a dangling decimal point. For example,
                    // "1250.500" becomes "1250.5", and "1250.000" becomes "1250." and then "1250".
                    txtRMAmt.setText(": \u20B9 "+ListQuotation.get(position).getRMAmount().replaceAll("0*$", "").replaceAll("\\.$", ""));
                }
                else
                {
                    txtRMAmt.setText(": "+"-");
                }

                if((ListQuotation.get(position).getTotalRMWeight() != null) && !(ListQuotation.get(position).getTotalRMWeight().equalsIgnoreCase("")))
                {
                    // The weight gets the same trimming with " Kg" appended, so "12.750" shows as
                    // ": 12.75 Kg".
                    txtTotlRMWght.setText(": "+ListQuotation.get(position).getTotalRMWeight().replaceAll("0*$", "").replaceAll("\\.$", "")+" Kg");
                }
                else
                {
                    txtTotlRMWght.setText(": "+"-");
                }
            }


            // Quantity gets " Nos" appended, and delivery time " Days", to the raw string without
            // any parsing.
            if((ListQuotation.get(position).getQuantity() != null) && !(ListQuotation.get(position).getQuantity().equalsIgnoreCase("")))
            {
                txtQty.setText(": "+ListQuotation.get(position).getQuantity()+ " Nos");
            }
            else
            {
                txtQty.setText(": "+"-");
            }


            if((ListQuotation.get(position).getDeliveryTime() != null) && !(ListQuotation.get(position).getDeliveryTime().equalsIgnoreCase("")))
            {
                txtDelTime.setText(": "+ListQuotation.get(position).getDeliveryTime()+" Days");
            }
            else
            {
                txtDelTime.setText(": "+"-");
            }



            if((ListQuotation.get(position).getEnquiryNo() != null) && !(ListQuotation.get(position).getEnquiryNo().equalsIgnoreCase("")))
            {
                txtEnqNo.setText(": "+ListQuotation.get(position).getEnquiryNo());
            }
            else
            {
                txtEnqNo.setText(": "+"-");
            }



            // Whether the quotation number is present also decides the IsQuotNo extra sent when
            // the row is tapped.
            if((ListQuotation.get(position).getQuotationNo() != null) && !(ListQuotation.get(position).getQuotationNo().equals("")))
            {
                txtOrderNo.setText(":"+ListQuotation.get(position).getQuotationNo());
            }
            else
            {
                txtOrderNo.setText(": "+"-");
            }





            if((ListQuotation.get(position).getDrawingNo() != null) && !(ListQuotation.get(position).getDrawingNo().equalsIgnoreCase("")))
            {
                txtDrawingNo.setText(": "+ListQuotation.get(position).getDrawingNo());
            }
            else
            {
                txtDrawingNo.setText(": "+"-");
            }

            if((ListQuotation.get(position).getRevision() != null) && !(ListQuotation.get(position).getRevision().equalsIgnoreCase("")))
            {
                txtRevisionNo.setText(": "+ListQuotation.get(position).getRevision());
            }
            else
            {
                txtRevisionNo.setText(": "+"-");
            }

            if((ListQuotation.get(position).getJORevision() != null) && !(ListQuotation.get(position).getJORevision().equalsIgnoreCase("")))
            {
                txtJORevisionNo.setText(": "+ListQuotation.get(position).getJORevision());
            }
            else
            {
                txtJORevisionNo.setText(": "+"-");
            }



            // The status text is shown as is and then coloured by the switch below.
            if((ListQuotation.get(position).getStatus() != null) && !(ListQuotation.get(position).getStatus().equalsIgnoreCase("")))
            {
                txtOtherInfo.setText(": "+ListQuotation.get(position).getStatus());

                // String switch matching is exact and case-sensitive. Only "New", "InProcess" and
                // "Submitted" get a colour, and any other status keeps the layout's default text
                // colour.
                switch (ListQuotation.get(position).getStatus()) {

                    case "New":

                        txtOtherInfo.setTextColor(context. getResources().getColor(R.color.coral));
                        break;

                    case "InProcess":

                        txtOtherInfo.setTextColor(context. getResources().getColor(R.color.bluecolor));
                        break;

                    case "Submitted":

                       txtOtherInfo.setTextColor(context. getResources().getColor(R.color.DarkGreen));
                        break;
                }


            }
            else
            {
                txtOtherInfo.setText(": "+"-");
            }



            if((ListQuotation.get(position).getQuotationDate() != null) && !(ListQuotation.get(position).getQuotationDate().equalsIgnoreCase("")))
            {
                String stDate = ListQuotation.get(position).getQuotationDate();

                // Pattern Z requires a numeric zone offset such as +0530 after the seconds. The
                // output is the day, short month name and year, followed by a trailing space.
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                DateFormat outputFormat = new SimpleDateFormat("dd/MMM/yyyy ");
                String requestDate = null;

                try {
                    // parse(String) ignores any text after the matched pattern, so extra
                    // characters after the offset do not raise a ParseException.
                    Date date = inputFormat.parse(stDate);
                    requestDate = outputFormat.format(date);

                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                txtDueDate.setText(": "+requestDate);

            }
            else
            {
                txtDueDate.setText(": "+"-");
            }



            // The enquiry date uses the same input and output patterns as the quotation date.
            if((ListQuotation.get(position).getEnquiryDate() != null) && !(ListQuotation.get(position).getEnquiryDate().equalsIgnoreCase("")))
            {
                String stDate = ListQuotation.get(position).getEnquiryDate();

                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                DateFormat outputFormat = new SimpleDateFormat("dd/MMM/yyyy ");
                String requestDate = null;

                try {
                    Date date = inputFormat.parse(stDate);
                    requestDate = outputFormat.format(date);

                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                txtEnqDate.setText(": "+requestDate);

            }
            else
            {
                txtEnqDate.setText(": "+"-");
            }



            // The processes row is set VISIBLE or GONE explicitly, depending on whether any
            // process names are present.
            if ((ListQuotation.get(position).getProcessesNameInStage() != null)
                    && !(ListQuotation.get(position).getProcessesNameInStage().equalsIgnoreCase(""))) {

                ll_ProcessesNameInStage.setVisibility(View.VISIBLE);
                // A space is added after each comma, so "Turning,Milling" shows as ": Turning,
                // Milling".
                tv_ProcessesNameInStage.setText(": " + ListQuotation.get(position).getProcessesNameInStage().replace(",", ", "));

            } else {
                ll_ProcessesNameInStage.setVisibility(View.GONE);
            }


            // The listener is attached only if every step above ran without an exception, since it
            // sits at the end of the same try block.
            QuotationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String stVendorQuotationID = "";

                    // An absent vendor quotation id is passed as an empty string rather than null,
                    // so the target always receives a String extra under this key.
                    if ((ListQuotation.get(position).getVendorQuotationID() != null) && !(ListQuotation.get(position).getVendorQuotationID().equals("")))
                    {
                        stVendorQuotationID=ListQuotation.get(position).getVendorQuotationID();
                    }

                    Intent i = new Intent(context, QuotationAddItemActivity.class);
                    i.putExtra("VendorQuotationID", stVendorQuotationID);
                    // EnquiryID, status and revision are passed exactly as the getters return
                    // them, including null.
                    i.putExtra("EnquiryID", ListQuotation.get(position).getEnquiryID());
                    i.putExtra("stQuoteStatus", ListQuotation.get(position).getStatus());
                    i.putExtra("stRevision", ListQuotation.get(position).getRevision());
                    // IsQuotNo records whether the quotation number is present, using the same
                    // non-null, non-empty test as the display above.
                    if ((ListQuotation.get(position).getQuotationNo() != null) && !(ListQuotation.get(position).getQuotationNo().equals(""))) {
                        i.putExtra("IsQuotNo", true);
                    } else {
                        i.putExtra("IsQuotNo", false);
                    }
                    context.startActivity (i);
                }
            });
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return convertView;
    }

}
