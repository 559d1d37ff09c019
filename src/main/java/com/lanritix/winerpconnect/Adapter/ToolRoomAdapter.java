/*
 * Lists tool-room machines with name, make, capacity, quantity and an icon chosen by image count,
 * and opens AddToolRoomActivity for the tapped machine. getView inflates a new adt_toolroom row
 * per call and fills each label from the ToolRoom at position, using a "-" placeholder for missing
 * values. It then picks the icon and caption from the parsed image count. Tapping the row's
 * mainLayout passes that machine's AccountToolRoomID to the activity, read from the list at tap
 * time.
 */
package com.lanritix.winerpconnect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.winerpconnect.Activity.AddToolRoomActivity;
import com.lanritix.winerpconnect.Model.ToolRoom;
import com.lanritix.winerpconnect.R;

import java.util.List;

public class ToolRoomAdapter extends BaseAdapter {

    Context context;
    List<ToolRoom> toolRoomList;

    /**
     * The list is held by reference, so getCount follows its current size.
     */
    public ToolRoomAdapter(Context context, List<ToolRoom> toolRoomList) {
        this.context = context;
        this.toolRoomList = toolRoomList;
    }

    @Override
    public int getCount() {
        return toolRoomList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, replacing any recycled convertView.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.adt_toolroom, null);

        TextView tv_MachineName = (TextView) convertView.findViewById(R.id.tv_MachineName);
        TextView tv_make = (TextView) convertView.findViewById(R.id.tv_Make);
        TextView tv_capacity = (TextView) convertView.findViewById(R.id.tv_Capacity);
        TextView tv_Qty = (TextView) convertView.findViewById(R.id.tv_Qty);
        TextView tv_ImgCount = (TextView) convertView.findViewById(R.id.tv_imgCount);

        ImageView img_machine = (ImageView) convertView.findViewById(R.id.imgMachine);

        LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);



        // A missing machine name leaves the title blank, while the other labels show their prefix
        // followed by "-".
        if ((toolRoomList.get(position).getMachines() != null) && !(toolRoomList.get(position).getMachines().equalsIgnoreCase(""))) {
            tv_MachineName.setText(toolRoomList.get(position).getMachines());
        } else {
            tv_MachineName.setText("");
        }

        if ((toolRoomList.get(position).getMake() != null) && !(toolRoomList.get(position).getMake().equalsIgnoreCase(""))) {
            tv_make.setText("Make: "+toolRoomList.get(position).getMake());
        } else {
            tv_make.setText("Make: -");
        }


        if ((toolRoomList.get(position).getCapacity() != null) && !(toolRoomList.get(position).getCapacity().equalsIgnoreCase(""))) {
            tv_capacity.setText("Capacity: "+toolRoomList.get(position).getCapacity());
        } else {
            tv_capacity.setText("Capacity: -");
        }


        if ((toolRoomList.get(position).getQty() != null) && !(toolRoomList.get(position).getQty().equalsIgnoreCase(""))) {
            tv_Qty.setText("Quantity: "+toolRoomList.get(position).getQty());
        } else {
            tv_Qty.setText("Quantity: -");
        }


        // A null or empty count goes to the else branch and shows the no-image icon and caption.
        if ((toolRoomList.get(position).getImageCunt() != null) && !(toolRoomList.get(position).getImageCunt().equalsIgnoreCase(""))) {

            try {
            // The count string must be a plain integer. Anything else, such as "2.0" or " 2",
            // throws NumberFormatException and is handled like zero.
            int imgCnt = Integer.parseInt(toolRoomList.get(position).getImageCunt());

            // 0 gives the no_image icon. 1 gives the single_image icon with "1 image". Any other
            // value gives the multi_image icon with a plural caption, so "4" shows "4 images". The
            // caption reuses the original string, not the parsed number.
            switch (imgCnt) {

                case 0:

                    img_machine.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                    tv_ImgCount.setText("No image");
                    break;

                case 1:

                    img_machine.setImageDrawable(context.getResources().getDrawable(R.drawable.single_image));
                    tv_ImgCount.setText(toolRoomList.get(position).getImageCunt() + " image");
                    break;

                default:

                    img_machine.setImageDrawable(context.getResources().getDrawable(R.drawable.multi_image));
                    tv_ImgCount.setText(toolRoomList.get(position).getImageCunt() + " images");
                    break;

            }}
            catch (NumberFormatException ex){

                // An unparseable count falls back to the same icon and caption as a zero count.
                img_machine.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                tv_ImgCount.setText("No image");

            }

        } else {

            tv_ImgCount.setText("No image");
            img_machine.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));

        }


        // The listener captures position, so the id is read from whatever record sits at that
        // index when the tap occurs. IsFromList is always true when launched from this adapter.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, AddToolRoomActivity.class);
                i.putExtra("AccountToolRoomID", toolRoomList.get(position).getAccountToolRoomID());
                i.putExtra("IsFromList", true);
                context.startActivity(i);



            }
        });


        return convertView;

    }



}
