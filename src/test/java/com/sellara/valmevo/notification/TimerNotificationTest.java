/*
 * Delivers a data-only push marked as a timer and checks the countdown notification it posts under
 * a fixed id, on its own channel, with separate collapsed and expanded layouts, along with the
 * unique WorkManager job it enqueues. The test then runs that job's worker by hand. It reads the
 * enqueued input from WorkManager's database, builds WorkerParameters around it and calls doWork
 * on this thread. Finally it checks that the notification under the same id was replaced by a new
 * one with the same title. transition looks up the unique work by name and blocks on its future.
 */
package com.sellara.valmevo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.RemoteMessage;
import com.sellara.valmevo.R;
import com.sellara.valmevo.notification.custom.timer.TimerFormatTransitionWorker;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** A TIMER push: the countdown notification in its own layout, and the worker that moves it to the final-hour format. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TimerNotificationTest {
    /**
     * Also initialises WorkManager for this JVM's process, which the enqueue checked below relies
     * on.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static List<WorkInfo> transition() throws Exception {
        return WorkManager.getInstance(Ui.app()).getWorkInfosForUniqueWork("timer_hour_format_transition").get();
    }

    @Test
    public void timerPushPostsItsCountdownAndTheWorkerMovesItOn() throws Exception {
        // Granted before delivery, as for a user who has allowed notifications.
        shadowOf(Ui.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Bundle b = new Bundle();
        b.putString("notification_type", "timer");
        b.putString("type", "TARO_DAILY");
        b.putString("title", "Offer ends soon");
        b.putString("body", "Your reading discount");
        // Every value is a string, as in any FCM data bundle; 7200 seconds is a two-hour
        // countdown.
        b.putString("duration_seconds", "7200");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        Ui.settle();

        NotificationManager nm = (NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first post and the re-post after the worker both use id 10_800, so the later one
        // replaces the first.
        Notification first = shadowOf(nm).getNotification(10_800);
        assertNotNull(first);
        assertEquals("timer_notification_channel", first.getChannelId());
        assertEquals(R.layout.notification_timer, first.contentView.getLayoutId());
        assertEquals(R.layout.notification_timer_expanded, first.bigContentView.getLayoutId());
        assertEquals(WorkInfo.State.ENQUEUED, transition().get(0).getState());

        // At the final hour the worker runs with the input the app enqueued and re-posts the countdown.
        WorkInfo work = transition().get(0);
        // 3_600_025 ms is just over one hour, so advancing the clock by 3601 s below passes it;
        // the worker is then called directly.
        assertEquals(3_600_025L, work.getInitialDelayMillis());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3601));
        // The stored input is read on a separate thread and waited for with get(), so doWork sees
        // the Data the app enqueued.
        androidx.work.Data input = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> androidx.work.impl.WorkManagerImpl
                .getInstance(Ui.app()).getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        // Runnable::run as the background executor runs tasks inline on this thread; the run
        // attempt count is 0.
        WorkerParameters params = new WorkerParameters(work.getId(), input, List.of(), new WorkerParameters.RuntimeExtras(),
                0, 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        assertEquals(ListenableWorker.Result.success(), new TimerFormatTransitionWorker(Ui.app(), params).doWork());
        Notification moved = shadowOf(nm).getNotification(10_800);
        // assertNotSame shows that the notification under id 10_800 was posted again and not left
        // as the first object.
        assertNotSame(first, moved);
        assertEquals("Offer ends soon", moved.extras.getString(Notification.EXTRA_TITLE));
    }
}
