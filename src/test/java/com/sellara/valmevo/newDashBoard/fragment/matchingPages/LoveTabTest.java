package com.sellara.valmevo.newDashBoard.fragment.matchingPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The love tab (tab 3 of the dashboard): two of the user's profiles, then what they open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class LoveTabTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    public static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true;";
    /** The device's copy of the user's two profiles, as ProfileFlowViewModel stores it. */
    public static final String PROFILES = "USER_PROFILES_SF:user_profiles=["
            + "{\"id\":1,\"name\":\"Ava Stone\",\"gender\":\"female\",\"birth_date\":14,\"birth_month\":2,\"birth_year\":1994,"
            + "\"birth_hour\":8,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
            + "\"birth_timezone\":\"0\",\"is_primary\":true},"
            + "{\"id\":2,\"name\":\"Leo Hart\",\"gender\":\"male\",\"birth_date\":3,\"birth_month\":8,\"birth_year\":1992,"
            + "\"birth_hour\":17,\"birth_min\":45,\"birth_lat\":\"48.85\",\"birth_lon\":\"2.35\",\"birth_place\":\"Paris\","
            + "\"birth_timezone\":\"1\"}]";

    /** From the launcher to the love tab with first and second picked from the profile sheet. */
    public static void pickPair(String first, String second) {
        Ui.prefs(RETURNING + PROFILES);
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        Ui.click("#navigation_love");
        Ui.waitFor(() -> drawnShows("Your profile"));
        Ui.click("Your profile");
        Ui.click(first);
        Ui.click("Partner profile");
        Ui.click(second);
        Ui.click("Call to match");
        Ui.waitMs(2000);
        Ui.swipe("up");
    }

    /** Whether spec is shown once the window is drawn (lazy lists compose their rows only then). */
    public static boolean drawnShows(String spec) {
        try {
            Ui.screenshot(java.io.File.createTempFile("love", ".png"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return Ui.shows(spec);
    }

    public static String shownActivity() { return Ui.current().getClass().getSimpleName(); }

    @Test
    public void theSameProfileTwiceIsRefused() {
        pickPair("Ava Stone", "Ava Stone");
        assertEquals("MainDashBoard", shownActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("different"));
        assertTrue(!Ui.shows("Love insights"));
    }
}
