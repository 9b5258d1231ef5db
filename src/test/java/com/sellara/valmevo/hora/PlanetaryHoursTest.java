package com.sellara.valmevo.hora;

import android.content.Intent;

import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Planetary hours: nothing in the app opens the screen, so it is started by name, for the saved place. */
@RunWith(RobolectricTestRunner.class)
public class PlanetaryHoursTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void horasOfTodayAtTheSavedPlace() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        // the place saved in the user settings on the server, which the screen reads first
        CalculatorsTest.post(backend, "/user/settings", "place=London&lat=51.5&lon=-0.12&tzone=0");
        Ui.start(new Intent(Ui.app(), PlanetaryHourComposeActivity.class));
        Ui.waitFor(() -> Ui.shows("London") && Ui.texts().stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d")));
    }
}
