package com.sellara.valmevo.newDashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage;
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.ContactUsPage;
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.FeedBackPage;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** The profile and settings hub, opened from the dashboard's profile button as a returning user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ProfileAndSettingsHubTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static void openHub() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        assertEquals(MainDashBoard.class, Ui.current().getClass());
        Ui.click("#fake_profile");
        assertEquals(NewProfileAndSettings.class, Ui.current().getClass());
    }

    /** Job 1: the hub shows its four tabs; the settings tab holds the app's preferences. */
    @Test
    public void hubShowsTabsAndSettings() {
        openHub();
        for (String tab : new String[]{"Profiles", "Astrology", "Orders", "Settings"}) assertTrue(tab, Ui.shows(tab));
        Ui.click("Settings");
        Ui.waitFor(() -> Ui.shows("Privacy policy"));
        assertTrue(Ui.shows("About us"));
    }

    /** Job 4: contact us refuses an empty form, then sends the filled one to the backend. */
    @Test
    public void contactUsRefusesEmptyAndSends() {
        openHub();
        Ui.click("#contactUs");
        assertEquals(ContactUsPage.class, Ui.current().getClass());
        Ui.click("#submit");
        assertEquals("Msg fill all fields", ShadowToast.getTextOfLatestToast());
        Ui.type("#userName", "Ada");
        Ui.type("#userMailId", "ada@example.com");
        Ui.type("#userMessage", "The moon page is lovely");
        Ui.click("#submit");
        Ui.waitFor(() -> Ui.shows("Thank you for contacting us"));
    }

    /** Job 4: the Feedback-page deep link opens the feedback form; an empty form is refused, a filled one sent. */
    @Test
    public void feedbackDeepLinkSendsForm() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Feedback-page")).setClass(Ui.app(), SplashScreen.class));
        assertEquals(FeedBackPage.class, Ui.current().getClass());
        Ui.click("#submit");
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        Ui.type("#userName", "Ada");
        Ui.type("#userMailId", "ada@example.com");
        Ui.type("#userMessage", "More tarot spreads please");
        Ui.click("#submit");
        Ui.waitFor(() -> Ui.shows("Thank you for contacting us"));
    }

    /** Job 4: a feedback the server refuses shows the server-error dialog, and the form can be sent again. */
    @Test
    public void refusedFeedbackSaysSoAndCanBeSentAgain() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Feedback-page")).setClass(Ui.app(), SplashScreen.class));
        assertEquals(FeedBackPage.class, Ui.current().getClass());
        Ui.type("#userName", "Ada");
        Ui.type("#userMailId", "ada@example.com");
        Ui.type("#userMessage", "More tarot spreads please");
        // the app pointed where the stand-in has no route: the server answers 404
        PreferenceManager.getDefaultSharedPreferences(Ui.app()).edit().putString("backend_base_url", backend.server.baseUrl() + "/down").commit();
        Ui.click("#submit");
        Ui.waitFor(() -> Ui.shows("Server error") && Ui.shows("Please try after sometime"));
        Ui.click("Ok");
        PreferenceManager.getDefaultSharedPreferences(Ui.app()).edit().putString("backend_base_url", backend.server.baseUrl()).commit();
        Ui.click("#submit");
        Ui.waitFor(() -> Ui.shows("Thank you for contacting us"));
    }

    /** Job 5: the About-us deep link shows the page with its links. */
    @Test
    public void aboutUsDeepLinkShowsLinks() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/About-us")).setClass(Ui.app(), SplashScreen.class));
        assertEquals(AboutUsPage.class, Ui.current().getClass());
        assertTrue(Ui.shows("Visit our website"));
        assertTrue(Ui.shows("Instagram"));
    }
}
