package com.sellara.valmevo.activity.addProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.sellara.valmevo.ProfileList.AllProfileList;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.ConfirmProfileBottomSheetDialog;
import com.sellara.valmevo.activity.countrySelection.CountrySelectionActivity;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.activity.natalChart.NatalChart;
import com.sellara.valmevo.activity.placeSelection.PlaceSelectionActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.testing.Ui;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The older version's profile screens, started by name: nothing in the current app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OlderProfilesTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static List<User> stored() {
        return AppDatabase.getInstance(Ui.app()).appDatabaseObject().readUser();
    }

    /** Stores these profiles alone, each born 12 May 1990, 08:30 in Delhi. */
    private static void storeProfiles(String... names) {
        AppDatabase.getInstance(Ui.app()).clearAllTables();
        for (String name : names) {
            User u = new User();
            u.setName(name); u.setGender("1"); u.setDate("12"); u.setMonth("5"); u.setYear("1990");
            u.setHour("8"); u.setMinute("30"); u.setCity_name("Delhi, India"); u.setLatitude("28.61");
            u.setLongitude("77.2"); u.setTimezone("5.5"); u.setColumn_2("1");
            AppDatabase.getInstance(Ui.app()).appDatabaseObject().addUser(u);
        }
    }

    /** Opens the older add-profile form and fills in Ada, the dialogs' date and time and the picked city. */
    private static void fillNewProfileAt(String typed, String country, String city) {
        AppDatabase.getInstance(Ui.app()).clearAllTables();
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false");
        Ui.start(new Intent(Ui.app(), AddProfile.class).setAction("natal_activity"));
        Ui.type("#userName", "Ada");
        Ui.click("#dateOfBirth");
        Ui.click("OK");
        Ui.click("#birthTime");
        Ui.click("OK");
        Ui.click("#birthPlace");
        Ui.click("#search_button");
        Ui.type("#search_src_text", typed);
        Ui.click(country);
        Ui.click("#search_button");
        Ui.type("#citySearchView", city);
        Ui.waitFor(() -> Ui.shows(city + ", " + country));
        Ui.click(city + ", " + country);
    }

    /** Job 2: a profile is filled in, its place picked, confirmed on the sheet, stored, and its natal chart opens. */
    @Test
    public void profileAddedThroughPlacePickerAndConfirmSheet() {
        fillNewProfileAt("Franc", "France", "Paris");
        Ui.click("#addProfile");
        Ui.click("#correct");
        Ui.waitFor(() -> Ui.current() instanceof NatalChart);
        assertEquals("Ada", stored().get(0).getName());
        assertEquals("Paris, France", stored().get(0).getCity_name());
        // Job 3: the natal chart's first tab, computed by the stand-in for the stored birth data.
        Ui.waitFor(() -> Ui.shows("#sunSign") && Ui.shows("Paris, France"));
        assertTrue(((TextView) Ui.find("#sunSign")).getText().toString().startsWith("Sun in "));
        assertTrue(Ui.shows("Planetory position"));
    }

    /** The natal chart's house table: a tapped house opens its details. */
    @Test
    public void houseRowOpensItsDetails() {
        storeProfiles("Ada");
        Ui.start(new Intent(Ui.app(), AllProfileList.class));
        Ui.click("Ada");
        Ui.waitFor(() -> Ui.shows("#sunSign"));
        Ui.click("House cusp");
        Ui.waitFor(() -> Ui.shows("1St House"));
        Ui.click("1St House");
        Ui.waitFor(() -> Ui.shows("#heading"));
        assertEquals("House 1", ((TextView) Ui.find("#heading")).getText().toString());
    }

    /** The Google account signed in (null: signed out) as Play services keeps it, its in-process copy read again. */
    private static void googleAccount(String email) throws ReflectiveOperationException {
        if (email == null) Storage.getInstance(Ui.app()).clear();
        else Storage.getInstance(Ui.app()).saveDefaultGoogleSignInAccount(
                GoogleSignInAccount.fromAccount(new Account(email, "com.google")), GoogleSignInOptions.DEFAULT_SIGN_IN);
        Field cached = Class.forName("com.google.android.gms.auth.api.signin.internal.zbn").getDeclaredField("zbd");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** Ada stored, a Google account signed in: her chart's profile list, and its sync tapped. */
    private void syncAdaFromTheChartsProfileList() throws ReflectiveOperationException {
        storeProfiles("Ada");
        googleAccount("ada@example.org");
        Ui.start(new Intent(Ui.app(), AllProfileList.class));
        Ui.click("Ada");
        // the action bar's profile name opens the list (the chart's own header repeats its id)
        ((androidx.appcompat.app.AppCompatActivity) Ui.current()).getSupportActionBar().getCustomView()
                .findViewById(R.id.profileListDialog).performClick();
        Ui.settle();
        Ui.click("#profileSync");
    }

    /** Job 2: a profile uploaded from the chart's profile list stays marked uploaded (its cloud green) when the list is searched. */
    @Test
    public void profileListSyncStaysMarked() throws ReflectiveOperationException {
        try {
            syncAdaFromTheChartsProfileList();
            int green = ContextCompat.getColor(Ui.app(), R.color.cloud_color_green);
            Ui.waitFor(() -> ((ImageView) Ui.find("#profileSync")).getImageTintList().getDefaultColor() == green);
            Ui.type("#search", "Ad");
            assertEquals(green, ((ImageView) Ui.find("#profileSync")).getImageTintList().getDefaultColor());
        } finally {
            googleAccount(null);
        }
    }

    /** Job 2: an upload from the chart's profile list that the account service fails leaves the row unsynced and the list open. */
    @Test
    public void profileListSyncFailureLeavesTheRowUnsynced() throws ReflectiveOperationException {
        List<?> routes = ReflectionHelpers.getField(backend.server, "routes");
        routes.removeIf(e -> String.join("/", ReflectionHelpers.<String[]>getField(e, "segments")).equals("services/western_account_sync.php"));
        try {
            syncAdaFromTheChartsProfileList();
            assertEquals(0, stored().get(0).getServer_id());
            assertTrue(Ui.shows("#profileSync"));
        } finally {
            googleAccount(null);
        }
    }

    /** Job 2: advanced settings saved untouched keep a western place's longitude west. */
    @Test
    public void advanceSettingsKeepTheHemisphere() {
        fillNewProfileAt("Spai", "Spain", "Madrid");
        Ui.click("#advanceSettings");
        Ui.click("#saveBtn");
        Ui.click("#addProfile");
        Ui.click("#correct");
        Ui.waitFor(() -> Ui.current() instanceof NatalChart);
        assertTrue(stored().get(0).getLongitude().startsWith("-"));
    }

    /** The confirm sheet's menu: a picked item keeps the sheet's profile as the selected one. */
    @Test
    public void confirmSheetMenuItemSelectsTheSheetsProfile() {
        storeProfiles("Ada", "Ben");
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false");
        AddProfile host = (AddProfile) Ui.start(new Intent(Ui.app(), AddProfile.class).setAction("natal_activity"));
        ConfirmProfileBottomSheetDialog sheet = ConfirmProfileBottomSheetDialog.newInstance(stored().get(1));
        sheet.show(host.getSupportFragmentManager(), "bottom");
        Ui.settle();
        sheet.clickItem(5);
        String ben = String.valueOf(stored().get(1).getId());
        assertEquals(ben, PreferenceManager.getDefaultSharedPreferences(Ui.app()).getString("SELECTED_PROFILE_ID", ""));
    }

    /** The confirm sheet's menu: daily horoscope for a profile born 22 November opens Scorpio's. */
    @Test
    public void confirmSheetDailyHoroscopeCoversTheTwentySecondOfNovember() {
        storeProfiles("Ada");
        AddProfile host = (AddProfile) Ui.start(new Intent(Ui.app(), AddProfile.class).setAction("natal_activity"));
        User ada = stored().get(0);
        ada.setDate("22"); ada.setMonth("11");
        ConfirmProfileBottomSheetDialog sheet = ConfirmProfileBottomSheetDialog.newInstance(ada);
        sheet.show(host.getSupportFragmentManager(), "bottom");
        Ui.settle();
        sheet.clickItem(2);
        Intent horoscope = shadowOf(host).getNextStartedActivity();
        assertEquals("scorpio", horoscope == null ? null : horoscope.getStringExtra("signName"));
    }

    /** Job 2: the profile list searches by name and opens the picked profile's chart; the country picker hands back its pick. */
    @Test
    public void profileListAndCountryPicker() {
        storeProfiles("Ada", "Ben");
        Ui.start(new Intent(Ui.app(), AllProfileList.class));
        Ui.type("#search", "be");
        assertTrue(Ui.shows("Ben"));
        assertTrue(!Ui.shows("Ada"));
        Ui.click("Ben");
        String ben = String.valueOf(stored().get(1).getId());
        assertEquals(ben, PreferenceManager.getDefaultSharedPreferences(Ui.app()).getString("SELECTED_PROFILE_ID", ""));
        assertEquals(NatalChart.class, Ui.current().getClass());

        Activity picker = Ui.start(new Intent(Ui.app(), CountrySelectionActivity.class));
        Ui.click("#search_button");
        Ui.type("#search_src_text", "Franc");
        Ui.click("France");
        assertEquals("France", shadowOf(picker).getResultIntent().getStringExtra("country_name"));
    }

    /** Job 2: MainActivity's profile tab, searched by name, deletes the row picked from the results. */
    @Test
    public void profileTabDeletesTheSearchedRow() {
        storeProfiles("Ada", "Ben");
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;SELECTED_PROFILE_ID=0");
        Ui.start(new Intent(Ui.app(), MainActivity.class));
        Ui.click("Profile");
        Ui.waitFor(() -> Ui.shows("Ben"));
        Ui.type("#search", "ad");
        Ui.waitFor(() -> !Ui.shows("Ben"));
        Ui.click("#menu");
        Ui.click(Ui.app().getString(R.string.delete));
        Ui.click(Ui.app().getString(R.string.delete));
        Ui.waitFor(() -> stored().size() == 1);
        assertEquals("Ben", stored().get(0).getName());
    }

    /** Job 2: both place pickers hand back a custom place typed as degrees and minutes, west negative, no country picked. */
    @Test
    public void placePickersHandBackACustomPlace() {
        for (Class<?> picker : new Class<?>[] {PlaceSelectionActivity.class,
                com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity.class}) {
            Activity shown = Ui.start(new Intent(Ui.app(), picker));
            Ui.click("#addCustomPlace");
            Ui.type("#latDegree", "51");
            Ui.type("#latMinute", "30");
            Ui.type("#longDegree", "0");
            Ui.type("#longMinute", "7");
            Ui.click("#west");
            Ui.type("#searchCity", "Greenwich");
            Ui.click("#done");
            assertTrue(shown.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
            Intent result = shadowOf(shown).getResultIntent();
            assertEquals(51.5, Double.parseDouble(result.getStringExtra("lat")), 1e-9);
            assertEquals(-7 / 60.0, Double.parseDouble(result.getStringExtra("lang")), 1e-9);
            assertEquals("Greenwich", result.getStringExtra("city_name"));
            assertEquals("", result.getStringExtra("country_name"));
        }
    }

    /** Job 2: a row tapped in the country picker's filtered list hands back that country's code. */
    @Test
    public void countryPickerHandsBackTheCodeOfTheFilteredRow() {
        Activity picker = Ui.start(new Intent(Ui.app(), CountrySelectionActivity.class));
        Ui.click("#search_button");
        Ui.type("#search_src_text", "Franc");
        Ui.click("France");
        assertEquals("FR", shadowOf(picker).getResultIntent().getStringExtra("iso_code"));
    }
}
