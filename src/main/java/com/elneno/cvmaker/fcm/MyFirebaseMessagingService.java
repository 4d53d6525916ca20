/*
 * Turns incoming Firebase Cloud Messaging data payloads into system notifications, and logs
 * refreshed registration tokens. onMessageReceived hands each message to showNotification. That
 * method stores the payload's code and optional link in fields, calls buildIntent to pick the tap
 * target from them, wraps the result in a PendingIntent and posts the notification under an id
 * parsed from the code. Because buildIntent reads those fields rather than parameters,
 * showNotification must set them first. link is only overwritten when a payload carries one.
 */
package com.elneno.cvmaker.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elneno.cvmaker.R;
import com.elneno.cvmaker.module.resume_home.section.SectionActivity;

import app.util.AppHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String logTag = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * State shared by showNotification and buildIntent: code selects the tap action and also
     * becomes the notification id, and link is the URI opened for code 1003.
     */
    private String link, code;


    /**
     * Maps the current code to what a tap opens. 1001 and any unrecognised code open
     * SectionActivity with KEY set to true, 1002 views a fixed store-page URI, and 1003 views the
     * URI held in link. A null code makes equals throw here, and the caller's catch absorbs it.
     */
    private Intent buildIntent() {
        Intent intent = null;
        if (code.equals("1001")) {
            intent = new Intent(this, SectionActivity.class);
            intent.putExtra("KEY", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (code.equals("1002")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elneno.cvmaker"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (code.equals("1003")) {
            intent = new Intent(Intent.ACTION_VIEW);
            // link is whatever the most recent payload carrying a link supplied; it is not cleared
            // between messages.
            intent.setData(Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // The fallback matches the 1001 branch except that it sets CLEAR_TOP instead of
            // NEW_TASK.
            intent = new Intent(this, SectionActivity.class);
            intent.putExtra("KEY", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Reports the token only through two AppHelper.logEvent calls: first a label, then the token
     * value itself.
     */
    private void sendTokenToServer(String token) {
        AppHelper.logEvent(logTag, "sendRegistrationToServer");
        AppHelper.logEvent(logTag, token);
    }

    /**
     * handle notification
     *
     * @param remoteMessage object
     */

    public void showNotification(RemoteMessage remoteMessage) {
        AppHelper.logEvent(logTag, "showNotification");

        // Any failure while reading the payload, building the intent or posting is caught and
        // printed, so a bad message produces no notification rather than a crash.
        try {
            code = remoteMessage.getData().get("code");
            // The title is read from the payload's price key; the body from message is shown with
            // BigTextStyle so long text can expand.
            String title = remoteMessage.getData().get("price");
            String message = remoteMessage.getData().get("message");
            if (remoteMessage.getData().containsKey("link")) {
                link = remoteMessage.getData().get("link");
            }
            Intent notificationIntent = buildIntent();
            // Request code 0 is shared by every notification. FLAG_ONE_SHOT lets each
            // PendingIntent fire once, and FLAG_IMMUTABLE keeps the wrapped intent from being
            // altered by the sender's recipient.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(false)
                    .setSound(alarmSound)
                    .setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // From API 26 a notification needs a channel. Re-creating channel 10001 on each
            // message does not override importance, sound or vibration already stored for that
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setSound(alarmSound, null);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId("10001");
                notificationManager.createNotificationChannel(mChannel);
            }
            // The numeric code doubles as the notification id, so a later message with the same
            // code replaces the earlier one; for example, two 1003 messages show as one. A
            // non-integer code throws NumberFormatException here, which the catch below absorbs.
            notificationManager.notify(Integer.parseInt(code), mBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * message has been received
     *
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Every received message goes to showNotification; a payload without a code key fails
        // inside it and is caught there.
        showNotification(remoteMessage);
    }

    @Override
    public void onNewToken(final String token) {
        // Called when FCM issues a new registration token; the token is written to logcat and then
        // passed to sendTokenToServer.
        Log.d(logTag, "Refreshed token: " + token);
        sendTokenToServer(token);
    }
}
