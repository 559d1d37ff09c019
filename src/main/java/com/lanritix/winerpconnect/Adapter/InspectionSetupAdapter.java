/*
 * Lists inspection setups one row per entry, filling make, acceptance, range and an image-count
 * badge from the setup at that position. Tapping a filled row opens AddInspectionsetupActivity for
 * that setup. A setup with a null or empty ID gets the bare inflated row, with no text filled and
 * no click handler.
 */
package com.lanritix.winerpconnect.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.winerpconnect.Activity.AddInspectionsetupActivity;
import com.lanritix.winerpconnect.Model.Inspectionsetup;
import com.lanritix.winerpconnect.R;

import java.util.List;

public class InspectionSetupAdapter extends BaseAdapter {

    Context context ;
    String stAccountInspectionSetupID;
    List<Inspectionsetup> InspectionsetupList;

    public InspectionSetupAdapter(Context context, List<Inspectionsetup> InspectionsetupList) {
        this.context  = context;
        this.InspectionsetupList = InspectionsetupList;
    }

    @Override
    public int getCount() {
        // There is one row per setup in the list.
        return InspectionsetupList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View v= null;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh adt_inspectionsetup row is inflated on every call; the recycled view is not
        // reused.
        v = vi.inflate(R.layout.adt_inspectionsetup, null);
        final TextView tvMakeName = (TextView) v.findViewById(R.id.tvMakeName);
        final TextView tvAcceptance = (TextView) v.findViewById(R.id.tvAcceptance);
        final TextView tvISRange = (TextView) v.findViewById(R.id.tvISRange);

        final TextView tvISImgCount = (TextView) v.findViewById(R.id.tvISImgCount);
        final LinearLayout InspectionsetupLayout = (LinearLayout) v.findViewById(R.id.InspectionsetupLayout);
        final ImageView imageView =  v.findViewById(R.id.ISimageview);

        try {
            // Only rows with a setup ID are filled and made clickable.
            if(InspectionsetupList.get(position).getAccountInspectionSetupID()!=null
                    && !InspectionsetupList.get(position).getAccountInspectionSetupID().equals(""))
            {

                try {
                    InspectionsetupLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The setup ID is sent under "InspectionSetupID" together with
                            // "IsInspectionSetupIDFlag" set to true.
                            Intent intent = new Intent(context,AddInspectionsetupActivity.class);
                            intent.putExtra("InspectionSetupID",InspectionsetupList.get(position).getAccountInspectionSetupID());
                            intent.putExtra("IsInspectionSetupIDFlag",true);
                            context.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing make shows "No make found" in red, while a missing acceptance or range
                // shows "-".
                if(InspectionsetupList.get(position).getMake()!=null && !InspectionsetupList.get(position).getMake().equals("")){
                    tvMakeName.setText("Make: "+InspectionsetupList.get(position).getMake());
                }else {
                    tvMakeName.setText("No make found");
                    tvMakeName.setTextColor(context.getResources().getColor(R.color.color_red));
                }

                if(InspectionsetupList.get(position).getAcceptance()!=null && !InspectionsetupList.get(position).getAcceptance().equals("")){
                    tvAcceptance.setText("Acceptance: "+InspectionsetupList.get(position).getAcceptance());
                }else {
                    tvAcceptance.setText("Acceptance: -");
                }

                if(InspectionsetupList.get(position).getRange()!=null && !InspectionsetupList.get(position).getRange().equals("")){
                    tvISRange.setText("Range: "+InspectionsetupList.get(position).getRange());
                }else {
                    tvISRange.setText("Range: -");
                }

                if(InspectionsetupList.get(position).getImageCount()!=null
                        && !InspectionsetupList.get(position).getImageCount().equalsIgnoreCase("")){

                    try {

                        // The count string picks the badge: "0" gives no_image and "No image", "1"
                        // gives single_image and "1 image", and any other integer, including a
                        // negative one, gives multi_image, so "3" shows "3 images".
                        int ImageCount = Integer.parseInt(InspectionsetupList.get(position).getImageCount());
                        switch (ImageCount) {
                            case 0:
                                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                                tvISImgCount.setText("No image");
                                break;
                            case 1:
                                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.single_image));
                                tvISImgCount.setText(InspectionsetupList.get(position).getImageCount()+" image");
                                break;
                            default:
                                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.multi_image));
                                tvISImgCount.setText(InspectionsetupList.get(position).getImageCount()+" images");
                                break;
                        }

                    }catch (NumberFormatException e)
                    {
                        // A count that is not an integer, for example "abc", is shown as no image.
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                        tvISImgCount.setText("No image");
                    }

                }else {
                    tvISImgCount.setText("No image");
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                }

            }
        }catch (Resources.NotFoundException e)
        {
            // A missing resource is printed; any other exception is dropped silently, and the row
            // is returned as far as it was filled.
            e.printStackTrace();
        }catch (Exception e)
        {}

        return v;
    }


}
