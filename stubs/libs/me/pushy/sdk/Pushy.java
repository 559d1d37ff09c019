/*
 * Stand-in of the Pushy push-notification SDK, for this app (no registry serves it).
 * It connects nowhere: register() makes a random device token here and keeps it in the
 * default SharedPreferences under "pushyToken" (where the app reads it after sign-in);
 * setNotificationChannel() gives a notification a channel on Android 8+.
 */
package me.pushy.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.security.SecureRandom;

public class Pushy {

    private static final String TOKEN_KEY = "pushyToken";
    private static final String CHANNEL_ID = "pushy";

    public static boolean isRegistered(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TOKEN_KEY, null) != null;
    }

    public static String register(Context context) {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(TOKEN_KEY, token.toString()).commit();
        return token.toString();
    }

    public static void setNotificationChannel(NotificationCompat.Builder builder, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
    }
}
