/*
 * Follows the synastry path from the love tab: LoveTabTest.pickPair picks two distinct profiles,
 * the "Synastry chart" entry opens MatchingTabPage, and its tabs are checked live and after a save
 * and restore of fresh instances built from the same intent.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages;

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

/** The synastry chart of the picked pair opens MatchingTabPage with its aspects tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SynastryTabsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void synastryChartOpensTheTabsPage() {
        LoveTabTest.pickPair("Ava Stone", "Leo Hart");
        Ui.click("Synastry chart");
        Ui.waitFor(() -> "MatchingTabPage".equals(LoveTabTest.shownActivity()));
        Ui.click("Aspects");
        // The failure message is every text on screen, and any one of the five aspect names is
        // enough to pass.
        assertTrue(Ui.texts().toString(), Ui.shows("Conjunction") || Ui.shows("Trine") || Ui.shows("Square")
                || Ui.shows("Sextile") || Ui.shows("Opposition"));
    }

    /** Recreated (as on a rotation), the page holds one set of the three tabs, the chart alone shown. */
    @Test
    public void recreatedTabsPageKeepsOneSetOfTabs() {
        LoveTabTest.pickPair("Ava Stone", "Leo Hart");
        Ui.click("Synastry chart");
        Ui.waitFor(() -> "MatchingTabPage".equals(LoveTabTest.shownActivity()));
        android.content.Intent opened = Ui.current().getIntent();
        android.os.Bundle state = new android.os.Bundle();
        // A second instance, built from the intent that opened the page, saves its state into the
        // bundle and is torn down, so the restored one below starts from saved fragments.
        org.robolectric.Robolectric.buildActivity(MatchingTabPage.class, opened).setup().saveInstanceState(state).pause().stop().destroy();
        MatchingTabPage again = org.robolectric.Robolectric.buildActivity(MatchingTabPage.class, opened).setup(state).get();
        Ui.settle();
        java.util.List<androidx.fragment.app.Fragment> tabs = again.getSupportFragmentManager().getFragments();
        // Fragments restored from the bundle plus any the page adds again on creation would show
        // here as more than three.
        assertEquals(3, tabs.size());
        assertEquals(1, tabs.stream().filter(f -> !f.isHidden()).count());
    }
}
