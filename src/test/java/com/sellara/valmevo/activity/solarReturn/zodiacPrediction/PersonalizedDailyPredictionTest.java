package com.sellara.valmevo.activity.solarReturn.zodiacPrediction;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personalised prediction (nothing in the app opens it: started by name) for the selected profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class PersonalizedDailyPredictionTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void showsTheProfilesDayThenTomorrow() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        Ui.prefs(CalculatorsTest.STORED_PROFILES);
        Ui.start(new Intent(Ui.app(), PersonalizedDailyPrediction.class));
        Ui.waitFor(() -> Ui.shows("Ada, your today"));
        // Born 10 Dec 1990: a Sagittarius Sun; the Moon's sign of the day gives the house.
        assertTrue(Ui.shows("Your Sagittarius Sun meets the Moon in"));
        assertTrue(Ui.shows("Mood"));
        Ui.click("Tomorrow");
        Ui.waitFor(() -> Ui.shows("Ada, your tomorrow"));
        // The day's remedy, at the foot of the page, opens its task sheet.
        Ui.swipe("up");
        Ui.swipe("up");
        Ui.click("+10 karma");
        assertTrue(Ui.shows("Start task"));
    }
}
