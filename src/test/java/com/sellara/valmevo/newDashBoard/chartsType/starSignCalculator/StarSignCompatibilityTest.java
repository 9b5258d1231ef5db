/*
 * Checks that a STAR_SIGN push, given as an extra on a SplashScreen intent, lands on the star sign
 * calculator home. It then checks that picking a saved profile and asking for matches opens the
 * results for that profile's Sun sign. Preferences come from LoveTabTest's returning-user and
 * profile seeds. Activities are compared by simple class name, not by class.
 */
package com.sellara.valmevo.newDashBoard.chartsType.starSignCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.newDashBoard.fragment.matchingPages.LoveTabTest;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The STAR_SIGN push opens the calculator; the picked profile's Sun sign gets its best matches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StarSignCompatibilityTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void pushOpensCalculatorAndThePickedProfileGetsItsMatches() {
        Ui.prefs(LoveTabTest.RETURNING + LoveTabTest.PROFILES);
        Intent push = new Intent(Ui.app(), SplashScreen.class).putExtras(Ui.extras("type=STAR_SIGN"));
        Ui.start(push);
        assertEquals("StarSignCalculatorHome", Ui.current().getClass().getSimpleName());
        // Opens the profile picker first; the saved profile is then chosen by the name shown in
        // it.
        Ui.click("#profileLayout");
        Ui.click("Leo Hart");
        Ui.click("Show my matches");
        Ui.waitFor(() -> "StarSignCalculatorActivity".equals(Ui.current().getClass().getSimpleName()));
        // 3 August 1992: the Sun in Leo; its trines Sagittarius and Aries come first.
        assertTrue(Ui.texts().toString(), Ui.shows("Best matches for Leo"));
        assertTrue(Ui.texts().toString(), Ui.shows("1. Sagittarius"));
    }
}
