/*
 * Turns incoming Firebase data messages into a custom notification. onMessageReceived copies four
 * payload keys into instance fields and fills a small and a big RemoteViews layout. Those layouts
 * get an optional downloaded picture, the launcher icon, the app name and the alert text, and the
 * result is posted under notification id 0 on channel "default". When
 * NotificationUtils.isAppIsInBackground returns false, a notification is posted only for
 * Notification_Type "1" and opens a Play Store page. Otherwise one is always posted, opening that
 * page or HomeScreenActivity. The fields keep their values between messages on the same service
 * instance.
 */
package com.pelvolor.oldhindisongs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvolor.oldhindisongs.apputillities.NotificationUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Rebuilt from the layouts for every message; bigRemoteViews supplies the expanded view and
     * smallRemoteViews the collapsed one.
     */
    RemoteViews bigRemoteViews,smallRemoteViews;
    /**
     * These payload values are overwritten only when a message carries the matching key and are
     * never cleared, so an image or alert from an earlier message can reappear on a later one.
     */
    String imageUrl="";
    String alertText="";
    /**
     * Shown as the notification's number and pre-incremented before each post, so the first
     * notification shows 1 and the second 2; it starts again at 0 only on a new service instance.
     */
    private int numMessages = 0;
    /**
     * Set from Notification_Type; only the exact string "1" selects the Play Store redirection.
     */
    private String isRedirection;
    private String Redirection_PackageValue="";
    @Override

    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage); // If in foreground
        // The branch below posts nothing unless the type is "1", while the else branch posts for
        // every message with a non-empty data map.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            try {
                // A message whose data map is empty skips all work, so a payload without data
                // fields produces no notification here.
                if (remoteMessage.getData().size() > 0) {

                    // Keys are matched exactly and case-sensitively, and any other key is ignored.
                    for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {

                        if(entry.getKey().equals("Notification_Type")){
                            isRedirection=entry.getValue();
                        }

                        if(entry.getKey().equals("Redirection_Package")){
                            Redirection_PackageValue=entry.getValue();
                        }

                        if(entry.getKey().equals("Image")){
                            imageUrl=entry.getValue();
                        }

                        if(entry.getKey().equals("alert")){
                            alertText=entry.getValue();
                        }

                    }

                    bigRemoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
                    smallRemoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_small);

                    // The image URL is opened twice because each decodeStream call consumes its
                    // own stream, and try-with-resources closes both. A malformed URL or failed
                    // read throws to the catch below, so no notification is posted for that
                    // message.
                    if(imageUrl != null && !imageUrl.isEmpty()) {
                        URL url = new URL(imageUrl);
                        try (InputStream big = url.openConnection().getInputStream();
                             InputStream small = url.openConnection().getInputStream()) {
                            bigRemoteViews.setImageViewBitmap(R.id.image_pic, BitmapFactory.decodeStream(big));
                            smallRemoteViews.setImageViewBitmap(R.id.image_pic, BitmapFactory.decodeStream(small));
                        }
                    }

                    // The launcher icon and app name are set on both layouts whatever the payload
                    // holds.
                    bigRemoteViews.setImageViewBitmap(R.id.image_app, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    smallRemoteViews.setImageViewBitmap(R.id.image_app, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    bigRemoteViews.setTextViewText(R.id.title, getString(R.string.app_name));
                    smallRemoteViews.setTextViewText(R.id.title,getString(R.string.app_name));


                    // Without an alert value the text view keeps whatever the layout defines.
                    if(alertText != null && !alertText.isEmpty()) {
                        bigRemoteViews.setTextViewText(R.id.text, alertText);
                        smallRemoteViews.setTextViewText(R.id.text, alertText);
                    }



                    if("1".equals(isRedirection)) {

                        // The package value is appended as is: for Redirection_Package
                        // "com.example.app" the link ends in details?id=com.example.app, and an
                        // empty value leaves the id empty.
                        String url = "https://play.google.com/store/apps/details?id=" + Redirection_PackageValue;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching
                        // PendingIntent and updates it instead of creating another.
                        PendingIntent pIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);


                        // The builder targets channel "default", which must exist on API 26 and
                        // above before notify is called, hence the channel setup below. On older
                        // versions the lights blink red, 1000 ms on and 300 ms off. On newer
                        // versions the channel's settings govern lights and sound.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setCustomContentView(smallRemoteViews)
                                .setCustomBigContentView(bigRemoteViews)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION ))
                                .setLights(Color.RED, 1000, 300)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setNumber(++numMessages)
                                .setContentIntent(pIntent)
                                .setAutoCancel(true);

                        final NotificationManager notificationManager
                                = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Creating the channel on every message does not reset it, because
                        // re-creating an existing id keeps its importance and any user settings.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            String CHANNEL_ID = "default";
                            CharSequence channelName = "FCM";
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                                    channelName,
                                    importance);

                            notificationChannel.setDescription("Firebase Cloud Messaging");
                            notificationChannel.setShowBadge(true);
                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(Color.RED);
                            notificationChannel.enableVibration(false);

                            notificationManager.createNotificationChannel(notificationChannel);
                        }

                        //Notification object
                        notificationManager.notify(0, notificationBuilder.build());
                    }
                }
            } catch (Throwable t) {
                // Any failure, including network or decoding errors, is only logged at debug
                // level, and the message is dropped without a notification.
                Log.d("MYFCMLIST","Error parsing FCM message", t);
            }

        }

        else {
            try {
                if (remoteMessage.getData().size() > 0) {

                    for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {

                        if(entry.getKey().equals("Notification_Type")){
                            isRedirection=entry.getValue();
                        }

                        if(entry.getKey().equals("Redirection_Package")){
                            Redirection_PackageValue=entry.getValue();
                        }

                        if(entry.getKey().equals("Image")){
                            imageUrl=entry.getValue();
                        }

                        if(entry.getKey().equals("alert")){
                            alertText=entry.getValue();
                        }

                    }

                    bigRemoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
                    smallRemoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification_small);

                    // The same double download as the foreground branch; a failure skips the
                    // notification through the catch below.
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        URL url = new URL(imageUrl);
                        try (InputStream big = url.openConnection().getInputStream();
                             InputStream small = url.openConnection().getInputStream()) {
                            bigRemoteViews.setImageViewBitmap(R.id.image_pic, BitmapFactory.decodeStream(big));
                            smallRemoteViews.setImageViewBitmap(R.id.image_pic, BitmapFactory.decodeStream(small));
                        }
                    }

                    bigRemoteViews.setImageViewBitmap(R.id.image_app, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    smallRemoteViews.setImageViewBitmap(R.id.image_app, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    bigRemoteViews.setTextViewText(R.id.title, getString(R.string.app_name));
                    smallRemoteViews.setTextViewText(R.id.title, getString(R.string.app_name));


                    if (alertText != null && !alertText.isEmpty()) {
                        bigRemoteViews.setTextViewText(R.id.text, alertText);
                        smallRemoteViews.setTextViewText(R.id.text, alertText);
                    }
                    // Unlike the foreground branch, a fallback Intent is always chosen, so every
                    // data message reaching this point ends in a notification.
                    Intent intent=null;
                    if("1".equals(isRedirection)) {
                        String url = "https://play.google.com/store/apps/details?id=" + Redirection_PackageValue;
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));

                    }else{
                        // Any type other than "1", including a missing one, opens
                        // HomeScreenActivity.
                        intent = new Intent(this,HomeScreenActivity.class);
                    }

                    PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Built exactly as in the foreground branch, so a change to one builder should
                    // be made in the other too.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setCustomContentView(smallRemoteViews)
                            .setCustomBigContentView(bigRemoteViews)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setLights(Color.RED, 1000, 300)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setNumber(++numMessages)
                            .setContentIntent(pIntent)
                            .setAutoCancel(true);

                    final NotificationManager notificationManager
                            = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        String CHANNEL_ID = "default";
                        CharSequence channelName = "FCM";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                                channelName,
                                importance);

                        notificationChannel.setDescription("Firebase Cloud Messaging");
                        notificationChannel.setShowBadge(true);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.enableVibration(false);

                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    // Id 0 is shared with the foreground branch, so each new message replaces the
                    // previous notification instead of adding another.
                    notificationManager.notify(0, notificationBuilder.build());


                }
            } catch (Throwable t) {
                // Same tag and text as the foreground branch, so a log line alone does not tell
                // which branch failed.
                Log.d("MYFCMLIST","Error parsing FCM message", t);
            }
        }


    }
}
