package com.sellara.valmevo.newDashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sellara.valmevo.activity.addProfile.AddProfile;
import com.sellara.valmevo.activity.mainActivity.MainActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The hub's profiles and settings tabs, opened from the dashboard's profile button as a returning user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HubProfilesAndSettingsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static void openHub() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        Ui.click("#fake_profile");
        assertEquals(NewProfileAndSettings.class, Ui.current().getClass());
    }

    private static List<User> stored() {
        return AppDatabase.getInstance(Ui.app()).appDatabaseObject().readUser();
    }

    /** Job 2: a profile is added through the form, listed, picked as the selected one, and then can't be deleted. */
    @Test
    public void profileAddedSelectedAndKeptFromDelete() {
        openHub();
        Ui.click("#addprofile");
        assertEquals(AddProfile.class, Ui.current().getClass());
        Ui.type("#userName", "Ada");
        Ui.click("#dateOfBirth");
        Ui.click("OK");
        Ui.click("#birthTime");
        Ui.click("OK");
        Ui.click("#birthPlace");
        Ui.click("#search_button");
        Ui.type("#search_src_text", "Franc");
        Ui.click("France");
        Ui.click("#search_button");
        Ui.type("#citySearchView", "Paris");
        Ui.waitFor(() -> Ui.shows("Paris, France"));
        Ui.click("Paris, France");
        Ui.click("#addProfile");
        Ui.click("#correct");
        assertEquals(NewProfileAndSettings.class, Ui.current().getClass());
        assertEquals("Ada", stored().get(0).getName());
        // The list is read when the tab is shown.
        Ui.click("Astrology");
        Ui.click("Profiles");
        Ui.waitFor(() -> Ui.shows("Ada"));

        Ui.click("Ada");
        Ui.click("Numerology");
        String id = String.valueOf(stored().get(0).getId());
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(Ui.app()).getString("SELECTED_PROFILE_ID", ""));
        Ui.back();
        Ui.click("#menu");
        Ui.click("Delete");
        Ui.click("Delete");
        assertEquals("You can't delete the selected profile", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }

    /** Job 3: the language picked in settings is stored, the app starts again in it, and the hub reads it back. */
    @Test
    public void languageSavedAndReadBack() {
        openHub();
        Ui.click("Settings");
        Ui.click("Language");
        Ui.click("Français");
        assertEquals(MainActivity.class, Ui.current().getClass());
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(Ui.app()).getString("language_type", ""));
        openHub();
        Ui.click("Settings");
        assertTrue(Ui.shows("Français"));
    }

    /** Job 3: an astrological setting is saved to the backend and the device, and read back from the backend. */
    @Test
    public void houseSystemSavedAndReadBack() {
        openHub();
        Ui.click("Astrology");
        Ui.click("Koch");
        Ui.waitFor(() -> "Settings saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("koch", Ui.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("house_type", ""));
        Ui.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        openHub();
        Ui.click("Astrology");
        Ui.waitFor(() -> "koch".equals(Ui.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("house_type", "")));
    }
}
