/*
 * Logs each incoming Firebase message, and shows a message that has a notification part unless its
 * body matches the previous notification body. Showing one sends a local broadcast whose action is
 * the click action and which carries the data payload. It also posts a status-bar notification
 * whose tap opens the intent that PIgeneratorFactory builds from the same type and payload.
 */
package com.priralia.tech.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priralia.tech.R;
import com.priralia.tech.utils.PIgeneratorFactory;

import timber.log.Timber;

/**
 * Broadcasts received notifications by their click action and shows them with the payload intent.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static final String NOTIFICATION = "NOTIFICATION";

    //A message with the same body as the previous one is not shown again
    private String previousBody;


    /**
     * Holds the latest notification body. A data-only message leaves it unchanged, so previousBody
     * keeps the last notification's body and a following identical notification is still skipped.
     */
    private String body = "";

    public MyFirebaseMessagingService() {
        // Starts as a fixed string, so the first message is shown unless its body is exactly that
        // string.
        previousBody = "previous";
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Timber.d("From : " + remoteMessage.getFrom());
        Timber.d("To : " + remoteMessage.getTo());
        Timber.d("ID : " + remoteMessage.getMessageId());
        Timber.d("MessageType : " + remoteMessage.getMessageType());
        Timber.d("getCollapseKey : " + remoteMessage.getCollapseKey());
        Timber.d("Data : " + remoteMessage.getData().toString());


        if (remoteMessage.getNotification() != null) {
                body = remoteMessage.getNotification().getBody();
                Timber.d("Notification" + remoteMessage.getNotification().getBody());
                Timber.d("Notification" + remoteMessage.getNotification().getTitle());
                Timber.d("Notification" + remoteMessage.getNotification().getClickAction());
                Timber.d("Notification" + remoteMessage.getNotification().getColor());
                Timber.d("Notification" + remoteMessage.getNotification().getSound());
        }

        // For example, with two notifications in a row whose body is "Hi", the first is shown and
        // the second matches previousBody and is dropped; a third with "Bye" is shown.
        if (remoteMessage.getNotification() != null && !TextUtils.equals(previousBody, body)) {
            sendNotification(remoteMessage);
        }

        previousBody = body;
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        String notificationType = remoteMessage.getNotification().getClickAction();
        String notificationBody = remoteMessage.getNotification().getBody();
        String notificationTitle = remoteMessage.getNotification().getTitle();


        //Payload passed on to the intent
        String notificationPayload = remoteMessage.getData().get("notificationPayload");
        // In-app receivers registered for this click action get the payload at once, while the
        // notification is still posted as well.
        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(
                new Intent(notificationType).putExtra("notificationPayload", notificationPayload));


        Intent intent = PIgeneratorFactory.notificationPI(this, notificationType, notificationPayload);
        Timber.d("Intent is prepared for " + notificationType);


        // Every message uses request code 0, so an equal intent reuses one PendingIntent.
        // FLAG_UPDATE_CURRENT puts the newest extras in it, and FLAG_ONE_SHOT lets it fire only
        // once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);



        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_priralia_notification)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The click action doubles as the tag with a fixed id of 0, so a new notification of the
        // same type replaces the one already shown instead of stacking.
        notificationManager.notify(notificationType, 0 /* ID of notification */, notificationBuilder.build());




    }
}
