/*
 * Opens the numerology report from the splash with the NUMERO push type for a signed-in user with
 * stored profiles, then reads its numbers and detail sheets. The second test first deletes the
 * expression_number route from the backend's route list by reflection, so that one report fails
 * while the soul urge report still answers.
 */
package com.sellara.valmevo.newDashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The numerology report, opened from its push type for the device's stored profile. */
@RunWith(RobolectricTestRunner.class)
public class NumerologyTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void numbersOfTheSelectedProfileAndTheLifePathSheet() throws Exception {
        // Backend and stored profiles are set up before Ui.start, so they are in place when the
        // splash runs.
        CalculatorsTest.signedInWithProfile(backend);
        Ui.prefs(CalculatorsTest.STORED_PROFILES);
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "NUMERO"));
        Activity a = Ui.current();
        assertEquals(NewNumerology.class, a.getClass());
        TextView lifePath = a.findViewById(R.id.lifepath);
        // Waits for a non-empty value, since the number is filled in after the screen appears;
        // asserting at once could read an empty text.
        Ui.waitFor(() -> lifePath.getText().length() > 0);
        // 10.12.1990: 1+0+1+2+1+9+9+0 = 23 -> 5; "Ada": 1+4+1 = 6
        assertEquals("5", lifePath.getText().toString());
        assertEquals("6", ((TextView) a.findViewById(R.id.expression)).getText().toString());
        Ui.click("#lifePathLayout");
        Ui.waitFor(() -> Ui.shows("Your life path number is 5"));
    }

    /** Each detail sheet shows its own report's outcome: a failed expression report does not come back on the soul urge sheet. */
    @Test
    public void soulUrgeSheetAfterAFailedExpressionSheet() throws Exception {
        // routes is a private field of the backend's server; each entry keeps its path as a
        // segments array, joined with '/' to compare with the whole path.
        List<?> routes = ReflectionHelpers.getField(backend.server, "routes");
        // Only expression_number is removed, so that sheet fails while the soul urge sheet can
        // still load, which lets the test tell the two outcomes apart.
        routes.removeIf(e -> String.join("/", ReflectionHelpers.<String[]>getField(e, "segments")).equals("expression_number"));
        CalculatorsTest.signedInWithProfile(backend);
        Ui.prefs(CalculatorsTest.STORED_PROFILES);
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "NUMERO"));
        Ui.click("#expressionLayout");
        Ui.waitFor(() -> Ui.shows("Retry"));
        Ui.back();
        Ui.back();
        Ui.click("#cardSoul");
        // The soul urge number is not fixed here; any text starting with this sentence shows the
        // sheet has loaded.
        Ui.waitFor(() -> Ui.texts().stream().anyMatch(t -> t.startsWith("Your soul urge number is ")));
        // No Retry may remain, so the expression sheet's failure must not have carried over to
        // this sheet.
        assertFalse(Ui.shows("Retry"));
    }
}
