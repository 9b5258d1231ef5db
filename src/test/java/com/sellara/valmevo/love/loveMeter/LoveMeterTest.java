/*
 * Opens the love meter for a pair picked on the love tab and waits until the drawn screen names
 * the second partner.
 */
package com.sellara.valmevo.love.loveMeter;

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

/** The love meter of the picked pair, scored by the stand-in from both birth moments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class LoveMeterTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void loveMeterScoresThePair() {
        LoveTabTest.pickPair("Ava Stone", "Leo Hart");
        // The pair picked above is what the meter opens for.
        Ui.click("Love meter");
        assertEquals("LoveMeter", LoveTabTest.shownActivity());
        // Waits until the drawn screen shows the second partner's name.
        Ui.waitFor(() -> LoveTabTest.drawnShows("Leo Hart"));
    }
}
