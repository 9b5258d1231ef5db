/*
 * Checks that the community card on home opens the community screen. startHome seeds a returning
 * user with one stored profile, launches the splash screen, and dismisses the ritual popup if it
 * is showing. scrollTo swipes up until the card is drawn, and the test then clicks the card and
 * checks which activity is on top.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import static org.junit.Assert.assertEquals;

import com.sellara.valmevo.testing.Ui;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home: the community card opens the community. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeCommunityCardTest {
    /**
     * Provides the backend server that home loads its cards from.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static boolean drawnShows(String text) {
        // The screenshot draws the window so the lazy feed places its cards before the lookup; the
        // checked exception becomes an AssertionError so the helper can run inside lambdas.
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    /** A returning user with one profile on home; the first visit's ritual popup is started. */
    private static void startHome() {
        // This is the same preference string as AstroPulseDateStripTest.WITH_PROFILE: profile 1,
        // Ada, is stored and selected.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;SELECTED_PROFILE_SF:selected_profile_id=int:1;"
                + "USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,"
                + "\"birth_year\":1990,\"birth_hour\":14,\"birth_min\":30,\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\","
                + "\"birth_place\":\"London\",\"birth_timezone\":\"0.0\",\"is_primary\":true}]");
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
        // The check makes the click optional, so a run where the popup does not show still reaches
        // the feed.
        if (Ui.shows("Start ritual")) Ui.click("Start ritual"); // the first visit of the day only
    }

    private static void scrollTo(String text) {
        // scrollTo never fails on its own: after twelve swipes without the text being drawn, it
        // simply returns.
        for (int i = 0; i < 12 && !drawnShows(text); i++) Ui.swipe("up");
    }

    @Test
    public void communityCardOpensTheCommunity() {
        startHome();
        Ui.waitMs(6000); // the day's reminder nudge closes itself after five seconds
        scrollTo("Visit the community");
        Ui.click("Visit the community");
        // The activity is compared by simple name, so the test needs no import of its class.
        assertEquals("CommunityActivity", Ui.current().getClass().getSimpleName());
    }
}
