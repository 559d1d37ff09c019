/*
 * Turns a list of QuotationProcess objects into list rows, inflating one row layout per position
 * and filling its name, rate, time/quantity, unit-title and type text views. getView picks one of
 * two display modes by whether the process type is set. With a type, it shows the rate with a
 * short unit suffix plus the type, and hides the hours and unit title. Without a type, it shows
 * the rate and amount with a rupee sign, the time or quantity with its unit, and a title for that
 * figure. The list passed in is kept by reference and read on every call.
 */
package com.lanritix.winerpconnect.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.winerpconnect.Model.QuotationProcess;
import com.lanritix.winerpconnect.R;

import java.util.List;

public class ProcessListAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list itself, not a copy; getCount and getView read it directly, so its size and
     * contents decide what rows show.
     */
    List<QuotationProcess> ListInsertedProcess;

    public ProcessListAdapter(Context context, List<QuotationProcess> insertedProcess) {

        this.context = context;
        this.ListInsertedProcess = insertedProcess;
    }

    @Override
    public int getCount() {
        return ListInsertedProcess.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the QuotationProcess, so callers wanting the
        // process must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is never reused.
        View mView = inflater.inflate(R.layout.adt_processlist, null);
        TextView tvName = (TextView) mView.findViewById(R.id.tvProcesslistName);
        TextView tvRate = (TextView) mView.findViewById(R.id.tvprocessrlistRate);
        TextView tvHrs = (TextView) mView.findViewById(R.id.tvProcesslistHrs);
        TextView tvUnitTitle = (TextView) mView.findViewById(R.id.tv_Unit_title);
        TextView tvType = (TextView) mView.findViewById(R.id.tvProcessType);
        try {
            // A null or empty name shows as "-".
            if (ListInsertedProcess.get(position).getProcessName() != null
                    && !ListInsertedProcess.get(position).getProcessName()
                    .toString().equals("")) {
                tvName.setText(ListInsertedProcess.get(position)
                        .getProcessName());

            } else {
                tvName.setText("-");

            }

            // A non-empty process type selects the typed mode; otherwise the else branch shows the
            // amount-based layout.
            if (ListInsertedProcess.get(position).getProcessType() != null
                    && !ListInsertedProcess.get(position).getProcessType()
                    .toString().equals("")) {

                try {

                    String unit = "";
                    // In the typed mode the hours field and its title are always hidden.
                    tvUnitTitle.setVisibility(View.GONE);
                    tvHrs.setVisibility(View.GONE);
                    if (ListInsertedProcess.get(position).getProcessRate() != null
                            && !ListInsertedProcess.get(position)
                            .getProcessRate().toString().equals("")) {

                        if (ListInsertedProcess.get(position)
                                .getProcessRateUnit() != null
                                && !ListInsertedProcess.get(position)
                                .getProcessRateUnit().toString().equals("")) {
                            // Maps the rate unit to a suffix. For example, rate "50" with unit
                            // "Rate/Kg" shows "50/Kg". Any other unit, including "Rate/Hr", falls
                            // back to "/Hr".
                            if (ListInsertedProcess.get(position)
                                    .getProcessRateUnit().equals("Rate/Kg")) {
                                unit = "/Kg";
                            } else if (ListInsertedProcess.get(position)
                                    .getProcessRateUnit().equals("Rate/mm")) {
                                unit = "/mm";
                            } else if (ListInsertedProcess.get(position)
                                    .getProcessRateUnit().equals("Rate/mm2")) {
                                unit = "/mm2";
                            } else if (ListInsertedProcess.get(position)
                                    .getProcessRateUnit().equals("Rate/Unit")) {
                                unit = "/Unit";
                            } else {
                                unit = "/Hr";
                            }
                            tvRate.setText(ListInsertedProcess.get(position)
                                    .getProcessRate() + unit);
                        } else {
                            // With no rate unit the rate shows without a suffix.
                            tvRate.setText(ListInsertedProcess.get(position)
                                    .getProcessRate());
                        }
                    } else {
                        tvRate.setText("-");

                    }
                    //For Resource Type

                    if (ListInsertedProcess.get(position).getProcessType() != null
                            && !ListInsertedProcess.get(position)
                            .getProcessType().toString().equals("")) {

                        tvType.setText(ListInsertedProcess.get(position)
                                .getProcessType());

                    } else {

                        tvType.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    // An exception here is only printed; the row keeps whatever was set before it.
                    e.printStackTrace();
                }

            } else {

                if (ListInsertedProcess.get(position).getProcessRate() != null
                        && !ListInsertedProcess.get(position).getProcessRate()
                        .toString().equals("")) {
                    // The rate gets a rupee sign and a space in front, so rate 50 shows as "₹ 50".
                    tvRate.setText("\u20b9 "
                            + ListInsertedProcess.get(position).getProcessRate());

                } else {
                    tvRate.setText("-");

                }

                // Time/quantity is compared directly with "" rather than through toString, unlike
                // the other fields.
                if (ListInsertedProcess.get(position).getProcessTime_Qty() != null
                        && !ListInsertedProcess.get(position).getProcessTime_Qty().equals("")) {

                    if (ListInsertedProcess.get(position).getProcessRateUnit() != null
                            && !ListInsertedProcess.get(position).getProcessRateUnit().equals("")) {

                        // The title comparisons ignore case, while the suffix mapping below is
                        // case-sensitive. So a unit of "rate/kg" gets the title "Quantity" but the
                        // suffix "Hr".
                        if (ListInsertedProcess.get(position).getProcessRateUnit().equalsIgnoreCase("Rate/Hr")) {

                            tvUnitTitle.setText("Hrs");

                        } else if (ListInsertedProcess.get(position).getProcessRateUnit().equalsIgnoreCase("Rate/Kg")) {

                            // Only a Rate/Kg unit is titled "Quantity"; every other unit gets
                            // "Hrs".
                            tvUnitTitle.setText("Quantity");

                        } else {

                            tvUnitTitle.setText("Hrs");

                        }


                        String unit = "";
                        if (ListInsertedProcess.get(position).getProcessRateUnit().equals("Rate/Kg")) {
                            unit = "Kg";
                        } else if (ListInsertedProcess.get(position).getProcessRateUnit().equals("Rate/mm")) {
                            unit = "mm";
                        } else if (ListInsertedProcess.get(position).getProcessRateUnit().equals("Rate/mm2")) {
                            unit = "mm2";
                        } else if (ListInsertedProcess.get(position).getProcessRateUnit().equals("Rate/Unit")) {
                            unit = "Unit";
                        } else {
                            unit = "Hr";
                        }

                        // Joins the value and unit with a space. For example, "3" with "Rate/mm"
                        // shows "3 mm", and an unrecognised unit shows "3 Hr".
                        tvHrs.setText(ListInsertedProcess.get(position).getProcessTime_Qty() + " " + unit);

                    } else {
                        // With no rate unit the raw time/quantity shows, and the title keeps its
                        // layout text.
                        tvHrs.setText(ListInsertedProcess.get(position).getProcessTime_Qty());

                    }

                } else {
                    tvHrs.setText("-");

                }

                if (ListInsertedProcess.get(position).getProcessAmt() != null
                        && !ListInsertedProcess.get(position).getProcessAmt().toString().equals("")) {
                    // In this mode the type view holds the amount in red with a rupee sign, not
                    // the process type.
                    tvType.setText("\u20b9 "
                            + ListInsertedProcess.get(position).getProcessAmt());
                    tvType.setTextColor(context.getResources().getColor(R.color.color_red));

                } else {

                    // The type view is hidden when there is no amount.
                    tvType.setVisibility(View.GONE);

                }

            }
        } catch (Exception e) {
            // Any failure while filling the row is printed, and the partly filled row is still
            // returned.
            e.printStackTrace();
        }

        return mView;
    }

}
