/*
 * Runs the compatibility-report purchase screen under Robolectric, at a fixed 360x800dp screen
 * with native graphics and a Ui.Backend rule. One test enters through SplashScreen with a deep
 * link, fills both profile slots and the email, and expects checkout to reach PaymentTypes. The
 * other starts the screen directly with no saved profiles and expects it to stay open with a "--"
 * birth date.
 */
package com.sellara.valmevo.SynastryLanding;

import static org.junit.Assert.assertEquals;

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

/** Buying the compatibility report (Love-Purchased link): two profiles, contact details, then the payment method page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SynastryBuyNowTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own backend rule.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void checkoutOfTwoProfilesReachesThePaymentMethods() {
        Ui.prefs(LoveTabTest.RETURNING + LoveTabTest.PROFILES);
        // The intent names SplashScreen, so the first assertion checks that the splash passes the
        // link on to NewSynastryBuyNow.
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Love-Purchased"), Ui.app(), SplashScreen.class));
        assertEquals("NewSynastryBuyNow", LoveTabTest.shownActivity());
        // Each profile slot opens a list, and the next click picks a name from it; here the male
        // slot gets Ava Stone.
        Ui.click("#profileLayout_male");
        Ui.click("Ava Stone");
        Ui.click("#profileLayout_female");
        Ui.click("Leo Hart");
        Ui.type("#userMailId", "ava@example.com");
        Ui.click("#checkoutBtn");
        assertEquals("PaymentTypes", LoveTabTest.shownActivity());
    }

    /** With no profile saved yet the form opens with empty birth details instead of closing. */
    @Test
    public void opensWithoutProfiles() {
        // Only the returning-user preset is given here, without LoveTabTest.PROFILES.
        Ui.prefs(LoveTabTest.RETURNING);
        Ui.start(new Intent(Ui.app(), NewSynastryBuyNow.class));
        assertEquals("NewSynastryBuyNow", LoveTabTest.shownActivity());
        assertEquals("--", ((android.widget.TextView) Ui.find("#profileDate")).getText().toString());
    }
}
