/*
 * Runs one SOAP web-service call off the main thread and acts on its result, with the enumParser
 * value given at construction choosing both steps. onPreExecute shows a non-cancellable progress
 * dialog for LOGIN and UserLog. doInBackground sends the first execute argument as the service
 * method name through CallWebservices. onPostExecute closes the dialog before handling the result:
 * LOGIN results go to LoginDataParser, UserLog moves from the login screen to the home screen, and
 * UpdateToken stores its outcome in the LoginDtls preferences.
 */
package com.lanritix.winerpconnect.NetWorkUtills;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Activity.LoginActivity;

public class AsyncData extends AsyncTask<String,Integer,Object> {

  private Context context;
    private ProgressDialog alertDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    private AlertDialog internetDialog;
    /**
     * Empty rather than null, so the SQL constructor leaves a usable value; for LOGIN it must hold
     * the login id at 0 and the password at 1.
     */
    private String[] loginData = new String[0];
    private enumData.enumParser enmParser;
    private String sql;


    AsyncData(Context context, enumData.enumParser enmParser,String sql) {
        this.context = context;
        this.sql = sql;
        this.enmParser = enmParser;
        // Both constructors open LoginDtls here because onPostExecute writes IsTokenUpdated
        // through this editor.
        sharedPreferences = context.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();



    }

    public AsyncData(Context context, enumData.enumParser enmParser, String[] loginData) {
        this.context = context;
        this.loginData = loginData;
        this.enmParser = enmParser;
        sharedPreferences = context.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


    }



    @Override
    protected void onPreExecute() {
        // Built for every kind but shown only for LOGIN and UserLog, so an UpdateToken call runs
        // with no visible dialog.
        alertDialog = new ProgressDialog(context);
        alertDialog.setMessage("Login...");
        alertDialog.setCancelable(true);
        switch (enmParser) {
            case LOGIN:
            case UserLog:

                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
        }

    }

    @Override
    protected Object doInBackground(String... strings) {

        Object result;
        switch (enmParser) {
            case LOGIN:
                // strings[0] is both the service method name and, after a fixed namespace prefix,
                // the SOAP action, so execute needs at least one argument.
                result = CallWebservices.CallLoginWebsevice(context,strings[0], "http://tempuri.org/" + strings[0], loginData);
                break;
            case UserLog:
                result = CallWebservices.CallSQLWebsevice(context,strings[0], "http://tempuri.org/" +strings[0],sql);
                break;

            case UpdateToken:
                result = CallWebservices.CallSQLWebsevice(context,strings[0], "http://tempuri.org/" +strings[0],sql);
                break;
            default:
                result = null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            // The isShowing check skips UpdateToken, whose dialog was never shown; an exception
            // from dismissing is only printed, so the result is still handled.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        switch (enmParser) {
            case LOGIN:
                try {
                    // The reply is matched against loginparams by column name; a parse failure is
                    // only printed.
                    new LoginDataParser(context).parseData(result, NetworkUtils.loginparams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case UserLog:
                // Success is the reply text true in any letter case; context must be a
                // LoginActivity, which is finished before HomeActivity is started.
                if(result.toString().equalsIgnoreCase("true")){
                    ((LoginActivity) context).finish();
                    context.startActivity(new Intent(context, HomeActivity.class));
                }else {
                    NetworkUtils.showToast(context, "Please try again");
                }

                break;

            case UpdateToken:
                // Any other reply text, including the placeholder string of a failed call, stores
                // false; commit writes synchronously.
                if(result.toString().equalsIgnoreCase("true")){
                    editor.putBoolean("IsTokenUpdated",true);
                } else {
                    editor.putBoolean("IsTokenUpdated", false);
                }
                editor.commit();
                break;

            default:
                break;
        }
    }
}
