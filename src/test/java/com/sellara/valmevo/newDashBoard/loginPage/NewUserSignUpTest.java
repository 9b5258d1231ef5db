/*
 * Runs sign-up from NewLoginPage by emailed code, reading the code the backend recorded through
 * CoreRoutes.codeSentTo, then the question page and the first-profile form. signUp stops at the
 * form's confirmation; signUpAs picks "Birth chart" and waits for the dashboard with that
 * profile's chart, while the love choice instead goes through AddPartnerDetailForm and ends on the
 * love tab. pickLondon serves both the first-profile form and the later add-profile forms.
 */
package com.sellara.valmevo.newDashBoard.loginPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.CoreRoutes;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.AddPartnerDetailForm;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user signs in with the mailed code, answers the question page and saves the first profile. */
@RunWith(RobolectricTestRunner.class)
public class NewUserSignUpTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void mailedCodeThenFirstProfileReachTheDashboard() {
        signUpAs("Ada");
        assertEquals(MainDashBoard.class, Ui.current().getClass());
    }

    @Test
    public void secondProfileIsAddedAndPickedFromTheProfileSheet() {
        signUpAs("Ada");
        // Tapping the shown profile name opens the profile sheet, whose add button leads to the
        // new-profile form.
        Ui.click("Ada");
        Ui.click("#addprofile");
        Ui.type("#userName", "Ben");
        Ui.click("#dateOfBirth");
        Ui.click("OK");
        // Ticking unknown time means no time picker has to be filled in.
        Ui.click("#unknownTime");
        Ui.click("#birthPlace");
        pickLondon();
        Ui.click("#addProfile");
        Ui.waitFor(() -> Ui.current() instanceof MainDashBoard);
        Ui.click("Ada");
        // Picking the second profile in the sheet must switch the dashboard to its birth chart.
        Ui.click("Ben");
        Ui.waitFor(() -> Ui.shows("Ben's birth chart"));
    }

    @Test
    public void loveChoiceTakesThePartnerFormThenTheLoveTab() {
        signUp("Ada", "Love compatibility");
        Ui.waitFor(() -> Ui.current() instanceof AddPartnerDetailForm);
        Ui.type("#userName", "Ben");
        Ui.click("#addProfile");
        // Without a birth date the add button keeps the user on the form.
        assertTrue(Ui.current() instanceof AddPartnerDetailForm); // no birth date yet
        Ui.click("#dateOfBirth");
        Ui.click("OK");
        Ui.click("#unknownTime");
        Ui.click("#birthPlace");
        pickLondon();
        Ui.click("#addProfile");
        Ui.waitMs(3500); // the loader's five steps
        Ui.waitFor(() -> Ui.current() instanceof MainDashBoard);
        BottomNavigationView tabs = Ui.current().findViewById(R.id.navigation);
        // After the partner form the dashboard must open with the love tab selected.
        assertEquals(R.id.navigation_love, tabs.getSelectedItemId());
    }

    /** Picks London, United Kingdom on the place page. */
    private static void pickLondon() {
        Ui.click("#search_button");
        Ui.type("#search_src_text", "United Kingdom");
        Ui.click("#text1");
        Ui.click("#search_button");
        Ui.type("Search in United Kingdom", "Lond");
        // Waits for London to show in the city results before clicking it.
        Ui.waitFor(() -> Ui.shows("London"));
        Ui.click("London");
    }

    /** From the sign-in page: the email code, the question page and the first-profile form. */
    private void signUpAs(String name) {
        signUp(name, "Birth chart");
        Ui.waitMs(3500); // the loader's five steps
        Ui.waitFor(() -> Ui.current() instanceof MainDashBoard && Ui.shows(name + "'s birth chart"));
    }

    /** Up to the first profile's confirmation, with choice picked on the question page. */
    private void signUp(String name, String choice) {
        // Only the first-launch flags are set, with no IS_LOGGED_IN, so the app starts signed out.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false");
        Ui.start(new Intent(Ui.app(), NewLoginPage.class));
        Ui.click("Continue with email");
        Ui.type("Enter your name", name);
        Ui.type("Your email", "ada@example.org");
        Ui.click("Send code");
        // Polls until the backend has recorded a code for the address, then types that code into
        // the field labelled with the sent-to prompt.
        Ui.waitFor(() -> CoreRoutes.codeSentTo(backend.server, "ada@example.org") != null);
        Ui.type("We sent a code to ada@example.org", CoreRoutes.codeSentTo(backend.server, "ada@example.org"));
        Ui.click("Verify");
        // Up to three swipes bring the wanted card into view, stopping as soon as it shows.
        for (int i = 0; i < 3 && !Ui.shows(choice); i++) Ui.swipe("up"); // the question cards scroll
        Ui.click(choice);
        Ui.click("#proceedBtn");
        Ui.type("Your name", name);
        Ui.click("Next");
        Ui.click("Female");
        Ui.click("Single");
        Ui.click("Next");
        Ui.click("DD/MM/YYYY");
        Ui.click("OK");
        Ui.click("Don't know");
        Ui.click("Next");
        Ui.click("Select your birth place");
        pickLondon();
        // The time zone shows once the chosen place has been resolved; Next is pressed only after
        // that.
        Ui.waitFor(() -> Ui.shows("UTC+00:00"));
        Ui.click("Next");
        Ui.click("Looks good");
    }
}
