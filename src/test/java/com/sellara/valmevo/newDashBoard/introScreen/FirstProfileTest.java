package com.sellara.valmevo.newDashBoard.introScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.introScreen.onboardingV2.SliderProfilePageV2;
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.UserQuestionPage;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After sign-in: the question page needs a choice, and the first-profile form refuses a name too short. */
@RunWith(RobolectricTestRunner.class)
public class FirstProfileTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static String text(int id) { return Ui.app().getString(id); }

    @Test
    public void questionNeedsAChoiceAndTheFormRefusesAnEmptyName() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true");
        Ui.start(new Intent(Ui.app(), UserQuestionPage.class));
        Ui.click("#proceedBtn");
        assertEquals(UserQuestionPage.class, Ui.current().getClass());

        Ui.click(text(R.string.birth_chart));
        Ui.click("#proceedBtn");
        assertEquals(SliderProfilePageV2.class, Ui.current().getClass());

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

        Ui.back();
        assertTrue(!Ui.current().isFinishing());
        assertTrue(!Ui.shows(text(R.string.single)));
        assertTrue(Ui.shows("Ada"));
    }
}
