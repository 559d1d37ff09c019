/*
 * Builds rows for a notification list, choosing one of two layouts per message. A row with a user
 * ID is shown as an incoming message with its sender, message, reference number and date. A row
 * without one uses the outgoing layout, which fills no sender but adds a delivery-status icon.
 * Rows whose supplier ID is null or empty get the incoming layout with no data filled in. getView
 * inflates a new view for every row and ignores the recycled one, so settings from an earlier row,
 * such as a hidden number or a tinted icon, never carry over.
 */
package com.lanritix.winerpconnect.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.winerpconnect.Model.Notification;
import com.lanritix.winerpconnect.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    Context context;
    List<Notification> notificationList;
    /**
     * Opened on the LoginDtls preferences; the account ID is read from it once, in the
     * constructor.
     */
    SharedPreferences sharedPreferences;
    String myUserID="";

    public NotificationAdapter(Context mcontext, List<Notification> notificationList) {
        this.context = mcontext;
        this.notificationList = notificationList;
        sharedPreferences = context.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        myUserID = sharedPreferences.getString("AccountID", "");
    }

    @Override
    public int getCount() {
        return notificationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Notification; the data is reached through
        // notificationList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This first inflation is what gets returned when the supplier ID is null; both branches
        // below replace it with a freshly inflated view.
        view = mInflater.inflate(R.layout.adt_notification, null);
        if(notificationList.get(position).getSupplierID()!=null) {
            String accountID = notificationList.get(position).getSupplierID();
            // An empty supplier ID also skips both branches, so the blank layout from the first
            // inflation is returned.
            if (!accountID.equals("")) {
                // Messages with a user ID are incoming; others are outgoing
                if (notificationList.get(position).getUserID() != null && !notificationList.get(position).getUserID().equals("")) {
                    try {

                        view = mInflater.inflate(R.layout.adt_notification, null);

                        TextView tvNotificationTitle = (TextView) view.findViewById(R.id.tv_NotificationFrom);
                        TextView tvNotificationDescription = (TextView) view.findViewById(R.id.tv_Message);
                        TextView tvNotificationDate = (TextView) view.findViewById(R.id.tv_NotificationDate);
                        TextView tvJOnumber = (TextView) view.findViewById(R.id.tv_JONumber);

                        // A missing sender or message shows a dash instead of an empty field.
                        if (notificationList.get(position).getNotifcationFrom() != null && !notificationList.get(position).getNotifcationFrom().equals(""))
                            tvNotificationTitle.setText(notificationList.get(position).getNotifcationFrom());
                        else tvNotificationTitle.setText("-");
                        if (notificationList.get(position).getMessage() != null && !notificationList.get(position).getMessage().equals(""))
                            tvNotificationDescription.setText(notificationList.get(position).getMessage());
                        else tvNotificationDescription.setText("-");
                        // Quotation notifications are labelled by drawing number and every other
                        // reference type by JO number, with the type compared ignoring case.
                        // Whichever number is used, its view is hidden when the value is empty.
                        if(notificationList.get(position).getRefType().equalsIgnoreCase("Quotation"))
                        {
                            if(notificationList.get(position).getDrawingNo() !=null && !notificationList.get(position).getDrawingNo().equalsIgnoreCase(""))
                                tvJOnumber.setText(notificationList.get(position).getDrawingNo());
                            else tvJOnumber.setVisibility(View.GONE);
                        }
                        else {
                            if(notificationList.get(position).getJONumber() !=null && !notificationList.get(position).getJONumber().equalsIgnoreCase(""))
                                tvJOnumber.setText(notificationList.get(position).getJONumber());
                            else tvJOnumber.setVisibility(View.GONE);
                        }


                        // The stored date has the form yyyy-MM-dd'T'HH:mm:ss with 24-hour time. It
                        // is rewritten as day, short month name, two-digit year and 12-hour time
                        // with an AM/PM marker. Both formatters use the device's default locale
                        // and time zone, so the clock time is reformatted but not shifted.
                        if (notificationList.get(position).getNotificationDate() != null && !notificationList.get(position).getNotificationDate().equals("")) {
                            SimpleDateFormat curFormater = new SimpleDateFormat("dd MMM yy hh:mm a");
                            String dateObj = "";
                            try {

                                SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                dateObj = curFormater.format(postFormater.parse(notificationList.get(position).getNotificationDate()));
                            } catch (ParseException e) {
                                // If the text does not match the input pattern, dateObj stays
                                // empty and the date view ends up blank rather than showing a
                                // dash.
                                e.printStackTrace();
                            }

                            tvNotificationDate.setText(dateObj);
                        } else tvNotificationDate.setText("-");

                    } catch (Exception e) {
                        // Any other failure is logged, and the partly filled incoming row is still
                        // returned.
                        e.printStackTrace();
                    }
                } else {
                    try {

                        // In the outgoing layout the sender view is found but never filled, so it
                        // keeps whatever text the layout defines.
                        view = mInflater.inflate(R.layout.adt_outgoin_notification, null);
                        TextView tvNotificationTitle = (TextView) view.findViewById(R.id.tv_NotificationFrom);
                        TextView tvNotificationDescription = (TextView) view.findViewById(R.id.tv_Message);
                        TextView tvNotificationDate = (TextView) view.findViewById(R.id.tv_NotificationDate);
                        TextView tvJOnumber = (TextView) view.findViewById(R.id.tv_JONumber);
                        ImageView imgReadStatus = (ImageView) view.findViewById(R.id.imgReadStatus);

                        if (notificationList.get(position).getMessage() != null && !notificationList.get(position).getMessage().equals(""))
                            tvNotificationDescription.setText(notificationList.get(position).getMessage());
                        else tvNotificationDescription.setText("-");

                        // Same date rewrite and parse fallback as in the incoming branch.
                        if (notificationList.get(position).getNotificationDate() != null && !notificationList.get(position).getNotificationDate().equals("")) {
                            SimpleDateFormat curFormater = new SimpleDateFormat("dd MMM yy hh:mm a");
                            String dateObj = "";
                            try {
                                SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                dateObj = curFormater.format(postFormater.parse(notificationList.get(position).getNotificationDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            tvNotificationDate.setText(dateObj);
                        } else tvNotificationDate.setText("-");

                        // The reference number follows the same quotation and JO rule as incoming
                        // rows.
                        if(notificationList.get(position).getRefType().equalsIgnoreCase("Quotation"))
                        {
                            if(notificationList.get(position).getDrawingNo() !=null && !notificationList.get(position).getDrawingNo().equalsIgnoreCase(""))
                                tvJOnumber.setText(notificationList.get(position).getDrawingNo());
                            else tvJOnumber.setVisibility(View.GONE);
                        }
                        else {
                            if(notificationList.get(position).getJONumber() !=null && !notificationList.get(position).getJONumber().equalsIgnoreCase(""))
                                tvJOnumber.setText(notificationList.get(position).getJONumber());
                            else tvJOnumber.setVisibility(View.GONE);
                        }

                        // Read: double tick; uploaded: single tick; pending: clock
                        if(notificationList.get(position).getReadOn()!=null && !notificationList.get(position).getReadOn().equals("")){
                            imgReadStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.double_tick));
                            // The green tint is applied only in the read state. Every row is a new
                            // view, so single-tick and clock rows never inherit it.
                            imgReadStatus.setColorFilter(ContextCompat.getColor(context, R.color.DarkGreen), PorterDuff.Mode.MULTIPLY);
                        } else if(notificationList.get(position).getIsMesgUpload()!=null&& notificationList.get(position).getIsMesgUpload().equalsIgnoreCase("Y")){
                            // The upload flag counts only when it equals Y, ignoring case, and a
                            // read time takes priority over it.
                            imgReadStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.single_tick));
                        } else imgReadStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.timeclock));

                    }catch (Resources.NotFoundException e) {
                        // A missing resource is logged, while other exceptions are dropped
                        // silently. In both cases the row built so far is returned.
                        e.printStackTrace();
                    }
                    catch (Exception e){

                    }
                }
            }
        }
        // Returns whichever layout was inflated last, even when filling it failed.
        return view;
    }
}
