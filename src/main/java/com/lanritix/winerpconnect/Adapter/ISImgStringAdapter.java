/*
 * Shows the photo strip for one inspection setup, driven by the shared position-keyed string map
 * Globle.ISImgStringList rather than by the list passed in. A row whose map entry is empty starts
 * a DownloadWebPageTask, which fetches the JPEG from the upload server, writes its string form
 * back into the map and shows it. A filled entry is decoded straight from the map. Tapping a photo
 * opens a full-size pager dialog over the setup list. The delete button removes the entry, closes
 * the gap in the keys and lowers the host AddInspectionsetupActivity's ImgArraySize, so the
 * context must be that activity.
 */
package com.lanritix.winerpconnect.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanritix.winerpconnect.Activity.AddInspectionsetupActivity;
import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Model.Inspectionsetup;
import com.lanritix.winerpconnect.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ISImgStringAdapter extends BaseAdapter {

    Context context ;
    SharedPreferences sharedPreferences;
    /**
     * Only element 0 is read: its setup ID and image count decide the server folder and file names
     * for every photo row.
     */
    List<Inspectionsetup> ISImgList;
    ImgStringAdapter adapterFacilities;
    AlertDialog FullsizeImgDialog;

    public ISImgStringAdapter(Context context, List<Inspectionsetup> InspectionsetupList) {
        this.context  = context;
        this.ISImgList = InspectionsetupList;
        // The "AccountID" stored under "LoginDtls" becomes the first folder of every download URL;
        // when it is missing the default is an empty string.
        sharedPreferences = context.getSharedPreferences("LoginDtls",Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        // The row count is the size of the global map, so there is one row per key put there,
        // whatever ISImgList holds.
        return Globle.ISImgStringList.size();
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

        View v= view;

        try {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every call inflates a new adt_img view; the incoming view is returned only if
            // inflation itself throws.
            v = vi.inflate(R.layout.adt_img, null);
            final ImageButton btndeleteImage = (ImageButton) v.findViewById(R.id.btndeleteImage);
            final LinearLayout imageLayout = (LinearLayout) v.findViewById(R.id.imageLayout);
            final ImageView imageView =  v.findViewById(R.id.imageView);
            final ProgressBar PBImgLoad = (ProgressBar) v.findViewById(R.id.PBImgLoad);

            try {
                // An empty entry means the image is not cached yet, so fetch it from the server
                if(Globle.ISImgStringList.get(position).equalsIgnoreCase(""))
                {
                    // A download starts only when the setup reports a non-empty image count; with
                    // a null or empty count the row stays as the layout was inflated.
                    if(ISImgList.get(0).getImageCount()!=null
                            && !ISImgList.get(0).getImageCount().equalsIgnoreCase(""))
                    {
                        // URL parts in order: account ID, setup ID, and a file name made of the
                        // setup ID, an underscore and the one-based position, so position 0 of
                        // setup 42 asks for 42_1.
                        String[] ImgData = {sharedPreferences.getString("AccountID",""),
                                ISImgList.get(0).getAccountInspectionSetupID(),
                                ISImgList.get(0).getAccountInspectionSetupID()+"_"+String.valueOf(position+1)};
                        // The task keeps this row's ImageView, progress bar and position, so its
                        // result goes into this slot's map key and this row's view.
                        new ISImgStringAdapter.DownloadWebPageTask(ImgData,imageView,PBImgLoad,position).execute();
                    }
                }
                else {
                    imageView.setVisibility(View.VISIBLE);
                    PBImgLoad.setVisibility(View.GONE);
                    // A filled entry is decoded with Globle.StringToBitMap and shown at once; the
                    // progress bar is hidden and there is no network call.
                    imageView.setImageBitmap(Globle.StringToBitMap(Globle.ISImgStringList.get(position)));
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            final AlertDialog POImgAttachmentDialog = new AlertDialog.Builder(context).create();
                            LayoutInflater layoutInflaterPOAttachment = LayoutInflater.from(context);
                            View dialogPOImgAttachmentlayout = layoutInflaterPOAttachment.inflate(R.layout.dia_po_attachment, null);

                            ViewPager POImgAttachmentViewPager = (ViewPager) dialogPOImgAttachmentlayout.findViewById(R.id.POImgAttachmentViewPager);

                            POImgAttachmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final ImageButton btncloseImage = (ImageButton) dialogPOImgAttachmentlayout.findViewById(R.id.btncloseImage);
                            POImgAttachmentDialog.setCancelable(true);
                            POImgAttachmentDialog.setView(dialogPOImgAttachmentlayout);
                            POImgAttachmentDialog.show();

                            try {
                                // The pager gets the whole setup list and opens at this row's
                                // position, so the photo tapped is the first page shown.
                                InspectionfullImgAdapter POImgAttachmentFullImgAdapter = new InspectionfullImgAdapter((Activity) context, ISImgList );
                                POImgAttachmentViewPager.setAdapter(POImgAttachmentFullImgAdapter);
                                POImgAttachmentViewPager.setCurrentItem(position);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            btncloseImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    POImgAttachmentDialog.dismiss();
                                    POImgAttachmentDialog.cancel();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            btndeleteImage.setTag(position);
            btndeleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting shifts every later key down by one, so keys stay contiguous from 0.
                    // For example, with keys 0 to 3 and position 1 deleted, key 2 moves to 1 and
                    // key 3 moves to 2. The loop stops when key 4 is absent, leaving keys 0 to 2.
                    Globle.ISImgStringList.remove(position);
                    for (int i = position; Globle.ISImgStringList.containsKey(i + 1); i++)
                        Globle.ISImgStringList.put(i, Globle.ISImgStringList.remove(i + 1));
                    //the photos from here on move down one number, so Update uploads them again
                    AddInspectionsetupActivity screen = (AddInspectionsetupActivity) context;
                    // Math.min only ever lowers the size: with a size of 4 and position 1 deleted
                    // it becomes 1, while a size already below the position is kept.
                    screen.ImgArraySize = Math.min(screen.ImgArraySize, position);
                    // The redraw rebuilds every row from the shortened map, so each listener
                    // captures its new position.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Fetches one photo in the background. The varargs passed to execute are not read; all inputs
     * come through the constructor.
     */
    private class DownloadWebPageTask extends AsyncTask<String, Void, Bitmap> {
        String AccountID ;
        String stInspectionSetupID;
        String stSubTypeID;
        ImageView imageView;
        ProgressBar PBImgLoad;
        int position;

        /**
         * ImgData needs at least three entries, in this order: account ID, setup ID, file name.
         */
        public DownloadWebPageTask (String[] ImgData,ImageView imageView,ProgressBar PBImgLoad,int position){

            this.AccountID = ImgData[0];
            this.stInspectionSetupID = ImgData[1];
            this.stSubTypeID = ImgData[2];
            this.imageView  = imageView;
            this.PBImgLoad = PBImgLoad;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap bmImg = null;

            try {
                URL url = null;
                try {
                    url = new URL(context.getResources().getString(R.string.UPLOAD_ADDRESS)+ "WinERP%20Data/Supplier/"+ AccountID +"/InspectionSetUp/"+ stInspectionSetupID +"/"+ stSubTypeID +".jpeg");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // An IOException, including an HTTP error status raised by getInputStream, skips
                // decoding and leaves bmImg null.
                InputStream inputStream = connection.getInputStream();
                // decodeStream gives null for data that is not a decodable image, and
                // onPostExecute handles that the same way as a failed fetch.
                bmImg = BitmapFactory.decodeStream(inputStream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return bmImg;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                super.onPostExecute(result);

                if(result!=null) {
                    // On success the string form is cached under this row's key, so later getView
                    // calls for this position skip the network.
                    Globle.ISImgStringList.put(position, Globle.BitMapToString(result));
                    imageView.setImageBitmap(result);
                }else {
                    // On failure "" is written back, which getView reads as not cached, so the
                    // next redraw of this row tries the download again; no_image is shown until
                    // then.
                    Globle.ISImgStringList.put(position, "");
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                }

                imageView.setVisibility(View.VISIBLE);
                // Both branches finish by showing the image and hiding the spinner.
                PBImgLoad.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
