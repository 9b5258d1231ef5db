package com.sellara.valmevo.activity.splashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.LandingPageOne;
import com.sellara.valmevo.activity.createProfileSlider.CreateProfileSlider;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.activity.zodiacPrediction.NewDailyZodiacPrediction;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.fragments.mainActivity.ProfileListFrag;
import com.sellara.valmevo.newDashBoard.loginPage.LanguageSelectScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The older version's launcher (SplashActivity), started by name: nothing in the current app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OlderLauncherFlowTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false";

    /** Job 1: a first start goes to the language page, a start without profiles to the profile slider. */
    @Test
    public void newUserAndUserWithoutProfile() {
        // The database object is a static of the app: a profile stored by another test of this JVM stays in it.
        AppDatabase.getInstance(Ui.app()).clearAllTables();
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Ui.app(), SplashActivity.class));
        assertEquals(CreateProfileSlider.class, Ui.current().getClass());
        Ui.prefs("FIRST_TIME_USER=bool:true");
        Ui.start(new Intent(Ui.app(), SplashActivity.class));
        assertEquals(LanguageSelectScreen.class, Ui.current().getClass());
    }

    /** Job 1: with a stored profile the splash opens MainActivity; its bottom navigation swaps the tabs. */
    @Test
    public void storedProfileOpensMainActivityTabs() {
        User u = new User();
        u.setName("Ada"); u.setGender("1"); u.setDate("12"); u.setMonth("5"); u.setYear("1990");
        u.setHour("8"); u.setMinute("30"); u.setCity_name("Delhi, India"); u.setLatitude("28.61");
        u.setLongitude("77.2"); u.setTimezone("5.5"); u.setColumn_2("1");
        AppDatabase.getInstance(Ui.app()).appDatabaseObject().addUser(u);
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Ui.app(), SplashActivity.class));
        assertEquals(MainActivity.class, Ui.current().getClass());
        Ui.click("Profile");
        Ui.waitFor(() -> Ui.shows("Ada"));
        Ui.click("Settings");
        Ui.waitFor(() -> Ui.shows("Language"));
        assertTrue(Ui.shows("Privacy policy"));
    }

    private static User storeProfile(String date, String month) {
        User u = new User();
        u.setName("Ada"); u.setGender("1"); u.setDate(date); u.setMonth(month); u.setYear("1990");
        u.setHour("8"); u.setMinute("30"); u.setCity_name("Delhi, India"); u.setLatitude("28.61");
        u.setLongitude("77.2"); u.setTimezone("5.5"); u.setColumn_2("1");
        AppDatabase.getInstance(Ui.app()).clearAllTables();
        AppDatabase.getInstance(Ui.app()).appDatabaseObject().addUser(u);
        return AppDatabase.getInstance(Ui.app()).appDatabaseObject().readUser().get(0);
    }

    /** Job 1: a reports push that carries no landing id opens the reports landing page. */
    @Test
    public void reportsPushWithoutLandingIdOpensTheLandingPage() {
        storeProfile("12", "5");
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Ui.app(), SplashActivity.class).putExtra("type", "REPORTS"));
        assertEquals(LandingPageOne.class, Ui.current().getClass());
    }

    /** Job 1: the home tab's prediction card opens the daily prediction of a profile born on 22 November. */
    @Test
    public void predictionCardOpensSagittariusForTwentySecondOfNovember() {
        User u = storeProfile("22", "11");
        Ui.prefs(RETURNING + ";SELECTED_PROFILE_ID=" + u.getId());
        Ui.start(new Intent(Ui.app(), SplashActivity.class));
        assertEquals(MainActivity.class, Ui.current().getClass());
        Ui.click("#prediction");
        assertEquals(NewDailyZodiacPrediction.class, Ui.current().getClass());
        assertEquals("sagittarius", Ui.current().getIntent().getStringExtra("signName"));
    }

    /** Job 1: after the screen turns, MainActivity shows the content of the tab that stays selected. */
    @Test
    public void turnedScreenShowsTheSelectedTabsContent() {
        storeProfile("12", "5");
        Ui.prefs(RETURNING);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.profile);
        Ui.settle();
        main.recreate();
        Ui.settle();
        assertEquals(R.id.profile, ((BottomNavigationView) main.get().findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ProfileListFrag);
    }
}
