/*
 * Exercises the profile and settings hub, reached by clicking the dashboard's profile button after
 * preferences mark a signed-in returning user. For tests that need a real account,
 * googleUserWithProfile registers through the backend's HTTP API, stores the returned token in
 * preferences, and saves a Google account in Google Sign-In's storage. The tests add, pick and
 * delete a profile, sign out and back in with an emailed code, and save a language and a house
 * system, checking each where the app stores it. googleUserWithProfile must run before openHub so
 * the hub loads that user.
 */
package com.sellara.valmevo.newDashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.CoreRoutes;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.loginPage.NewLoginPage;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.testing.Ui;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
    /**
     * Runs the backend that both the app and the post helper talk to.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static void openHub() {
        // These flags skip first-run and language screens and mark the user as logged in, so the
        // splash screen leads to the dashboard.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        Ui.click("#fake_profile");
        assertEquals(NewProfileAndSettings.class, Ui.current().getClass());
    }

    /**
     * A user who signed in with Google earlier: the stand-in knows the account and its first
     * profile, the app holds the sign-in token and Google's stored account.
     */
    private void googleUserWithProfile() throws Exception {
        // The login reply nests the session token under "response".
        JsonObject login = JsonParser.parseString(post("user/google-login", "{\"name\":\"Ada\",\"email\":\"ada@example.org\"}", null)).getAsJsonObject();
        String token = login.getAsJsonObject("response").get("token").getAsString();
        post("user/profile", "{\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
                + "\"birth_hour\":8,\"birth_min\":30,\"birth_place\":\"London, United Kingdom\",\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_timezone\":\"0\"}", token);
        // The app's own requests then authenticate as the user just created.
        Ui.prefs("TOKEN=" + token);
        // Stored as the default account, so GoogleSignIn.getLastSignedInAccount returns it until
        // sign-out clears it.
        Storage.getInstance(Ui.app()).saveDefaultGoogleSignInAccount(
                GoogleSignInAccount.fromAccount(new Account("ada@example.org", "com.google")), GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    private String post(String path, String json, String token) throws Exception {
        // Every call goes to the backend's base URL under the /api.example/ prefix.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/api.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The login call passes null because no session exists yet.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and throws on an error status, which fails the test.
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Job 2: the profiles tab lists the stand-in's profiles; one is added, picked and deleted. */
    @Test
    public void profileAddedPickedAndDeleted() throws Exception {
        googleUserWithProfile();
        openHub();
        Ui.waitFor(() -> Ui.shows("Ada"));
        Ui.click("#addProfile");
        Ui.type("#userName", "Ben");
        Ui.click("#dateOfBirth");
        // OK accepts the picker's preset date.
        Ui.click("OK");
        Ui.click("#unknownTime");
        // The place is chosen in two searches: first the country, then a city within it.
        Ui.click("#birthPlace");
        Ui.click("#search_button");
        Ui.type("#search_src_text", "United Kingdom");
        Ui.click("#text1");
        Ui.click("#search_button");
        Ui.type("Search in United Kingdom", "Lond");
        Ui.waitFor(() -> Ui.shows("London"));
        Ui.click("London");
        Ui.click("#addProfile");
        // Waits until the hub is current again and lists the new profile.
        Ui.waitFor(() -> Ui.current() instanceof NewProfileAndSettings && Ui.shows("Ben"));
        Ui.click("Ben");
        // Index 1 is the second profile, the one just added; -1 below stands for no selection
        // stored.
        int ben = ProfileListManager.INSTANCE.getUserProfiles(Ui.app()).get(1).getId();
        assertEquals(ben, Ui.app().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE).getInt("selected_profile_id", -1));
        View row = (View) Ui.find("Ben");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.menu).performClick();
        Ui.settle();
        Ui.click("Delete");
        // The second click is on the Delete that appears after the first one.
        Ui.click("Delete");
        // Waits for the deletion to reach the local list, leaving only the first profile.
        Ui.waitFor(() -> ProfileListManager.INSTANCE.getUserProfiles(Ui.app()).size() == 1);
        assertTrue(Ui.shows("Ada"));
    }

    /** Job 6: the Google account signs out in settings; the user signs in again with the mailed code. */
    @Test
    public void signOutThenSignInAgainWithCode() throws Exception {
        googleUserWithProfile();
        openHub();
        assertTrue(Ui.shows("ada@example.org"));
        Ui.click("Settings");
        Ui.click("Logout");
        Ui.click("Yes");
        Ui.waitFor(() -> Ui.shows("Login"));
        // Logging out clears the account saved in setup.
        assertNull(GoogleSignIn.getLastSignedInAccount(Ui.app()));
        Ui.click("Orders");
        Ui.click("Login");
        assertEquals(NewLoginPage.class, Ui.current().getClass());
        Ui.click("Continue with email");
        Ui.type("Enter your name", "Ada");
        Ui.type("Your email", "ada@example.org");
        Ui.click("Send code");
        // Polls until the backend has recorded a code for the address; null means none has been
        // sent yet.
        Ui.waitFor(() -> CoreRoutes.codeSentTo(backend.server, "ada@example.org") != null);
        Ui.type("We sent a code to ada@example.org", CoreRoutes.codeSentTo(backend.server, "ada@example.org"));
        Ui.click("Verify");
        Ui.waitFor(() -> Ui.current() instanceof MainDashBoard);
        Ui.click("#fake_profile");
        assertTrue(Ui.shows("ada@example.org"));
        // The hub shows the first letter of the signed-in name.
        assertEquals("A", ((TextView) Ui.find("#loginFirstLater")).getText().toString());
    }

    /** Job 3: the language picked in settings is stored, the app starts again in it at the dashboard, and the hub reads it back. */
    @Test
    public void languageSavedAndReadBack() {
        openHub();
        Ui.click("Settings");
        Ui.click("Language");
        Ui.click("Français");
        // Picking a language restarts the app at the dashboard.
        assertEquals(MainDashBoard.class, Ui.current().getClass());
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
        // Clearing the device copy makes the next check pass only if the hub fetches the value
        // from the backend again.
        Ui.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        openHub();
        Ui.click("Astrology");
        Ui.waitFor(() -> "koch".equals(Ui.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("house_type", "")));
    }
}
