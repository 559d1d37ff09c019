/*
 * Turns each incoming push broadcast into a system notification whose tap opens a screen chosen
 * from the push's extras. onReceive builds the notification text from the "message" extra and asks
 * setActivity for the Intent to launch. setActivity sends logged-out users to LoginActivity and
 * routes logged-in users to purchase order or quotation details by the "type" and "id" extras,
 * falling back to HomeActivity. setActivityBackup derives the same routing from one
 * comma-separated message string instead of separate extras.
 */
package com.lanritix.winerpconnect;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Activity.LoginActivity;
import com.lanritix.winerpconnect.Activity.PurchaseOrderDetailsActivity;
import com.lanritix.winerpconnect.Activity.QuotationAddItemActivity;
import com.lanritix.winerpconnect.Java.Globle;

import me.pushy.sdk.Pushy;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String appName = context.getResources().getString(R.string.app_name);
        // Falls back to the literal text "notification" when the extra is missing or empty.
        String message = "notification";
        if (intent.getStringExtra("message") != null && !intent.getStringExtra("message").equalsIgnoreCase("")) {
            message = intent.getStringExtra("message");
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
        // whose extras are overwritten by the latest push.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.camera)
                .setContentTitle(appName)
                .setContentText(message)
                .setLights(Color.RED, 1000, 1000)
                .setVibrate(new long[]{0, 400, 250, 400})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(PendingIntent.getActivity(context, 0, setActivity(intent, context), PendingIntent.FLAG_UPDATE_CURRENT));

        // Lets Pushy attach a notification channel to the builder, which Android 8 and later
        // require before a notification is shown.
        Pushy.setNotificationChannel(builder, context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new push replace the previous notification instead of stacking
        // beside it.
        notificationManager.notify(1, builder.build());
    }

    Intent setActivityBackup(String message, Context context) {
        Intent newIntent = null;
        try {
            String type = "";
            String id = "";
            // Expects exactly two comma-separated parts, each holding its value after the first
            // colon: "Type:Quotation,ID:42" gives type "Quotation" and id "42". Spaces are not
            // trimmed, so "Type: Quotation" yields " Quotation", which matches neither known type.
            if (message.contains(",")) {
                String splitA[] = message.split(",");
                if (splitA.length == 2) {
                    if (splitA[0].contains("Type")) {
                        type = splitA[0].split(":")[1];
                    }
                    if (splitA[1].contains("ID")) {
                        id = splitA[1].split(":")[1];
                    }
                }
            }
            // An unknown type, or a missing type or id, leaves newIntent null.
            if (!type.equalsIgnoreCase("") && !id.equalsIgnoreCase("")) {
                if (type.equalsIgnoreCase("Purchase Order")) {
                    newIntent = new Intent(context, PurchaseOrderDetailsActivity.class);
                    newIntent.putExtra("FromNotification", true);
                    newIntent.putExtra("PurchaseOrderID", id);
                } else if (type.equalsIgnoreCase("Quotation")) {
                    newIntent = new Intent(context, QuotationAddItemActivity.class);
                    newIntent.putExtra("FromNotification", true);
                    newIntent.putExtra("VendorQuotationID", id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newIntent != null) {
            return newIntent;
        } else {
            return new Intent(context, HomeActivity.class);
        }
    }

    Intent setActivity(Intent i, Context context) {
        Intent newIntent = null;
        try {
            String message = "";
            String id = "";
            String type = "";
            if (i.getStringExtra("message") != null) {
                message = i.getStringExtra("message");
            }
            if (i.getStringExtra("id") != null) {
                id = i.getStringExtra("id");
            }
            if (i.getStringExtra("type") != null) {
                type = i.getStringExtra("type");
            }
            // When the static login flag is false, the tap opens LoginActivity whatever the extras
            // say.
            if (Globle.isLogin) {
                // All three extras must be non-empty, although only type and id choose the target.
                // A type other than "Purchase Order" or "Quotation" (case-insensitive) leaves
                // newIntent null.
                if (!message.equalsIgnoreCase("") && !type.equalsIgnoreCase("") && !id.equalsIgnoreCase("")) {
                    if (type.equalsIgnoreCase("Purchase Order")) {
                        newIntent = new Intent(context, PurchaseOrderDetailsActivity.class);
                        newIntent.putExtra("FromNotification", true);
                        newIntent.putExtra("PurchaseOrderID", id);
                    } else if (type.equalsIgnoreCase("Quotation")) {
                        newIntent = new Intent(context, QuotationAddItemActivity.class);
                        newIntent.putExtra("FromNotification", true);
                        newIntent.putExtra("VendorQuotationID", id);
                    }
                }
            } else {
                newIntent = new Intent(context, LoginActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null newIntent means no known route was found or an exception occurred, so the tap
        // opens HomeActivity.
        if (newIntent != null) {
            return newIntent;
        } else {
            return new Intent(context, HomeActivity.class);
        }
    }
}
