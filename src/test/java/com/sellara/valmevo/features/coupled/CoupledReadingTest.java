package com.sellara.valmevo.features.coupled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.sellara.valmevo.newDashBoard.fragment.matchingPages.LoveTabTest;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The COUPLED deep link: "you" is the selected profile, the partner is picked from the list, the reading starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CoupledReadingTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void partnerPickedFromProfilesStartsTheReading() {
        Ui.prefs(LoveTabTest.RETURNING + "TOKEN=signed-in;" + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        assertEquals("CoupledLandingActivity", LoveTabTest.shownActivity());
        Ui.waitFor(() -> LoveTabTest.drawnShows("Partner"));
        Ui.click("Partner");
        Ui.click("Choose from your list");
        Ui.click("Leo Hart");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Calculate Our Compatibility"));
        Ui.click("Calculate Our Compatibility");
        // The reading is created for the two picked profiles and is being read.
        Ui.waitFor(() -> LoveTabTest.drawnShows("Reading both charts"));
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows("Ava & Leo"));
    }
}
