package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import static org.junit.Assert.assertTrue;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The festive banner's gift sheet on home: today's streak gift is claimed through the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class FestiveGiftTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static boolean drawnShows(String text) {
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    private static androidx.compose.ui.geometry.Rect bounds(String text) {
        return ((androidx.compose.ui.semantics.SemanticsNode) Ui.find(text)).getBoundsInWindow();
    }

    private static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
    }

    @Test
    public void giftSheetClaimsTodaysStreakGift() {
        startHome();
        Ui.waitFor(() -> drawnShows("Collect your daily gift"));
        // The banner's close cross sits below the top row drawn over the feed, and its gift line above today's cell of the date strip.
        assertTrue(bounds("\u00D7").getTop() >= bounds("\u2699").getBottom()
                && bounds("Collect your daily gift").getBottom() <= bounds(String.valueOf(java.time.LocalDate.now().getDayOfMonth())).getTop());
        Ui.click("Collect your daily gift");
        Ui.waitFor(() -> drawnShows("Day 1 credits") && Ui.shows("Claim"));
        Ui.click("Claim");
        Ui.waitFor(() -> drawnShows("Claimed"));
    }
}
