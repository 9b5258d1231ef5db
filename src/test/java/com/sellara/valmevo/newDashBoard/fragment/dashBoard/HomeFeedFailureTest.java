/*
 * Checks home's failure path. The test points the backend URL preference at an address that cannot
 * be reached, starts home, and waits for the reload sheet and its error text. It then restores the
 * real server URL and presses reload until the feed shows.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A failed home load shows the reload sheet with the error; its retry loads the feed once the server answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeFeedFailureTest {
    /**
     * Its server's base URL is read before being overridden.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static boolean drawnShows(String text) {
        // Drawing the window places the lazy feed's cards so the lookup can find them.
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    private static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
    }

    @Test
    public void failedLoadShowsReloadSheetAndRetryLoadsTheFeed() {
        // The real URL has to be captured before the preference is replaced, because it is needed
        // again for the retry.
        String base = backend.server.baseUrl();
        // Written before startHome, so the first feed request already goes to the failing address.
        Ui.prefs("backend_base_url=http://127.0.0.1:1");
        startHome();
        Ui.waitFor(() -> Ui.shows("#reload_button") && Ui.shows("Something went wrong"));
        // The URL is restored only after the error shows; the reload then reaches the live server.
        Ui.prefs("backend_base_url=" + base);
        Ui.click("#reload_button");
        // A feed card's text is what proves the retried load succeeded.
        Ui.waitFor(() -> drawnShows("Daily tarot"));
    }
}
