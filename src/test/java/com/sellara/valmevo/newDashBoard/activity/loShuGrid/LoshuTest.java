package com.sellara.valmevo.newDashBoard.activity.loShuGrid;

import android.content.Intent;

import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Lo Shu grid, opened from its push type for the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class LoshuTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void gridOfTheProfileAndItsWeaknessSheet() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "LOSHU_GRID"));
        Ui.waitFor(() -> Ui.shows("Arrow of Willpower"));
        Ui.click("Arrow of Willpower");
        // 10.12.1990 has no 4, 5 or 6: the weakness line of willpower, explained in the sheet
        Ui.waitFor(() -> Ui.shows("None of 6, 5 and 4 appear in your birth date"));
    }
}
