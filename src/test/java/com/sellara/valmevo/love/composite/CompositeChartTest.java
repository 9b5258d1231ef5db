/*
 * Opens the composite chart for a pair picked on the love tab and waits until the natively drawn
 * chart shows the Sun.
 */
package com.sellara.valmevo.love.composite;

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

/** The composite chart of the picked pair. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CompositeChartTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void compositeChartOfThePair() {
        LoveTabTest.pickPair("Ava Stone", "Leo Hart");
        Ui.swipe("up");
        Ui.click("Composite compatibility");
        // The shown screen is compared by its simple class name.
        assertEquals("CompositeActivity", LoveTabTest.shownActivity());
        // The text is checked on the drawn screen, so the wait holds until the chart has rendered.
        Ui.waitFor(() -> LoveTabTest.drawnShows("Sun"));
    }
}
