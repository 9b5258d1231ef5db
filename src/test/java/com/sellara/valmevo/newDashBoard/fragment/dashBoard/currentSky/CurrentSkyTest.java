package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.sellara.valmevo.newDashBoard.activity.transit.TransitTest;
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheet;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The current sky page: the selected profile's transits, planets and aspects tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CurrentSkyTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** The user and profile the app would have made at sign-in, made on the stand-in directly. */
    private void post(String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            assertTrue(path, c.getResponseCode() == 200);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Nothing in the app opens CurrentSky (the home loader's "transit" key opens TransitHost): it is hosted by name. */
    private void openCurrentSky() {
        Ui.prefs(TransitTest.RETURNING_USER);
        post("/api.example/user/profile/guest", "{}");
        post("/api.example/user/profile", "{\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,\"birth_year\":1990,"
                + "\"birth_hour\":14,\"birth_min\":30,\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\",\"birth_place\":\"London\",\"birth_timezone\":\"0.0\"}");
        AppCompatActivity host = (AppCompatActivity) Ui.start(new Intent(Ui.app(), AppCompatActivity.class));
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CurrentSky()).commitNow();
        Ui.waitFor(() -> Ui.shows("Sun in your"));
    }

    @Test
    public void currentSkyShowsTheProfilesTransitingPlanetsAndAspects() {
        openCurrentSky();
        assertTrue(Ui.shows("Ada"));
        Ui.click("Aspects");
        Ui.waitFor(() -> Ui.shows(" natal "));
    }

    /** The planets' degrees shown (general sky), e.g. "24°09' Sagittarius". */
    private static List<String> degrees() {
        return Ui.texts().stream().filter(t -> t.matches("\\d+°\\d+' \\w+( Rx)?")).collect(Collectors.toList());
    }

    /** Picks a three-day range from ten days ahead on the date sheet; gives the start as the page shows it. */
    private static String pickRangeInTenDays() {
        LocalDate from = LocalDate.now().plusDays(10), to = from.plusDays(2);
        DateTimeFormatter typed = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        Ui.click("#ll_date_time");
        Ui.click("Date range");
        Ui.click("#all_date_select");
        Ui.click("#mtrl_picker_header_toggle");
        Ui.type("Start date", from.format(typed));
        Ui.type("End date", to.format(typed));
        Ui.click("#confirm_button");
        Ui.click("Continue");
        String shown = from.getDayOfMonth() + " " + from.format(DateTimeFormatter.ofPattern("MMM, yyyy", Locale.ENGLISH));
        return shown;
    }

    /** The "Current sky" switch, then a date range from the date sheet, then a place from the app's place search. */
    @Test
    public void currentSkyFollowsThePickedDatesAndPlace() {
        openCurrentSky();
        Ui.click("Current sky");
        Ui.waitFor(() -> degrees().size() == 10 && Ui.shows("London,England,United Kingdom"));
        List<String> today = degrees();

        String shown = pickRangeInTenDays();
        Ui.waitFor(() -> Ui.shows(shown) && degrees().size() == 10 && !degrees().equals(today));
        List<String> later = degrees();

        Ui.click("#place");
        Ui.click("#search_button");
        Ui.type("#search_src_text", "Franc");
        Ui.click("France");
        Ui.click("#search_button");
        Ui.type("#citySearchView", "Paris");
        Ui.waitFor(() -> Ui.shows("Paris, France"));
        Ui.click("Paris, France");
        Ui.waitFor(() -> Ui.shows("Sky over France, Paris. Change place") && degrees().size() == 10 && !degrees().equals(later));
        assertTrue(Ui.shows("Paris, France") && Ui.shows(shown));
        assertEquals("France, Paris", Ui.app().getSharedPreferences("MyPrefs", 0).getString("place", ""));
    }

    /** The page's type sheet, open while the activity is made again (a turned screen), comes back without a crash. */
    @Test
    public void typeSheetComesBackAfterATurnedScreen() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new CommonDropDownBottomSheet(List.of(new kotlin.Pair<>("Transit", "")), 0, (Function1<Integer, Unit>) position -> Unit.INSTANCE)
                .show(host.get().getSupportFragmentManager(), null);
        Ui.settle();
        host.recreate();
        Ui.settle();
        assertTrue(host.get().getSupportFragmentManager().getFragments().get(0) instanceof CommonDropDownBottomSheet);
    }

    /** A date range, then the page made again in the same activity (whose view model keeps the range): the range's sky again. */
    @Test
    public void aChosenRangeStaysWhenThePageIsMadeAgain() {
        openCurrentSky();
        Ui.click("Current sky");
        Ui.waitFor(() -> degrees().size() == 10);
        List<String> today = degrees();
        String shown = pickRangeInTenDays();
        Ui.waitFor(() -> Ui.shows(shown) && degrees().size() == 10 && !degrees().equals(today));
        List<String> later = degrees();

        ((AppCompatActivity) Ui.current()).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new CurrentSky()).commitNow();
        Ui.waitFor(() -> Ui.shows("Sun in your"));
        Ui.click("Current sky");
        Ui.waitFor(() -> degrees().size() == 10 && Ui.shows(shown));
        assertEquals(later, degrees());
    }
}
