package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The dashboard's nudge (NudgeUI): the stand-in picks its template from the user's visits of the day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeNudgeTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static boolean drawnShows(String text) {
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
    }

    @Test
    public void firstVisitOfTheDayShowsTheRitualPopupAndTheNextItsReminder() {
        startHome();
        Ui.waitFor(() -> drawnShows("Your daily ritual") && Ui.shows("Start ritual"));
        startHome();
        Ui.waitFor(() -> drawnShows("Today's ritual is waiting"));
    }

    private static boolean offerSheetShown() {
        return ((androidx.fragment.app.FragmentActivity) Ui.current()).getSupportFragmentManager().findFragmentByTag("LockPageBottomSheet") != null;
    }

    @Test
    public void theRitualPopupClosesFromItsCrossAndTheReminderCardOpensTheOffer() {
        startHome();
        Ui.waitFor(() -> drawnShows("Your daily ritual"));
        Ui.click("\u2715");
        Ui.waitFor(() -> !drawnShows("Your daily ritual"));
        org.junit.Assert.assertFalse(offerSheetShown());
        startHome();
        Ui.waitFor(() -> drawnShows("Today's ritual is waiting"));
        Ui.click("Today's ritual is waiting");
        Ui.waitFor(HomeNudgeTest::offerSheetShown);
    }

    @Test
    public void theGiftToastHidesItselfAndTheFeedTakesATapAgain() {
        startHome();
        startHome();
        startHome();   // the third visit of the day, while the streak gift is open
        Ui.waitFor(() -> drawnShows("Your daily gift is waiting"));
        Ui.waitMs(6000);
        org.junit.Assert.assertFalse(drawnShows("Your daily gift is waiting"));
        Ui.tap("Open moon calendar", 0.5f, 0.5f);
        org.junit.Assert.assertEquals("MonthlyMoonCalender", Ui.current().getClass().getSimpleName());
    }
}
