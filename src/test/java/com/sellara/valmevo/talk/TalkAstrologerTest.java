package com.sellara.valmevo.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;

import com.sellara.valmevo.testing.Ui;
import com.valmevo.talk.TalkActivity;
import com.valmevo.talk.TalkContract;
import com.valmevo.talk.TalkResult;
import com.valmevo.talk.service.CallForegroundService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Talk to an astrologer, opened by the app's TALK deep link as a returning user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TalkAstrologerTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Whether spec shows once each Compose window is measured: lazy rows compose only in a measure pass. */
    private static boolean shows(String spec) {
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    private static final String PROFILE = "\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
            + "\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\",\"birth_timezone\":\"0\"";

    /** A finger's tap on the middle of a Compose node (the rating stars read raw pointer input). */
    private static void tap(String spec) {
        androidx.compose.ui.geometry.Rect r = ((SemanticsNode) Ui.find(spec)).getBoundsInWindow();
        View root = Ui.current().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, (r.getLeft() + r.getRight()) / 2, (r.getTop() + r.getBottom()) / 2, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            Ui.waitMs(50);
        }
    }

    private static void returningUserWith(String profiles) {
        Ui.timeoutMs = 30_000;
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;USER_PROFILES_SF:user_profiles=" + profiles);
    }

    private static void openTalk() {
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/TALK")).setPackage(Ui.app().getPackageName()));
    }

    @Test
    public void emptyWalletRefusesTheCallWithTheRechargeSheet() {
        returningUserWith("[{\"id\":1,\"name\":\"Ada\"," + PROFILE + ",\"is_primary\":true}]");
        openTalk();
        assertEquals(TalkAstrologerSelectionActivity.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Talk Now") && shows("0.00"));
        Ui.click("Talk Now");
        Ui.waitFor(() -> shows("Low wallet balance"));
        assertTrue(Ui.shows("at least one minute of wallet balance"));
        assertEquals(TalkAstrologerSelectionActivity.class, Ui.current().getClass());
    }

    /** A user with a funded wallet (the chat bonus) starts a talk for the second profile, Bo, and is connected. */
    private static void connectedCallForBo() {
        returningUserWith("[{\"id\":1,\"name\":\"Ada\"," + PROFILE + ",\"is_primary\":true},{\"id\":2,\"name\":\"Bo\"," + PROFILE + "}]");
        // the user has allowed the microphone and notifications before
        shadowOf(Ui.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // and the device is online: its network has internet, validated
        ConnectivityManager cm = (ConnectivityManager) Ui.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the chat bonus (49) pays for more than the minute a talk needs
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/chat_offer")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> shows("Claim bonus"));
        Ui.click("Claim bonus");
        Ui.waitFor(() -> shows("Bonus claimed"));

        openTalk();
        Ui.waitFor(() -> shows("Talk Now") && shows("0.60"));
        Ui.click("Talk Now");
        Ui.waitFor(() -> shows("Choose your partner"));
        Ui.click("Bo");
        Ui.click("Talk Now");
        assertEquals(TalkActivity.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("connected") && shows("Mute"));
    }

    @Test
    public void fundedWalletConnectsMutesEndsAndTakesFeedback() {
        connectedCallForBo();

        // the call asked for its foreground service; it runs here as the system would run it
        Intent service = shadowOf(Ui.app()).getAllStartedServices().stream()
                .filter(i -> CallForegroundService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        Robolectric.buildService(CallForegroundService.class, service).create().startCommand(0, 1);
        Notification ongoing = shadowOf((NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Talk to Astrologer", shadowOf(ongoing).getContentTitle().toString());

        Ui.click("Mute");
        Ui.waitFor(() -> shows("Unmute"));
        Ui.click("End call");
        Ui.waitFor(() -> shows("How was your session?"));
        tap("Rate 5 stars");
        Ui.click("Submit feedback");
        Ui.waitFor(() -> Ui.current() instanceof TalkAstrologerSelectionActivity);
    }

    /** Back on the feedback page after the call ended closes the talk with the call's result, not as cancelled. */
    @Test
    public void backAfterTheCallKeepsItsResult() {
        connectedCallForBo();
        Ui.click("End call");
        Ui.waitFor(() -> shows("How was your session?"));
        android.app.Activity talk = Ui.current();
        Ui.back();
        assertTrue(talk.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(talk).getResultCode());
        assertTrue(shadowOf(talk).getResultIntent().getParcelableExtra(TalkContract.EXTRA_TALK_RESULT, TalkResult.class) instanceof TalkResult.Completed);
    }

    /** With a Bluetooth headset connected the call plays through it: the headset's voice link is opened. */
    @Test
    public void bluetoothHeadsetCarriesTheCall() {
        AudioManager audio = (AudioManager) Ui.app().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setOutputDevices(java.util.List.of(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()));
        connectedCallForBo();
        assertTrue(audio.isBluetoothScoOn());
    }
}
