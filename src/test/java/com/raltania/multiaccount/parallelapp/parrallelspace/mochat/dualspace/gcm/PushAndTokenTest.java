/*
 * Starts MyGcmListenerService and MyInstanceIDListenerService directly under Robolectric and
 * inspects what they leave behind: notifications in the shadow NotificationManager, their custom
 * layouts and PendingIntents, queued service starts and the "skylight" preference. setUp resets
 * the static NOTIFICATION_ID, because each message moves it on and the tests would otherwise see
 * each other's ids.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.AppTestBase;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushAndTokenTest extends AppTestBase {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        MyGcmListenerService.NOTIFICATION_ID = 1;
    }

    private Notification push(String appName, String icon) throws Exception {
        // The id is read before the push, because the service is expected to change it after
        // posting, and that change is what the wait looks for.
        int id = MyGcmListenerService.NOTIFICATION_ID;
        Intent message = new Intent(app, MyGcmListenerService.class)
                .putExtra("play_link", "market://details?id=com.example.notes")
                .putExtra("app_name", appName)
                .putExtra("icon_title", "New app")
                .putExtra("message", "Try it now");
        if (icon != null) {
            message.putExtra("icon", icon);
        }
        // startCommand hands over the extras as a push message would; the icon extra is left out
        // when null, so the no-icon path runs.
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> MyGcmListenerService.NOTIFICATION_ID != id));
        return notifications.getNotification(id);
    }

    private static View content(Notification notification) {
        // contentView is a RemoteViews, so it is inflated into a throwaway parent before its views
        // can be read.
        return notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static int leftIconColor(View content) {
        // One pixel from the left image is enough to tell which bitmap was set.
        return ((BitmapDrawable) ((ImageView) content.findViewById(R.id.imagenotileft)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void messagePostsCustomNotificationWithDownloadedIcon() throws Exception {
        // The icon lives on the test server, so the service has to download it before it posts.
        Notification notification = push("Notes", server.address() + "icons/blue.png");

        View content = content(notification);
        assertEquals("Notes", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("Try it now", ((TextView) content.findViewById(R.id.text)).getText().toString());
        // The pixel expected from the downloaded icon, unlike the launcher icon's pixel checked in
        // the next test.
        assertEquals(0xFF1976D2, leftIconColor(content));
        // getSavedIntent exposes the intent inside the PendingIntent, which should open the
        // entry's store link.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.notes"), open.getData());
    }

    @Test
    public void messageWithoutIconUsesLauncherIconAndIdsWrapAfterTwenty() throws Exception {
        // Starting at 20, the first push posts id 20 and the counter is expected to wrap to 1, so
        // the second push posts id 1 rather than 21.
        MyGcmListenerService.NOTIFICATION_ID = 20;
        push("Twentieth", null);
        Notification wrapped = push("Twenty-first", null);

        assertEquals("Twenty-first", ((TextView) content(notifications.getNotification(1)).findViewById(R.id.title)).getText().toString());
        assertEquals(0xFF00897B, leftIconColor(content(wrapped)));
    }

    @Test
    public void tokenRefreshRegistersOnceAndStoresIsToken() {
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        // A token refresh is expected to queue RegistrationIntentService rather than register by
        // itself.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());

        // Calling onHandleIntent directly runs the token request and the preference write on the
        // test thread, so isToken is set before the next line reads it.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().get().onHandleIntent(registration);
        assertTrue(app.getSharedPreferences("skylight", Context.MODE_PRIVATE).getBoolean("isToken", false));

        // Once isToken is stored, a second refresh is expected to start no service at all.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
