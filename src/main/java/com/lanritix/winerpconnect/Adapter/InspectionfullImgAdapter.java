/*
 * Shows inspection-setup photos as swipeable pages, one zoomable image per page. The page count
 * and the image cache both come from the shared Globle.ISImgStringList, which is keyed by page
 * position and holds each image as an encoded string. instantiateItem shows a cached image
 * directly. When the entry is empty it starts a DownloadWebPageTask, whose onPostExecute writes
 * the decoded bitmap into that cache and into the page's view, so later rebuilds of the same page
 * skip the download. Only the first Inspectionsetup in the list supplies the IDs used to build
 * image paths.
 */
package com.lanritix.winerpconnect.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lanritix.com.liveedgedetection.view.TouchImageView;

import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Model.Inspectionsetup;
import com.lanritix.winerpconnect.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class InspectionfullImgAdapter extends PagerAdapter {
    private Activity _activity;
    List<Inspectionsetup> ISImgList;
    LayoutInflater inflater;
    /**
     * Login preferences; only AccountID is read from them, and it becomes the folder under
     * Supplier in the image URL.
     */
    SharedPreferences sharedPreferences;

    // constructor
    public InspectionfullImgAdapter(Activity activity, List<Inspectionsetup> imageList) {
        this._activity = activity;
        ISImgList = imageList;
        sharedPreferences = activity.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // Counts the shared cache rather than ISImgList, so the number of pages equals the number
        // of cache entries, including empty ones.
        return Globle.ISImgStringList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated layout roots, so the layout's root must be a RelativeLayout for
        // this cast and the one in destroyItem to succeed.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = null;
        try {

            inflater = (LayoutInflater) _activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewLayout = inflater.inflate(R.layout.adt_po_attachment,
                    container, false);

            TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.POimageView);

            // An empty entry means the image was never fetched, or the last fetch failed and
            // stored an empty string, so the download is tried again.
            if (Globle.ISImgStringList.get(position).equalsIgnoreCase("")) {
                // No cached image yet: download it from the server
                if (ISImgList.get(0).getImageCount()!=null&&!ISImgList.get(0).getImageCount().equalsIgnoreCase("")) {
                    // Values holds the account ID, the setup ID and the file name. Files are
                    // numbered from 1, so with setup ID 42 the page at position 0 asks for 42_1
                    // and the page at position 2 asks for 42_3.
                    String[] Values = new String[3];
                    Values[0] = sharedPreferences.getString("AccountID", "");
                    Values[1] = ISImgList.get(0).getAccountInspectionSetupID();
                    Values[2] = ISImgList.get(0).getAccountInspectionSetupID() + "_" + String.valueOf(position + 1);
                    // The task keeps this page's image view and position, so its result lands on
                    // the right page and in the right cache slot.
                    new DownloadWebPageTask(Values, imgDisplay, position).execute();
                }
            } else {
                imgDisplay.setVisibility(View.VISIBLE);
                imgDisplay.setImageBitmap(Globle.StringToBitMap(Globle.ISImgStringList.get(position)));
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
        }

        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    private class DownloadWebPageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
        String AccountID, stInspectionSetupID, stSubTypeID;
        int position;

        public DownloadWebPageTask(String Values[], ImageView imageView, int position) {
            this.AccountID = Values[0];
            this.stInspectionSetupID = Values[1];
            this.stSubTypeID = Values[2];

            this.imageView = imageView;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                URL url = null;
                try {
                    // The URL is the UPLOAD_ADDRESS resource, then WinERP Data with the space
                    // encoded as %20, Supplier, the account ID, InspectionSetUp, the setup ID and
                    // the file name plus .jpeg. The varargs passed to execute are not read.
                    url = new URL(_activity.getResources().getString(R.string.UPLOAD_ADDRESS) + "WinERP%20Data/Supplier/" + AccountID.toString() + "/InspectionSetUp/" + stInspectionSetupID + "/" + stSubTypeID + ".jpeg");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // BitmapFactory returns null when the bytes are not a decodable image, and
                // onPostExecute treats that the same as a failed download.
                return BitmapFactory.decodeStream(input);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            try {
                super.onPostExecute(result);

                if (result != null) {
                    // Caching the encoded bitmap lets instantiateItem show this page again from
                    // memory when the pager rebuilds it.
                    Globle.ISImgStringList.put(position, Globle.BitMapToString(result));
                    imageView.setImageBitmap(result);
                } else {
                    // An empty entry marks the page as not loaded, so the placeholder shows now
                    // and the next rebuild retries the download.
                    Globle.ISImgStringList.put(position, "");
                    imageView.setImageDrawable(_activity.getResources().getDrawable(R.drawable.no_image));
                }
                imageView.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
