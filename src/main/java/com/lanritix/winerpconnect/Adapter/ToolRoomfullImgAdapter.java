/*
 * Shows tool-room images in a swipeable ViewPager, one page for each entry in the shared
 * Globle.toolImgStringList. Each page inflates a layout holding a TouchImageView. If the shared
 * list already holds an encoded image for that position, it is decoded and shown at once.
 * Otherwise a background task downloads the JPEG, writes its encoded form back into the shared
 * list and sets the image. The shared list thus works as a per-position cache that outlives pages
 * the pager destroys and recreates.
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
import com.lanritix.winerpconnect.Model.ToolRoom;
import com.lanritix.winerpconnect.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ToolRoomfullImgAdapter extends PagerAdapter {

    private Activity _activity;
    LayoutInflater inflater;
    SharedPreferences sharedPreferences;
    List<ToolRoom> toolImgList;

    /**
     * The AccountID read from the login preferences becomes the first folder of every download
     * URL. Only the first element of toolaImgs is read later. With an empty list that lookup
     * throws, instantiateItem's catch swallows it, and the page stays blank.
     */
    public ToolRoomfullImgAdapter(Activity activity, List<ToolRoom> toolaImgs) {
        this._activity = activity;
        toolImgList = toolaImgs;
        sharedPreferences = _activity.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // The page count comes from the shared encoded-image list, not from toolImgList. That list
        // must hold one entry, possibly empty, for each page before the pager asks for pages.
        return Globle.toolImgStringList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the root views returned by instantiateItem, so the inflated layout's root must
        // be a RelativeLayout for this cast and the one in destroyItem to hold.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = null;
        try {
            inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            viewLayout = inflater.inflate(R.layout.adt_po_attachment, container,
                    false);

            TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.POimageView);
            // An empty string marks a position with no cached image. Because a failed download
            // also stores an empty string, the download is tried again the next time this page is
            // created.
            if (Globle.toolImgStringList.get(position).equalsIgnoreCase("")) {
                if (toolImgList.get(0).getImageCunt() != null && !toolImgList.get(0).getImageCunt().equalsIgnoreCase("")) {
                    String[] param = new String[3];
                    param[0] = sharedPreferences.getString("AccountID", "");
                    param[1] = toolImgList.get(0).getAccountToolRoomID();
                    // The file name is the tool-room ID plus the 1-based page number. For example,
                    // ID 12 at position 0 gives 12_1.
                    param[2] = toolImgList.get(0).getAccountToolRoomID() + "_" + String.valueOf(position + 1);
                    // The task keeps its own position, so the result is cached in the right slot
                    // even if the user has swiped to another page meanwhile.
                    new DownloadWebPageTask(param, imgDisplay, position).execute();
                }
            } else {
                imgDisplay.setVisibility(View.VISIBLE);
                imgDisplay.setImageBitmap(Globle.StringToBitMap(Globle.toolImgStringList.get(position)));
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
        String AccountID, stToolRoomID, stSubTypeID;
        ImageView imageView;
        int position = 0;

        DownloadWebPageTask(String[] param, ImageView iv, int dowloadPosition) {
            this.AccountID = param[0];
            this.stToolRoomID = param[1];
            this.stSubTypeID = param[2];
            this.imageView = iv;
            this.position = dowloadPosition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                URL url = null;
                try {
                    // The path is the configured upload address, a fixed data folder, the supplier
                    // account ID, ToolRoom, the tool-room ID, and finally the page file name with
                    // a .jpeg extension.
                    url = new URL(_activity.getResources().getString(R.string.UPLOAD_ADDRESS)
                            + "WinERP%20Data/Supplier/"
                            + this.AccountID + "/ToolRoom/" + this.stToolRoomID + "/" + this.stSubTypeID + ".jpeg");

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                return BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    // The encoded bitmap is cached, so a recreated page decodes it locally instead
                    // of downloading it again.
                    Globle.toolImgStringList.put(this.position, Globle.BitMapToString(bitmap));
                    imageView.setImageBitmap(bitmap);
                } else {
                    // Storing an empty string keeps the slot marked as not loaded, and the
                    // placeholder drawable is shown in its place.
                    Globle.toolImgStringList.put(this.position, "");
                    imageView.setImageDrawable(_activity.getResources().getDrawable(R.drawable.no_image));
                }
                imageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
