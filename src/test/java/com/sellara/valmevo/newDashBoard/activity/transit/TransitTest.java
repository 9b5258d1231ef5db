package com.sellara.valmevo.newDashBoard.activity.transit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHost;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Transits, opened from the TRANSIT push as the splash opens it, for a user whose transit place is London. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TransitTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static final String RETURNING_USER = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true;USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\","
            + "\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,\"birth_year\":1990,\"birth_hour\":14,\"birth_min\":30,"
            + "\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\",\"birth_place\":\"London\",\"birth_timezone\":\"0.0\",\"is_primary\":true}]";

    private static void openFromPush(String place) {
        Ui.prefs(RETURNING_USER + place);
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "TRANSIT")) instanceof TransitHost);
        Ui.waitMs(3000);
    }

    @Test
    public void globalTransitsLoadForTheChosenRange() {
        openFromPush(";MyPrefs:place_lat=51.5074;MyPrefs:place_lon=-0.1278;MyPrefs:timeZone=0.0");
        assertFalse(Ui.shows("This Week's aspects"));
        Ui.click("Weekly");
        Ui.waitMs(2000);
        Ui.waitFor(() -> Ui.shows("This Week's aspects") && Ui.shows("See all ("));
    }

    @Test
    public void withoutAPlaceNoTransitsAreAsked() {
        openFromPush("");
        assertTrue(Ui.texts().toString(), Ui.shows("Transit location not selected"));
        assertFalse(Ui.shows("See all ("));
    }
}
