/*
 * Holds app-wide state in public static fields and a lazily created singleton, plus static helpers
 * for a version label and Bitmap/Base64 conversion. The static fields are image-string maps keyed
 * by integer, date-range strings and a login flag, shared by every caller without locking. The
 * view references live on the one instance that getInstance returns, so callers must set them
 * before reading them back.
 */
package com.lanritix.winerpconnect.Java;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class Globle {


    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static Globle instance = null;
    private HorizontalListView imgListView,imgISListView;
    public static HashMap<Integer, String> toolImgStringList;
    public static HashMap<Integer, String> ISImgStringList;
    /**
     * These start as empty strings rather than null, so they can be compared or joined before any
     * date is chosen.
     */
    public static String pOFromDate = "", pOToDate = "";
    public static String pOPPOFromDate = "", pOPPOToDate = "";
    public static HashMap<Integer, String> AmounthashMap;
    public static HashMap<Integer, String> SeqhashMap;
    public static HashMap<Integer, String> HrshashMap;
    public static boolean isLogin = false;
    public TextView tv_PTotalAmount;

    public TextView getTv_PTotalAmount() {
        return tv_PTotalAmount;
    }


    public void setTv_PTotalAmount(TextView tv_PTotalAmount) {
        this.tv_PTotalAmount = tv_PTotalAmount;

    }

    public HorizontalListView getImgISListView() {
        return imgISListView;
    }

    public void setImgISListView(HorizontalListView imgISListView) {
        this.imgISListView = imgISListView;
    }

    public HorizontalListView getImgListView() {
        return imgListView;
    }

    public void setImgListView(HorizontalListView imgListView) {
        this.imgListView = imgListView;
    }


    public static String showVersion(Context cntx) {

        String msg = "";
        try {
            PackageInfo pinfo = cntx.getPackageManager().getPackageInfo(cntx.getPackageName(), 0);
            msg = pinfo.versionName;
            msg = "Version " + msg.replace("1.0.0.","");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return msg;
    }


    /**
     * Compresses to JPEG at quality 100, then encodes with Base64 DEFAULT flags, which insert line
     * breaks. Any exception, such as one from a null bitmap, is logged and the empty string is
     * returned.
     */
    public static String BitMapToString(Bitmap bitmap) {
        String temp = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            temp= Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("BitmapToStringError", e.getMessage());
        }

        return temp;
    }

    //Convert from String to BitMap
    public static Bitmap StringToBitMap(String encodedString) {
        // Returns null when decoding throws, for example on malformed Base64. It also returns null
        // when BitmapFactory cannot read the bytes as an image, so callers must check for null.
        Bitmap bitmap = null;
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static void hideKeyboardFrom(Context context, View view) {
    }


    /**
     * Synchronized so that two threads calling this first at the same moment cannot each create an
     * instance.
     */
    public static synchronized Globle getInstance() {
        if (instance == null) {
            instance = new Globle();
        }
        return instance;
    }

}
