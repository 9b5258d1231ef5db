/*
 * Checks that choosing another day on the home date strip reloads the astro-pulse card for that
 * day. startHomeWithProfile seeds a returning user with one stored profile and launches the splash
 * screen. drawnShows draws the window to a file before each text lookup. WITH_PROFILE is
 * package-visible and is reused by other home tests.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

/** The home date strip: picking another day loads that day's astro-pulse card (DashboardAstroPulseDateViewModel). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AstroPulseDateStripTest {
    /**
     * Provides the backend server that home loads its feed from.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static boolean drawnShows(String text) {
        // Drawing the window places the cards of lazy lists before Ui.shows reads them. The
        // IOException is rethrown as an AssertionError so this helper fits in a Ui.waitFor lambda.
        // Each call overwrites the same file.
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    /** A returning user whose stored profile Ada (id 1) is selected. */
    static final String WITH_PROFILE = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
            + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;SELECTED_PROFILE_SF:selected_profile_id=int:1;"
            + "USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,"
            + "\"birth_year\":1990,\"birth_hour\":14,\"birth_min\":30,\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\","
            + "\"birth_place\":\"London\",\"birth_timezone\":\"0.0\",\"is_primary\":true}]";

    /**
     * The profile preferences must be written before the splash screen starts. The fixed
     * three-second wait gives home time to come up before the first check.
     */
    static void startHomeWithProfile() {
        Ui.prefs(WITH_PROFILE);
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
    }

    @Test
    public void pickingTomorrowLoadsTomorrowsAstroPulse() {
        startHomeWithProfile();
        // Both dates are read once, so the expected texts use LocalDate's ISO year-month-day form.
        // The click uses only the day number: on the 14th the test taps the cell labelled 15.
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        Ui.waitFor(() -> drawnShows("Your energy on " + today));
        Ui.click(String.valueOf(tomorrow.getDayOfMonth()));
        Ui.waitFor(() -> drawnShows("Your energy on " + tomorrow));
    }
}
