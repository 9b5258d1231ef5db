/*
 * Starts the app as a returning user with two stored profiles, lets the splash hand off to
 * MainDashBoard, and opens the birth chart tab before each test. One test switches profile in the
 * picker and polls the charts view model for the new chart. The other steps the solar return year
 * picker one year forward. RETURNING_USER and openBirthChartTab are public static, and other tests
 * in this package build on them.
 */
package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.sellara.valmevo.chartTab.viewmodel.ChartsViewModelV3;
import com.sellara.valmevo.chartTab.viewmodel.Resource;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/** The birth chart tab of the dashboard (NewBirthFragment hosting ModifyBirthFragmentV3), as a returning user opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class BirthChartTabTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Both profiles come from profile(), so they share birth time, place and timezone and differ
     * only in id, name, date and primary flag. Id 1 is preselected.
     */
    public static final String RETURNING_USER = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true;SELECTED_PROFILE_SF:selected_profile_id=int:1;"
            + "USER_PROFILES_SF:user_profiles=[" + profile(1, "Ada", 10, 12, 1990, true) + "," + profile(2, "Ben", 4, 7, 1985, false) + "]";

    /**
     * Builds the JSON by concatenation with the name inserted unescaped, so names must not contain
     * quotes. Every profile gets female gender, a 14:30 birth time and London coordinates.
     */
    static String profile(int id, String name, int day, int month, int year, boolean primary) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"gender\":\"female\",\"birth_date\":" + day
                + ",\"birth_month\":" + month + ",\"birth_year\":" + year + ",\"birth_hour\":14,\"birth_min\":30,"
                + "\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\",\"birth_place\":\"London\","
                + "\"birth_timezone\":\"0.0\",\"is_primary\":" + primary + "}";
    }

    /** Starts the app as a returning user and opens the birth chart tab. */
    public static void openBirthChartTab() {
        Ui.prefs(RETURNING_USER);
        // Ui.start returns the activity reached once the splash hands off. A returning user must
        // end on MainDashBoard, not on sign-in or onboarding.
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class)) instanceof MainDashBoard);
        Ui.click("#navigation_birth_chart");
        // A fixed pause lets the tab's fragments load before any test body runs.
        Ui.waitMs(2000);
    }

    @Before
    public void open() {
        openBirthChartTab();
    }

    @Test
    public void natalChartFollowsTheSelectedProfile() {
        Ui.waitFor(() -> Ui.shows("Ada's birth chart") && Ui.shows("Sun in Sagittarius"));
        Ui.click("Ada");
        Ui.click("Ben");
        // The charts view model the tab shows holds the stand-in's answer for the profile picked.
        ChartsViewModelV3 charts = new ViewModelProvider((MainDashBoard) Ui.current()).get(ChartsViewModelV3.class);
        // The data is serialised with Gson so the sign text can be found without depending on the
        // data class's fields. The wait only ends once the value is a Success.
        Ui.waitFor(() -> charts.getBirthChartData().getValue() instanceof Resource.Success
                && new Gson().toJson(charts.getBirthChartData().getValue().getData()).contains("Sun in Cancer"));
    }

    @Test
    public void solarReturnYearPickerAsksForThatYear() {
        // Uses the device clock, so labels move with it. In year Y the picker starts on "Y - Y+1",
        // and choosing "Y+1 - Y+2" must retitle the screen to "Solar return Y+1".
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Ui.click("Solar return");
        Ui.waitFor(() -> Ui.shows("Solar return " + year));
        Ui.click(year + " - " + (year + 1));
        Ui.click((year + 1) + " - " + (year + 2));
        Ui.waitFor(() -> Ui.shows("Solar return " + (year + 1)));
    }
}
