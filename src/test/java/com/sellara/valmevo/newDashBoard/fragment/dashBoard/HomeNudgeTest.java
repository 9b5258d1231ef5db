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
}
