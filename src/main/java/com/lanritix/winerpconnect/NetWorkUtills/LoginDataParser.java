/*
 * Turns the login web-service reply into stored account data and moves the user from the login
 * screen to the home screen. parseData walks the reply down to its first row. An empty result
 * shows a login-failed dialog; otherwise each name in params is looked up in that row, and its
 * position picks a LoginDtls key through setModetData. After storing, it starts a background token
 * update when a push token exists, then finishes the LoginActivity and opens HomeActivity, so the
 * context must be that activity.
 */
package com.lanritix.winerpconnect.NetWorkUtills;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Activity.LoginActivity;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LoginDataParser {
    String[] data = new String[0];
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private Context context;

    public LoginDataParser(Context context) {
        this.context = context;


    }

    /**
     * obj must be the SoapObject of a successful call; the cast throws for anything else, and
     * AsyncData catches and prints that.
     */
    public void parseData(Object obj, String[] params) {

        sharedPreferences = context.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        SoapObject ob2 = (SoapObject) obj;
        // Property 1 is the part after the schema; when no account matched it prints as anyType{},
        // which the test below treats as a failed login.
        ob2 = (SoapObject) ob2.getProperty(1);
        String unwantedData = "anyType{}";

        if (ob2.toString().equals(unwantedData)) {
            android.support.v7.app.AlertDialog dialog = NetworkUtils.dialog(context, "Username or password is incorrect.", "Login failed.");
            dialog.show();

        } else {
            // Two more levels down reach the first table and its first row, so only the first
            // matching account is read.
            ob2 = (SoapObject) ob2.getProperty(0);
            SoapObject ob3 = (SoapObject) ob2.getProperty(0);


            // A column whose value prints as anyType{} keeps whatever was stored earlier under its
            // key, while a column absent from the row stores an empty string; with loginparams,
            // indexes past 14 store nothing.
            for (int i = 0; i < params.length; i++) {
                if (ob3.hasProperty(params[i])) {
                    if (!ob3.getProperty(params[i]).toString().equals(unwantedData)) {
                    setModetData(i, ((SoapPrimitive) ob3.getProperty(params[i])).toString());
                    }
                } else {
                    setModetData(i, "");
                }
            }
            String PcName = null;
            PcName = Build.MODEL;
            String android_id = null;
            String deviceId = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                tm = null; // without the permission the Android id stands for the device id
            }
            try {

                if (tm != null) {

                    // getPhoneCount exists only from API 23, hence the version check; on a phone
                    // with more than one slot, the id of slot 0 is taken.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (tm.getPhoneCount() > 1) {
                            deviceId = tm.getDeviceId(0);
                        } else {
                            deviceId = tm.getDeviceId();
                        }
                    } else {
                        deviceId = tm.getDeviceId();
                    }
                } else {
                    android_id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    deviceId = android_id;
                }


                StringBuilder sbSql = new StringBuilder();
                sbSql.append("Insert into UserLog (UserLogID,UserID,LoginDateTime,PCName,IPAddress,AppName) ");
                sbSql.append("Values(newid(),");
                sbSql.append("'" + sharedPreferences.getString("AccountID", null) + "',getdate(),'" + PcName + "',");
                sbSql.append("'" + deviceId + "','" + "Winner Screen Vendors App" + "')");

                // Quoted null text becomes SQL NULL, so an account with no stored AccountID yields
                // ...,null,getdate(),... instead of the string 'null'.
                String sql = (sbSql.toString()).replace("'null'", "null").replace("'Null'", "Null");

            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean IsTokenUpdated = sharedPreferences.getBoolean("IsTokenUpdated", false);
            // The update runs on its own AsyncTask; the screen change below does not wait for it.
            upDateToken();

            ((LoginActivity) context).finish();
            context.startActivity(new Intent(context, HomeActivity.class));


        }

    }

    /**
     * Reads the push token from the app's default preferences file and sends nothing when it is
     * empty. It must run after the params loop, since the AccountID it reads from LoginDtls is
     * committed there.
     */
    private void upDateToken() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lanritix.winerpconnect_preferences", Context.MODE_PRIVATE);
        Log.e("TokenNo1", sharedPreferences.getString("pushyToken", ""));
        String token = sharedPreferences.getString("pushyToken", "");
        if (!(token.equals(""))) {
            StringBuilder sbSql = new StringBuilder();
            sbSql.append("Update Account set AppNotificationTokenNo='" + token + "' ");
            sbSql.append("where AccountID='" + this.sharedPreferences.getString("AccountID", "") + "'");
            String sql = sbSql.toString();
            // Executed as ExecuteSQL; AsyncData then stores the outcome as IsTokenUpdated.
            AsyncData loadData = new AsyncData(context, enumData.enumParser.UpdateToken, sql);
            loadData.execute("ExecuteSQL");
        }
    }

    /**
     * Positions follow loginparams from 0 to 14, so changing that array's order changes which key
     * a value lands under; any other index stores nothing.
     */
    private void setModetData(int index, String value) {
        switch (index) {

            case 0:
                editor.putString("AccountID", value);  //AccountID
                break;
            case 1:
                editor.putString("AccountName", value);  //AccountName
                break;
            case 2:
                editor.putString("AccountType", value);  //AccountType
                break;
            case 3:
                editor.putString("Address1", value);  //Address1
                break;
            case 4:
                editor.putString("Address2", value);  //Address2
                break;
            case 5:
                editor.putString("Address3", value);  //Address3
                break;
            case 6:
                editor.putString("Address4", value);  //Address4
                break;
            case 7:
                editor.putString("Pin", value);  //Pin
                break;
            case 8:
                editor.putString("Phone1", value);  //Phone1
                break;
            case 9:
                editor.putString("Phone2", value);  //Phone2
                break;
            case 10:
                editor.putString("Mobile", value);  //Mobile
                break;

            case 11:
                editor.putString("EmailID", value);  //EmailID
                break;
            case 12:
                editor.putString("WebSite", value);  //WebSite
                break;
            case 13:
                editor.putString("LoginID", value);  //LoginID
                break;
            case 14:
                editor.putString("LoginPassword", value);  //LoginPassword
                break;
            default:
                break;
        }
        // commit writes synchronously on every call, one write per field, including calls that
        // stored nothing.
        editor.commit();
    }
}
