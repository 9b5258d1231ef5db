/*
 * Creates an unpaid PayPal order on the backend by POSTing to the payment initiate route, then
 * launches the app from its launch intent as a returning user signed in by email and checks that
 * the profile hub's Orders tab lists the order with its status and amount.
 */
package com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The orders tab of the profile hub, for a returning user signed in by email who started a checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OrderHistoryTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void ordersTabListsTheUnpaidOrder() throws Exception {
        // The order is created before the app starts, so the tab's first load already sees it; the
        // 200 check confirms the backend accepted it.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl()
                + "/payment-api.example/payment-order/initiate").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"merchant\":\"paypal\",\"report_name\":\"Natal Chart Report\",\"product_type\":\"DIGITAL_REPORT\","
                + "\"amount\":\"29\",\"currency\":\"USD\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());

        // Raises the wait limit of Ui to 30 seconds for this test's launch and waits.
        Ui.timeoutMs = 30_000;
        // OTP_LOGIN and user_email_otp mark the session as an email sign-in, on top of the
        // returning-user flags.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;OTP_LOGIN=bool:true;user_email_otp=ada@example.com");
        Context app = Ui.app();
        Ui.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Ui.click("#fake_profile");
        Ui.click("Orders");
        Ui.waitFor(() -> Ui.shows("Natal Chart Report"));
        assertTrue(Ui.shows("PENDING"));
        // Amount and currency are shown together, "29" and "USD" becoming "29 USD".
        assertTrue(Ui.shows("29 USD"));
    }
}
