/*
 * Drives the app's Firebase messaging service with hand-built RemoteMessage bundles and checks
 * what the NotificationManager shadow then holds. It covers the channel and title of a typed push,
 * a push whose image fails that still gets posted, and a tapped notification whose saved intent
 * opens the expected screen. deliver builds a fresh service for each call and settles the looper
 * and worker threads before returning it. Token refresh and the click receiver are driven by
 * direct calls in the same way.
 */
package com.sellara.valmevo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.DeeplinkReceiver;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Pushes handed to the app's messaging service as the host would, and the notification-click receiver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class PushNotificationTest {
    /**
     * Runs before each test: starts the local backend server, stores its base URL in the default
     * preferences, and initialises Firebase and WorkManager, since Robolectric runs no content
     * provider.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static NotificationManager notifications() {
        return (NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Takes alternating key and value strings, so an odd count throws on the missing value and no
     * arguments gives an empty bundle; settle lets posting done on worker threads finish before
     * the caller looks.
     */
    private static MyFirebaseMessagingService deliver(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(b));
        Ui.settle();
        return service;
    }

    @Test
    public void typedPushPostsOnTheChannelAndItsTapOpensTheScreen() {
        // The gcm.n. keys fill RemoteMessage's notification part (title, body, image), while type
        // stays a plain data entry.
        deliver("gcm.n.e", "1", "gcm.n.title", "Your card is waiting", "gcm.n.body", "Draw today's tarot", "type", "TARO_DAILY");
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("my_channel_id", n.getChannelId());
        assertNotNull(notifications().getNotificationChannel("my_channel_id"));
        assertEquals("Your card is waiting", n.extras.getString(Notification.EXTRA_TITLE));
        // The shadow keeps the Intent the PendingIntent wraps; starting it replays the tap without
        // the system.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        Ui.start(tap);
        assertEquals("TaroDaily", Ui.current().getClass().getSimpleName());
    }

    @Test
    public void pushWhoseImageFailsToLoadIsPostedWithoutIt() {
        deliver("gcm.n.e", "1", "gcm.n.title", "Your card is waiting", "gcm.n.body", "Draw today's tarot",
                "gcm.n.image", backend.server.baseUrl() + "/images.example/no-such-card.png", "type", "TARO_DAILY");
        // The image is fetched off the main thread, so the test waits for a posted notification
        // instead of checking right after deliver.
        Ui.waitFor(() -> !shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals("Your card is waiting", shadowOf(notifications()).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tokenRefreshIsStored() {
        // deliver with no pairs only builds the service; onNewToken is then called on it directly.
        deliver().onNewToken("token-42");
        assertEquals("token-42", androidx.preference.PreferenceManager.getDefaultSharedPreferences(Ui.app())
                .getString("FCM_TOKEN", null));
    }

    @Test
    public void notificationClickBroadcastOpensThePayloadsScreen() {
        // The receiver is called directly with the payload a click broadcast carries; the screen
        // it starts is taken from the application shadow's queue of started activities.
        new DeeplinkReceiver().onReceive(Ui.app(), new Intent().putExtra("smtCustomPayload", "{\"type\":\"BLOG_PAGE\"}"));
        Intent next = shadowOf(Ui.app()).getNextStartedActivity();
        assertNotNull(next);
        Ui.start(next);
        assertEquals("BlogPage", Ui.current().getClass().getSimpleName());
    }
}
