/*
 * Buys a yearly plan by starting StripePGSubscription with its extras while the backend marks the
 * current user premium, then opens SubscriptionManage and cancels that plan. Cancelling takes a
 * reason and a typed confirmation phrase before Confirm. Afterwards the plan reads CANCELLED,
 * offers Renew, and a toast names the plan type.
 */
package com.sellara.valmevo.newDashBoard.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Manage subscriptions, which nothing in the app opens: started by name, as the host can. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SubscriptionManageTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void paidPlanIsListedAndCancelledWithAReasonAndTheTypedPhrase() {
        Ui.timeoutMs = 30_000;
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true;OTP_LOGIN=bool:true");
        // only this test's own call makes a purchase paid: then a yearly plan bought by card becomes a plan
        backend.server.setPremium("current-user", true);
        // Starting the payment screen carries out the purchase; the test relies on it only to
        // leave a paid yearly plan for the manage screen to list.
        Ui.start(new Intent(Ui.app(), StripePGSubscription.class).putExtra("subscriptionType", "yearly")
                .putExtra("price", "128").putExtra("profileNumber", "1").putExtra("pageName", "lock"));

        Ui.start(new Intent(Ui.app(), SubscriptionManage.class));
        Ui.waitFor(() -> Ui.shows("Premium yearly"));
        assertTrue(Ui.shows("ACTIVE"));
        Ui.click("Cancel");
        Ui.click("It is too expensive");
        // The typed text has to be the confirmation phrase the dialog asks for before Confirm
        // takes effect.
        Ui.type("Type here", "cancel subscriptions");
        Ui.click("Confirm");
        Ui.waitFor(() -> Ui.shows("CANCELLED") && Ui.shows("Renew"));
        assertEquals("Your yearly plan is cancelled", ShadowToast.getTextOfLatestToast());
    }
}
