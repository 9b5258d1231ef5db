/*
 * Picks a pair on the love tab, opens love insights and checks the cards in two Robolectric tests
 * run with the Ui.Backend rule. An open card starts CommonAllPagesCollapsedClassActivity with its
 * detail text. A locked card leaves MatchingAllScreenPage2 on top and adds a fragment tagged
 * SYNASTRY_SUBSCRIPTION.
 */
package com.sellara.valmevo.newDashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellara.valmevo.newDashBoard.fragment.matchingPages.LoveTabTest;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Love insights (MatchingAllScreenPage2) from the love tab: the stand-in's synastry cards, locked ones behind the paywall. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class LoveInsightsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void loveInsightsShowTheComputedMatchAndKeepLockedCardsLocked() {
        LoveTabTest.pickPair("Ava Stone", "Leo Hart");
        Ui.click("Love insights");
        assertEquals("MatchingAllScreenPage2", LoveTabTest.shownActivity());
        Ui.waitFor(() -> LoveTabTest.drawnShows("Overall compatibility"));
        // The failure message lists every text found, so a missing score line shows what the
        // screen held instead.
        assertTrue(Ui.texts().toString(), Ui.shows("Your charts score"));
        Ui.swipe("up");
        Ui.click("Emotional bond");
        // A locked card must not leave this activity: its paywall is a fragment inside it, so the
        // check below looks it up by tag in the support fragment manager.
        assertEquals("MatchingAllScreenPage2", LoveTabTest.shownActivity());
        assertTrue(((androidx.fragment.app.FragmentActivity) Ui.current()).getSupportFragmentManager()
                .findFragmentByTag("SYNASTRY_SUBSCRIPTION") != null);
    }

    @Test
    public void anOpenCardOpensItsDetailPage() {
        LoveTabTest.pickPair("Ava Stone", "Leo Hart");
        Ui.click("Love insights");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Overall compatibility"));
        // Tapping the card title itself, once drawn, must start the detail activity rather than
        // add a fragment.
        Ui.click("Overall compatibility");
        assertEquals("CommonAllPagesCollapsedClassActivity", LoveTabTest.shownActivity());
        Ui.waitFor(() -> LoveTabTest.drawnShows("flowing aspects"));
    }
}
