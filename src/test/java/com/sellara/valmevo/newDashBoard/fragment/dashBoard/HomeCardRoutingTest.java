package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import static org.junit.Assert.assertEquals;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Home cards open what their on_tap names: inside the dashboard an in-app route without a sub value
 * goes through ComposeDashBoardV5.handleInternalDeepLink (report, calculator, wallet); the monthly
 * moon calendar opens directly (handleClick), the reports' See all through NavigationHandler.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeCardRoutingTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static boolean drawnShows(String text) {
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    static void startHome() {
        Ui.prefs(AstroPulseDateStripTest.WITH_PROFILE);
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
        Ui.click("Start ritual"); // the day's ritual popup of the first visit
    }

    private static void opens(String card, String screen) {
        Ui.waitMs(6000); // the day's reminder nudge closes itself after five seconds
        for (int i = 0; i < 8 && !drawnShows(card); i++) Ui.swipe("up");
        Ui.click(card);
        assertEquals(screen, Ui.current().getClass().getSimpleName());
        Ui.back();
        Ui.waitMs(1000);
    }

    @Test
    public void cardsOpenTheScreensTheirRoutesName() {
        startHome();
        opens("Open moon calendar", "MonthlyMoonCalender");
        opens("Big 3", "Big3Activity");
        opens("Natal chart report", "NewNatalBuyNow");
        opens("See all", "DynamicReportsListing");
        opens("Wallet", "WalletV2");
    }
}
