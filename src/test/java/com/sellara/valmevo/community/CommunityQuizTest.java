package com.sellara.valmevo.community;

import static com.sellara.valmevo.community.CommunityJourneyTest.enter;
import static com.sellara.valmevo.community.CommunityJourneyTest.see;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The astrologer quiz on the profile of a member who entered as an astrologer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityQuizTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static void openQuizAsAstrologer() {
        enter("valmevo://community/feed");
        see("Who are you here as?");
        Ui.click("Astrologer");
        see("Mercury Retrograde");
        Ui.click("Profile");
        see("Astrologer quiz");
    }

    private static void answer(String... options) {
        for (String option : options) Ui.click(option);
        Ui.click("Submit answers");
    }

    /** Job 9: level 1 answered right is passed and opens level 2. */
    @Test
    public void passingLevelOneOpensLevelTwo() {
        openQuizAsAstrologer();
        see("locked");
        Ui.click("Level 1");
        see("Which planet rules Taurus?");
        answer("Venus", "Water", "12");
        see("Passed with 100%");
        Ui.click("Level 2");
        see("Which house is the house of partnership?");
    }

    /** Job 9: too few right answers fail the level, which stays open for another try. */
    @Test
    public void wrongAnswersFailTheLevel() {
        openQuizAsAstrologer();
        Ui.click("Level 1");
        see("Which planet rules Taurus?");
        answer("Mars", "Fire", "12");
        see("Not passed with 33%");
        see("not passed");
        see("locked");
    }
}
