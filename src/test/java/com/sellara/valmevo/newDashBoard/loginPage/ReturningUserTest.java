/*
 * Seeds the backend rule with a signed-in returning user, starts the app through its launcher
 * intent, and checks that it lands on the dashboard and that the birth-chart tab shows the signs
 * worked out for the seeded profile.
 */
package com.sellara.valmevo.newDashBoard.loginPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A returning user, signed in on the stand-in with one profile as the start command's -Dprofile makes it, opens the app. */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void launcherOpensTheDashboardWithTheProfilesBirthChart() {
        backend.returningUser("Ada;female;1990-12-10;08:30;London");
        // Resolving the launch intent from the package manager uses the same entry point as the
        // home screen, so the splash's routing is part of what is tested.
        Ui.start(Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName()));
        assertEquals(MainDashBoard.class, Ui.current().getClass());
        Ui.click("#navigation_birth_chart");
        // The chart loads after the tab switch, so the test polls for its heading; the next
        // assertion prints every visible text if it fails.
        Ui.waitFor(() -> Ui.shows("Ada's birth chart"));
        assertTrue(Ui.texts().toString(), Ui.shows("Sun in Sagittarius, Moon in Libra, Sagittarius rising"));
    }
}
