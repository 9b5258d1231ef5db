package com.sellara.valmevo.festival.halloween;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.festival.halloween.ui.HalloweenActivity;
import com.sellara.valmevo.festival.halloween.ui.HalloweenCostumeActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Halloween menu as the home's HALLOWEEN route opens it (no sale), and with the sale banner's extras. */
@RunWith(RobolectricTestRunner.class)
public class HalloweenTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void beforeTheSaleEveryActionOnlySaysSo() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        Ui.start(new Intent(Ui.app(), HalloweenActivity.class));
        Ui.waitFor(() -> Ui.shows("Halloween costume"));
        Ui.click("Halloween costume");
        assertEquals("The Halloween sale has not started yet", ShadowToast.getTextOfLatestToast());
        assertEquals(HalloweenActivity.class, Ui.current().getClass());
    }

    @Test
    public void duringTheSaleTheCostumeOpensTheSlotMachineForTheProfile() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        // as the dashboard records it once the profiles have loaded
        Ui.prefs("AppPrefs:ARE_PROFILES_AVAILABLE=bool:true");
        Ui.start(new Intent(Ui.app(), HalloweenActivity.class).putExtra("is_sale_live", true)
                .putExtra("gift_key", "HALLOWEEN"));
        Ui.waitFor(() -> Ui.shows("Halloween costume"));
        Ui.click("Halloween costume");
        assertEquals(HalloweenCostumeActivity.class, Ui.current().getClass());
        assertEquals("HALLOWEEN", Ui.current().getIntent().getStringExtra("gift_key"));
        Ui.waitFor(() -> Ui.shows("Pull"));
    }
}
