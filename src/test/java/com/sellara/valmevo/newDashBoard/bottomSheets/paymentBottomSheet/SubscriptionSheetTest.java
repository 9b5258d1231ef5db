/*
 * Drives the subscription lock sheet under Robolectric for a returning user whose seeded
 * preferences mark onboarding done and hold one primary profile. Each test seeds those preferences
 * first and then checks one outcome: a signed-out user is sent to log in, a signed-in card payer
 * ends on a failed payment, or the success screen's polling leaves the plan unpaid. The card test
 * must start from the launcher before opening the sheet. The sheet is opened only once the
 * dashboard shows and yearly_plans is in default preferences.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.newPaymentMethod.StripePGSubscription;
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionPaymentSuccessActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The subscription lock sheet, opened by the app's PAYMENT_PAGE link through SubscriptionOpenGate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SubscriptionSheetTest {
    /**
     * JUnit rule set up around every test method; nothing here calls it directly, so it only needs
     * to be present.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Preference seed in the Ui.prefs form: semicolon-separated key=type:value entries, some with
     * a store name before a colon. It ends without a semicolon, so anything appended to it must
     * start with one.
     */
    private static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
            + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;USER_PROFILES_SF:user_profiles="
            + "[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
            + "\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
            + "\"birth_timezone\":\"0\",\"is_primary\":true}]";

    /**
     * Uses a view intent limited to this package, then blocks until the yearly-access title shows,
     * so callers can click the sheet's buttons at once.
     */
    private static void openLockSheet() {
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/PAYMENT_PAGE")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> Ui.shows("Unlock yearly access"));
    }

    @Test
    public void signedOutUserIsAskedToLogInBeforeSubscribing() {
        Ui.timeoutMs = 30_000;
        Ui.prefs(RETURNING);
        openLockSheet();
        // The seed has no OTP_LOGIN, so this tap must end at the login prompt, with a toast and a
        // sign-in option, and never reach the payment methods.
        Ui.click("#subscribeButton");
        assertEquals("Login for more services", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.shows("Continue with Google"));
        assertFalse(Ui.shows("Credit or debit card"));
    }

    @Test
    public void signedInUserPaysByCardAndThePlanStaysUnpaid() {
        Ui.timeoutMs = 30_000;
        // Adds OTP_LOGIN and an email to RETURNING; the leading semicolon separates them from its
        // last entry.
        Ui.prefs(RETURNING + ";OTP_LOGIN=bool:true;user_email_otp=ada@example.com");
        // A normal start first: the splash stores the plan prices the sheet shows.
        Context app = Ui.app();
        Ui.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Both conditions are needed, because reaching the dashboard alone does not prove that
        // yearly_plans was written.
        Ui.waitFor(() -> Ui.current() instanceof MainDashBoard
                && PreferenceManager.getDefaultSharedPreferences(app).contains("yearly_plans"));
        openLockSheet();
        Ui.waitFor(() -> Ui.shows("$128/Year"));
        Ui.click("#subscribeButton");
        Ui.click("Credit or debit card");
        Ui.type("Name", "Ada Lovelace");
        Ui.type("Address line", "1 Main Street");
        Ui.type("City", "London");
        Ui.type("Postal code", "N1 1AA");
        Ui.type("Country name", "United Kingdom");
        // Pay hands over to StripePGSubscription, and the test passes only when that screen
        // reports a failed payment.
        Ui.click("#payButton");
        Ui.waitFor(() -> Ui.current() instanceof StripePGSubscription);
        Ui.waitFor(() -> Ui.shows("Payment failed"));
    }

    @Test
    public void successScreenPollsAndLeavesAnUnpaidPlanUnderReview() {
        Ui.timeoutMs = 30_000;
        Ui.prefs(RETURNING + ";OTP_LOGIN=bool:true");
        // Starts the success screen directly with the plan id PLAN, an empty second argument and
        // false, so no checkout runs before it.
        Ui.start(SubscriptionPaymentSuccessActivity.Companion.createIntent(Ui.app(), "PLAN", "", false));
        assertTrue(Ui.shows("Processing payment"));
        // Lets 61 simulated seconds pass so the screen's polling can finish before its final text
        // is checked.
        Ui.waitMs(61_000);
        Ui.waitFor(() -> Ui.shows("Payment under review"));
        // Reads the named preference file with false as the default, so an absent is_premium key
        // also counts as unpaid.
        assertFalse(Ui.app().getSharedPreferences("com.sellara.valmevo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .getBoolean("is_premium", false));
    }
}
