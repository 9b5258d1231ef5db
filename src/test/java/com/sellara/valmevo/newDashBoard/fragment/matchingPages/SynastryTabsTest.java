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
        assertTrue(Ui.texts().toString(), Ui.shows("Conjunction") || Ui.shows("Trine") || Ui.shows("Square")
                || Ui.shows("Sextile") || Ui.shows("Opposition"));
    }
}
