/*
 * Opens calculator screens the way a push would, by starting SplashScreen with a "type" extra, and
 * waits for each calculator's result text. Before every test, the Ui.Backend rule's server is
 * given a returning user with one profile, so the splash can route past sign-in. The helpers are
 * public and static, so other test classes can call them without an instance of this class.
 */
package com.sellara.valmevo.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculators, opened from their push types through the splash for a signed-in user with one profile. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Semicolon-separated name=type:value preferences for a user who is logged in and past the
     * first-run, language and initial-flow screens.
     */
    public static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    /** The device's copy of that profile, as ProfileFlowViewModel stores it once the dashboard has loaded it. */
    public static final String STORED_PROFILES = "USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\","
            + "\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,\"birth_year\":1990,\"birth_hour\":8,"
            + "\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
            + "\"birth_timezone\":\"0\",\"is_primary\":true}]";

    /** A user signed in with one profile (born 10 Dec 1990, 08:30 UT, London) on the stand-in, as the start command's -Dprofile makes it. */
    public static void signedInWithProfile(Ui.Backend backend) throws IOException {
        backend.returningUser("Ada;female;1990-12-10;08:30;London");
    }

    public static void post(Ui.Backend backend, String path, String form) throws IOException {
        // Every path is prefixed with /api.example on the server's base URL, so callers pass only
        // the route after it: "/x" posts to baseUrl + "/api.example/x".
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/api.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body stream is closed before getResponseCode sends the request. Any status other
        // than 200 fails the calling test.
        try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        assertEquals(200, c.getResponseCode());
    }

    private static void open(String type) {
        // Tests differ only in the type extra the splash reads, and each waits for the text of the
        // calculator that type should open.
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", type));
    }

    @Before
    public void profile() throws IOException {
        signedInWithProfile(backend);
    }

    @Test
    public void big3ShowsSunMoonRisingAndTheInfoSheet() {
        open("BIG_3");
        Ui.waitFor(() -> Ui.shows("Sun Sign"));
        assertTrue(Ui.shows("Moon Sign"));
        assertTrue(Ui.shows("Ascendant Sign"));
        Ui.click("Sun Sign");
        Ui.waitFor(() -> Ui.shows("With the Sun in Sagittarius"));
    }

    @Test
    public void junoShowsThePartnerIdealForTheProfile() {
        open("JUNO");
        Ui.waitFor(() -> Ui.shows("Your partner ideal"));
    }

    @Test
    public void lunarNodesShowTheNorthNodePath() {
        open("LUNAR_NODES");
        Ui.waitFor(() -> Ui.shows("North Node in"));
    }

    @Test
    public void chineseZodiacOfA1990BirthIsTheMetalHorse() {
        // Unlike the other tests, this one starts the activity directly instead of going through
        // the splash. The expected Horse and Metal come from the profile registered in @Before.
        Ui.start(new Intent(Ui.app(), com.sellara.valmevo.calculators.ui.ChineseCalculatorActivity.class));
        Ui.waitFor(() -> Ui.shows("Horse"));
        assertTrue(Ui.shows("Metal"));
    }
}
