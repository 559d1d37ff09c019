/*
 * Builds one editable row per quotation process. The user enters hours or another quantity, and
 * the row shows rate times that value as its amount. Entered values and amounts are kept in the
 * shared maps Globle.HrshashMap and Globle.AmounthashMap, keyed by row position, and the entered
 * value is also written into the QuotationProcess itself. The constructor must run before any row
 * is shown, because it resets these maps and seeds an empty entry for each row. Every keystroke
 * recomputes the row amount and then the grand total over all rows, which goes to the total view
 * held by Globle.getInstance().
 */
package com.lanritix.winerpconnect.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Model.QuotationProcess;
import com.lanritix.winerpconnect.R;

import java.util.HashMap;
import java.util.List;

public class ProcessAdapter extends BaseAdapter {

    Context context;
    List<QuotationProcess> quotationProcessList;


    public ProcessAdapter(Context context, List<QuotationProcess> quotationProcessList) {
        this.context = context;
        this.quotationProcessList = quotationProcessList;
        // Each new adapter replaces the shared maps, so values entered for an earlier list are
        // lost.
        Globle.SeqhashMap = new HashMap<>();
        Globle.HrshashMap = new HashMap<>();
        Globle.AmounthashMap = new HashMap<>();

        // Per-row entered values and amounts, kept across view recreation
        for (int i = 0; i < quotationProcessList.size(); i++) {
            // Seeding every index from 0 to size-1 with an empty string lets the total loop call
            // get(i) for each i without meeting a missing key.
            Globle.HrshashMap.put(i, "");
            Globle.AmounthashMap.put(i, "");
        }
    }

    @Override
    public int getCount() {
        return quotationProcessList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0; rows are reached only by position in
        // quotationProcessList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        try {
            // context is cast to an Activity, so the adapter needs an activity context; if the
            // cast fails, the outer catch returns the view argument unchanged. Otherwise,
            // whichever view holds focus loses it before the row is rebuilt.
            View v1 = ((Activity)context).getCurrentFocus();
            if(v1 != null)
                v1.clearFocus();


            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call, so its contents must come from the shared maps
            // and the model, not from the old view.
            view = mInflater.inflate(R.layout.adt_process, null);
            TextView tvProcessName = (TextView) view.findViewById(R.id.tvProcessName);
            TextView tvProcessRate = (TextView) view.findViewById(R.id.processrRate);
            TextView tvProcessRateUnit= (TextView) view.findViewById(R.id.tvProcessRateUnit);
            final TextView tvProcessTotalAmount = (TextView) view.findViewById(R.id.tvProcessTotalAmount);
            final EditText edtProcessHour = (EditText) view.findViewById(R.id.edtProcessHrs);

            // If filling the name fails, the row is returned at once with no restored values and
            // no watcher. Rate and unit failures are caught separately and do not stop the row.
            try {
                if (quotationProcessList.get(position).getProcessName() != null &&
                        !quotationProcessList.get(position).getProcessName().toString().equals(""))
                    tvProcessName.setText(quotationProcessList.get(position).getProcessName());
                else tvProcessName.setText("");
                try {if (quotationProcessList.get(position).getProcessRate() != null &&
                        !quotationProcessList.get(position).getProcessRate().toString().equals("")) {

                    // Any unit other than the four listed falls back to /hr. With rate 250 and
                    // unit Rate/Kg the line reads Rate: ₹ 250 /Kg.
                    String rateUnit = "/hr";

                    if(quotationProcessList.get(position).getProcessRateUnit().equals("Rate/Kg"))
                        rateUnit = "/Kg";
                    else if(quotationProcessList.get(position).getProcessRateUnit().equals("Rate/mm"))
                        rateUnit = "/mm";
                    else if(quotationProcessList.get(position).getProcessRateUnit().equals("Rate/mm2"))
                        rateUnit = "/mm2";
                    else if(quotationProcessList.get(position).getProcessRateUnit().equals("Rate/Unit"))
                        rateUnit = "/Unit";

                    tvProcessRate.setText("Rate: \u20B9 " + quotationProcessList.get(position).getProcessRate() + " " + rateUnit);
                }
                else tvProcessRate.setText("");} catch (Exception e){e.printStackTrace();}

                // The same unit string picks the input hint and unit label: Qty and Kg, Len and
                // mm, Len and mm2, Unit and Unit, and otherwise Hrs and Hr.
                try {if (quotationProcessList.get(position).getProcessRateUnit().equals("Rate/Kg")){
                    edtProcessHour.setHint("Qty");
                    tvProcessRateUnit.setText("Kg");
                }
                else if (quotationProcessList.get(position).getProcessRateUnit().equals("Rate/mm")){
                    edtProcessHour.setHint("Len");
                    tvProcessRateUnit.setText("mm");
                }
                else if (quotationProcessList.get(position).getProcessRateUnit().equals("Rate/mm2")){
                    edtProcessHour.setHint("Len");
                    tvProcessRateUnit.setText("mm2");
                }
                else if (quotationProcessList.get(position).getProcessRateUnit().equals("Rate/Unit")){
                    edtProcessHour.setHint("Unit");
                    tvProcessRateUnit.setText("Unit");
                }
                else{
                    edtProcessHour.setHint("Hrs");
                    tvProcessRateUnit.setText("Hr");
                }  } catch (Exception e){e.printStackTrace();} }catch (Exception e1){e1.printStackTrace(); return view;}

            try {
                // Restored before the watcher is attached, so showing the saved value does not
                // trigger a recalculation.
                if(Globle.HrshashMap.get(position)!=null)
                    edtProcessHour.setText(Globle.HrshashMap.get(position));

                if(Globle.AmounthashMap.get(position)!=null)
                    tvProcessTotalAmount.setText("\u20B9 "+Globle.AmounthashMap.get(position));

                // Added to a freshly inflated EditText, so each row's field carries one watcher,
                // bound to this position.
                edtProcessHour.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // The map and the model both receive the raw text, even when it is not a
                        // number.
                        Globle.HrshashMap.put(position, s.toString());
                        //the row shows the entered value again when it is rebuilt
                        quotationProcessList.get(position).setProcessTime_Qty(s.toString());

                        try {
                            if (s.toString().length() != 0) {
                                double Amount = 0;
                                // Rate 250 and input 2.5 give 625.0, shown as ₹ 625.0 because
                                // String.valueOf keeps the .0. Input that is not a number, such as
                                // a lone point, throws before anything is stored, so the previous
                                // amount stays in the map and on screen.
                                double procHr = Double.parseDouble(s.toString());
                                double procRate = Double.parseDouble(quotationProcessList.get(position).getProcessRate());
                                Amount = procRate * procHr;
                                tvProcessTotalAmount.setText("\u20B9 " + String.valueOf(Amount));

                                Globle.AmounthashMap.put(position, String.valueOf(Amount));
                            } else {
                                // Clearing the field stores an empty amount, so the total skips
                                // this row.
                                String Amount = "";
                                Globle.AmounthashMap.put(position, Amount);
                                tvProcessTotalAmount.setText("");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }catch (Exception e){}

                        // Recompute the grand total over all rows
                        try {
                            if (Globle.AmounthashMap != null) {
                                int i;
                                double Amount = 0;
                                // Walks keys 0 to size-1, relying on the seeding done in the
                                // constructor, and skips empty amounts. Amounts 625.0, empty and
                                // 100.0 total 725.0.
                                for (i = 0; i < Globle.AmounthashMap.size(); ++i) {
                                    if (Globle.AmounthashMap != null && !Globle.AmounthashMap.get(i).equals("")) {
                                        Amount += Double.parseDouble(Globle.AmounthashMap.get(i));
                                    }
                                }

                                // The total view lives outside this adapter and is reached through
                                // Globle.getInstance(). If that lookup fails, the empty catch
                                // below ignores the error and the total is not updated.
                                Globle.getInstance().getTv_PTotalAmount().setText("Total Amount: \u20B9 " + String.valueOf(Amount));

                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e){}

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Set after the watcher is attached, so a saved quantity on the model fires
                // onTextChanged and refreshes both the row amount and the grand total.
                if(quotationProcessList.get(position).getProcessTime_Qty() !=null && !quotationProcessList.get(position).getProcessTime_Qty().equals(""))
                    edtProcessHour.setText(quotationProcessList.get(position).getProcessTime_Qty());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

}
