/*
 * Turns each incoming GCM data message into a custom notification. onMessageReceived copies the
 * payload's fields into instance fields and downloads the optional icon, then calls
 * sendNotification. sendNotification reads those same fields to fill a RemoteViews layout whose
 * tap opens play_link, so it depends on onMessageReceived having set them first. Notification ids
 * come from a static counter that cycles from 1 to 20, so up to twenty notifications can be shown
 * before new ones take over the oldest ids.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyGcmListenerService extends GcmListenerService {
    Bitmap bitmap = null;
    public static int NOTIFICATION_ID = 1;
    String title;
    String notificationImage, play_link, app_name, message;

    //This method will return a Bitmap from an image URL
    public static Bitmap getBitmap(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        try {
            play_link = data.getString("play_link");
            app_name = data.getString("app_name");
            title = data.getString("icon_title");
            notificationImage = data.getString("icon");
            message = data.getString("message");

            // Reset so that an icon from an earlier message is not reused when this message has
            // none.
            bitmap = null;
            if (notificationImage != null && !notificationImage.equals("")) {
                //Getting the bitmap from the link
                bitmap = getBitmap(notificationImage);
            }
            //Creating the notification
            sendNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification() {
        try {
            RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_layout);
            // The bitmap is null when this message has no icon or its download failed.
            if (bitmap != null) {
                view.setImageViewBitmap(R.id.imagenotileft, bitmap);
            } else {
                view.setImageViewResource(R.id.imagenotileft, R.mipmap.ic_launcher);
            }
            view.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
            view.setTextViewText(R.id.title, app_name);
            view.setTextViewText(R.id.text, message);
            Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
            gotoIntent.setData(Uri.parse(play_link));
            gotoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent that matches
            // this intent is reused with its contents updated, rather than a second one being
            // made.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The vibration pattern alternates off and on times in milliseconds: wait 100, buzz
            // 250, wait 100, buzz 250. setContent makes the custom layout the notification's
            // collapsed view.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.notification_icon)
                    .setTicker(this.title)
                    .setAutoCancel(true)
                    .setSound(sound)
                    .setVibrate(new long[]{100, 250, 100, 250})
                    .setContentIntent(pIntent)
                    .setContent(view);
            NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Log.e("random", " " + NOTIFICATION_ID);
            notificationmanager.notify(NOTIFICATION_ID, notificationBuilder.build());
            // Ids 1 to 19 step up by one. After id 20 is posted the counter goes back to 1, so the
            // 21st notification replaces the first one if it is still showing.
            if (NOTIFICATION_ID != 20) {
                NOTIFICATION_ID = NOTIFICATION_ID + 1;
            } else {
                NOTIFICATION_ID = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
