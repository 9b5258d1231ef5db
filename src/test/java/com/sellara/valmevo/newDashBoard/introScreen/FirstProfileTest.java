/*
 * Checks onboarding after sign-in: UserQuestionPage holds the user until a choice is picked, and
 * SliderProfilePageV2's paged form rejects a blank name, steps back one page on system back, and
 * forwards the picked birth time. Labels are read from string resources through text, so the
 * clicks match the app's current language. The last test reads the Bundle the form passes to
 * AstrologicalLoader.
 */
package com.sellara.valmevo.newDashBoard.introScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.introScreen.onboardingV2.SliderProfilePageV2;
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.UserQuestionPage;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** After sign-in: the question page needs a choice, and the first-profile form refuses a name too short. */
@RunWith(RobolectricTestRunner.class)
public class FirstProfileTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Resolves a string resource against the application's current configuration.
     */
    private static String text(int id) { return Ui.app().getString(id); }

    @Test
    public void questionNeedsAChoiceAndTheFormRefusesAnEmptyName() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true");
        Ui.start(new Intent(Ui.app(), UserQuestionPage.class));
        Ui.click("#proceedBtn");
        // Proceeding with no choice must leave the user on the question page.
        assertEquals(UserQuestionPage.class, Ui.current().getClass());

        Ui.click(text(R.string.birth_chart));
        Ui.click("#proceedBtn");
        assertEquals(SliderProfilePageV2.class, Ui.current().getClass());

        // A single space must be refused: the name error shows and the next page's "single" option
        // does not, so a whitespace-only name counts as empty.
        Ui.type(text(R.string.your_name), " ");
        Ui.click(text(R.string.next));
        assertTrue(Ui.shows(text(R.string.enter_your_name)));
        assertTrue(!Ui.shows(text(R.string.single)));

        Ui.type(text(R.string.your_name), "Ada");
        Ui.click(text(R.string.next));
        assertTrue(Ui.shows(text(R.string.single)));
    }

    /** The system back on a later page of the form steps back one page and keeps what was typed. */
    @Test
    public void backStepsBackOnePageOfTheForm() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true");
        Ui.start(new Intent(Ui.app(), SliderProfilePageV2.class));
        Ui.type(text(R.string.your_name), "Ada");
        Ui.click(text(R.string.next));
        assertTrue(Ui.shows(text(R.string.single)));

        // Back must stay inside the activity and show the first page again, with the typed name
        // kept.
        Ui.back();
        assertTrue(!Ui.current().isFinishing());
        assertTrue(!Ui.shows(text(R.string.single)));
        assertTrue(Ui.shows("Ada"));
    }

    /** A picked birth time, "Don't know" ticked and then unticked: the picked time is what the form submits. */
    @Test
    public void untickedUnknownTimeSubmitsThePickedTime() {
        // signed in on the stand-in, which keeps the submitted profile for that account
        backend.returningUser("Ben;male;1988-03-02;06:15;London");
        Ui.start(new Intent(Ui.app(), SliderProfilePageV2.class).putExtra("question_page_key", "horizontalCardPage"));
        Ui.type(text(R.string.your_name), "Ada");
        Ui.click(text(R.string.next));
        Ui.click(text(R.string.female));
        Ui.click(text(R.string.single));
        Ui.click(text(R.string.next));
        Ui.click(text(R.string.dd_mm_yyyy));
        Ui.click("OK");
        Ui.click(text(R.string.hh_mm));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(15, 7);
        Ui.click("OK");
        // Two taps tick and then untick "Don't know", so the form must fall back to the time
        // picked before.
        Ui.click(text(R.string.don_t_know));
        Ui.click(text(R.string.don_t_know));
        Ui.click(text(R.string.next));
        Ui.click(text(R.string.select_your_birth_place));
        Ui.click("#search_button");
        Ui.type("#search_src_text", "United Kingdom");
        // Picks the country suggestion before searching cities within it.
        Ui.click("#text1");
        Ui.click("#search_button");
        Ui.type("Search in United Kingdom", "Lond");
        Ui.click("London");
        Ui.waitFor(() -> Ui.shows(text(R.string.time_zone)));
        Ui.click(text(R.string.next));
        Ui.click(text(R.string.looks_good));
        Ui.waitFor(() -> Ui.current() instanceof AstrologicalLoader);
        Bundle sent = Ui.current().getIntent().getBundleExtra("firstProfileDetail");
        // The form sends hour and minute as strings, and the minute is not zero-padded: 7, not 07.
        assertEquals("15", sent.getString("birth_hour"));
        assertEquals("7", sent.getString("birth_min"));
    }
}
