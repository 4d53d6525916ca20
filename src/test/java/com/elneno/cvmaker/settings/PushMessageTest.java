/*
 * Robolectric tests of the push-message service. Each test builds the service, feeds it
 * RemoteMessage data bundles and reads the posted notifications from the shadow
 * NotificationManager. A numeric code doubles as the notification id. The test expects code 1001
 * to open the resume editor and a message with a link to open that link. A message whose code is
 * not a number posts nothing.
 */
package com.elneno.cvmaker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elneno.cvmaker.fcm.MyFirebaseMessagingService;
import com.elneno.cvmaker.module.resume_home.section.SectionActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aMessageWithCode1001PostsANotificationThatOpensTheResumeEditor() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        // The same value, 1001, is used below as the notification id to look the notification up.
        data.putString("code", "1001");
        // The "price" field is expected to become the notification title.
        data.putString("price", "New templates");
        data.putString("message", "Ten new resume templates are waiting for you.");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1001);
        assertNotNull(notification);
        assertEquals("New templates", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The content PendingIntent must be immutable.
        assertTrue(notification.contentIntent.isImmutable());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SectionActivity.class.getName(), opens.getComponent().getClassName());
        // The editor intent carries the boolean extra KEY set to true.
        assertTrue(opens.getBooleanExtra("KEY", false));
    }

    @Test
    public void aLinkMessageOpensItsLinkAndAMessageWithoutANumericCodePostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("code", "1003");
        data.putString("price", "Resume tips");
        // With a link in the data, the notification opens that link instead of an app screen.
        data.putString("link", "https://tips.example/resume");
        service.onMessageReceived(new RemoteMessage(data));
        Bundle broken = new Bundle();
        // A code that does not parse as a number must not post a second notification.
        broken.putString("code", "tips");
        service.onMessageReceived(new RemoteMessage(broken));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification exists, so the "tips" message added none.
        assertEquals(1, shadowOf(manager).size());
        Intent opens = shadowOf(shadowOf(manager).getNotification(1003).contentIntent).getSavedIntent();
        // The link opens through an ACTION_VIEW intent whose data is the link itself.
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://tips.example/resume", opens.getDataString());
    }
}
