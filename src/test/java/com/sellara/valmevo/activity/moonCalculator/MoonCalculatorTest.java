package com.sellara.valmevo.activity.moonCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The moon calculator (nothing in the new app opens it; started by name). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class MoonCalculatorTest {
    @Test
    public void homeShowsTheCardsAndOpensTheCalculator() {
        Ui.start(new Intent(Ui.app(), MoonCalculatorHomePage.class));
        assertTrue(Ui.shows("Text for Card 0"));
        Ui.click("#calendarImg");
        assertEquals(MoonCalculatorActivity.class, Ui.current().getClass());
    }
}
