/*
 * Keeps a static reference to the running Application. At startup, if Pushy reports the device as
 * not registered, it registers on a background task and logs the returned device token under the
 * tag "TokenNo".
 */
package com.lanritix.winerpconnect;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import me.pushy.sdk.Pushy;

public class MyApplication extends Application {
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        try {
            if (!Pushy.isRegistered(getApplicationContext())) {
                new LocalTokenAsyncTask().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance stored in onCreate, so it is null until the Application has been
     * created.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    class LocalTokenAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // The registration runs in doInBackground, off the main thread; any failure
                // returns null, and onPostExecute receives that null.
                return Pushy.register(getApplicationContext());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String deviceToken) {
            try {
                Log.e("TokenNo", deviceToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
