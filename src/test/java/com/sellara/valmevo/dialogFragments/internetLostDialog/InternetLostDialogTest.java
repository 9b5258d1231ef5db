/*
 * Starts the splash with the ConnectivityManager shadow reporting no active network and works the
 * "internetConnection" dialog's Retry button. While offline, Retry shows a connection hint and the
 * dialog stays. Once a network is set again, Retry lets the start go on to MainDashBoard. A Retry
 * view kept from before the dialog was dismissed still shows only the hint.
 */
package com.sellara.valmevo.dialogFragments.internetLostDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The splash without a connection: Retry keeps the dialog while offline and goes on once the network is back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class InternetLostDialogTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void retryWaitsForTheNetworkThenContinuesTheStart() {
        // Marks a returning, logged-in user, the state in which this test expects a resumed start
        // to end on MainDashBoard.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        ConnectivityManager cm = (ConnectivityManager) Ui.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept before it is cleared so that it can be put back later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Ui.start(new Intent(Ui.app(), SplashScreen.class).setAction(Intent.ACTION_MAIN));
        assertEquals(SplashScreen.class, Ui.current().getClass());
        InternetLostDialog dialog = (InternetLostDialog) ((SplashScreen) Ui.current()).getSupportFragmentManager().findFragmentByTag("internetConnection");
        assertNotNull(dialog);

        dialog.requireView().findViewById(R.id.retry).performClick();
        // Settling runs the work behind the click before the latest toast is read.
        Ui.settle();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // If no network was active at the start, a connected Wi-Fi NetworkInfo is built instead.
        shadowOf(cm).setActiveNetworkInfo(online != null ? online
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.requireView().findViewById(R.id.retry).performClick();
        // follow and then waitFor give the resumed start time to reach MainDashBoard.
        Ui.follow();
        Ui.waitFor(() -> Ui.current() instanceof MainDashBoard);
    }

    /** A Retry tap that lands after the dialog has closed only repeats the connection hint. */
    @Test
    public void retryTappedAfterTheDialogClosedShowsTheHint() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        ConnectivityManager cm = (ConnectivityManager) Ui.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Ui.start(new Intent(Ui.app(), SplashScreen.class).setAction(Intent.ACTION_MAIN));
        InternetLostDialog dialog = (InternetLostDialog) ((SplashScreen) Ui.current()).getSupportFragmentManager().findFragmentByTag("internetConnection");
        assertNotNull(dialog);
        // The view is taken before dismissing, because requireView throws once the dialog no
        // longer has a view.
        View retry = dialog.requireView().findViewById(R.id.retry);
        dialog.dismiss();
        Ui.settle();

        // The detached button's listener still runs and shows the hint.
        retry.performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
