/*
 * Walks the report checkout from the natal report's landing page to the payment methods, and
 * checks coupon, address, wallet and gateway behaviour against the backend rule. checkout() seeds
 * a signed-in email user with one saved profile, follows the deep link and presses through to
 * PaymentTypes. Tests that need server-side state, such as a billing address or referral bonus,
 * post it to the backend before they call checkout(). The two background tests replay the system's
 * lifecycle calls through toBackground().
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.test.platform.app.InstrumentationRegistry;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Checkout of the natal report, reached from its landing page as a returning user signed in by email. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CheckoutTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Lays out every Compose root first; content composed lazily would otherwise not yet exist
     * when Ui.shows searches.
     */
    private static boolean shows(String spec) {
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    private static void checkout() {
        // Raises the wait limit for the remaining waits, since the deep link, landing page and
        // prices all load from the backend.
        Ui.timeoutMs = 30_000;
        // Seeds a returning, signed-in email user with one primary profile, so that the buy-now
        // form has birth details to order with.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;OTP_LOGIN=bool:true;user_email_otp=ada@example.com;"
                + "AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;USER_PROFILES_SF:user_profiles="
                + "[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
                + "\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
                + "\"birth_timezone\":\"0\",\"is_primary\":true}]");
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Dynamic-report?id=NATAL_CHART_REPORT"))
                .setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> shows("Buy now"));
        Ui.click("Buy now");
        Ui.click("#checkoutBtn");
        assertEquals(PaymentTypes.class, Ui.current().getClass());
    }

    @Test
    public void methodsShowFirstCouponIsAppliedAndPaypalEndsUnpaid() throws Exception {
        // Saves a billing address on the server before the app starts, so the card flow can find
        // it later in the address list.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl()
                + "/api.example/user/user-billing").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"name\":\"Ada Lovelace\",\"address_line1\":\"1 Main Street\",\"city\":\"London\","
                + "\"postal_code\":\"N1 1AA\",\"country\":\"United Kingdom\"}").getBytes());
        // Reading the response code sends the request and waits for it; the status is not checked.
        c.getResponseCode();

        checkout();
        assertTrue(Ui.shows("Paypal"));
        assertTrue(Ui.shows("Credit Card"));
        // $29 less the first listed coupon (10%, WELCOME10).
        Ui.waitFor(() -> shows("Pay $26.10"));
        // A card payment asks for the billing address: the saved one is listed.
        Ui.click("Credit Card");
        // Card payment opens the address manager instead of paying, which is why the test goes
        // back before it tries the other method.
        Ui.click("#payButton");
        Ui.waitFor(() -> shows("Manage addresses"));
        assertTrue(Ui.shows("1 Main Street, London, United Kingdom"));
        Ui.back();
        Ui.click("Paypal");
        Ui.click("#payButton");
        assertEquals(PaypalPG.class, Ui.current().getClass());
        // The test expects PaypalPG to end with this failure message, so the order is left unpaid.
        Ui.waitFor(() -> shows("Payment failed"));
        assertTrue(Ui.shows("Your payment did not go through."));
    }

    @Test
    public void couponListOffersTheCodesAndRefusesAnUnknownOne() {
        checkout();
        Ui.waitFor(() -> shows("Pay $26.10"));
        Ui.click("View all coupons");
        assertEquals(PaymentCouponV2.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("STARS20"));
        // An unknown code should leave the user on the coupon list with an error, not send them
        // back to the payment screen.
        Ui.type("Enter coupon code", "NOSUCHCODE");
        Ui.click("Apply");
        Ui.waitFor(() -> shows("Invalid coupon"));
        assertEquals(PaymentCouponV2.class, Ui.current().getClass());
    }

    @Test
    public void couponRemovedInTheListIsRemovedFromThePayment() {
        checkout();
        Ui.waitFor(() -> shows("Pay $26.10"));
        Ui.click("View all coupons");
        assertEquals(PaymentCouponV2.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Applied coupon") && shows("WELCOME10"));
        Ui.click("Remove coupon");
        // Waiting for the heading to disappear makes sure the removal is done before going back,
        // so PaymentTypes shows the price without the coupon.
        Ui.waitFor(() -> !shows("Applied coupon"));
        Ui.back();
        assertEquals(PaymentTypes.class, Ui.current().getClass());
        // back at the methods, the full $29 is due again
        Ui.waitFor(() -> shows("Pay $29.00"));
    }

    /** The app goes to the background while the coupon popup waits: its own close, six seconds on, comes without a crash. */
    @Test
    public void couponPopupClosesItselfAfterTheAppWentToTheBackground() {
        // A bare AppCompatActivity host tests PopUpCoupon alone; the popup uses the same tag that
        // PaymentCouponV2 is later searched for.
        AppCompatActivity host = (AppCompatActivity) Ui.start(new Intent(Ui.app(), AppCompatActivity.class));
        PopUpCoupon popup = new PopUpCoupon();
        popup.show(host.getSupportFragmentManager(), "PopUpCouponDialog");
        Ui.waitMs(500);
        // Once state is saved, a plain fragment commit would throw, so the popup's timed close has
        // to cope with a stopped host; isAdded being false shows that it closed anyway.
        toBackground(host);
        Ui.waitMs(6000);
        assertFalse(popup.isAdded());
    }

    /** The app goes to the background just after a coupon is applied: two seconds on, the list closes its popup and returns without a crash. */
    @Test
    public void couponAppliedJustBeforeTheAppWentToTheBackgroundReturnsWithoutACrash() {
        checkout();
        Ui.click("View all coupons");
        Ui.waitFor(() -> shows("STARS20"));
        Ui.type("Enter coupon code", "STARS20");
        Ui.click("Apply");
        Activity list = Ui.current();
        // Waits until the confirmation popup is attached before backgrounding, so that its pending
        // close and the list's finish run against a stopped activity.
        Ui.waitFor(() -> ((PaymentCouponV2) list).getSupportFragmentManager().findFragmentByTag("PopUpCouponDialog") != null);
        toBackground(list);
        Ui.waitMs(2500);
        assertTrue(list.isFinishing());
    }

    /** As the system does when the app goes to the background: pause, save the state, stop. */
    private static void toBackground(Activity activity) {
        // The order matters: saving state between pause and stop is what makes later fragment
        // commits illegal.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnSaveInstanceState(activity, new Bundle());
        instrumentation.callActivityOnStop(activity);
    }

    @Test
    public void walletBalancePaysPartAndTheRestGoesToTheMethod() throws Exception {
        // Grants referral bonus points on the backend; they appear as the wallet balance at
        // checkout.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl()
                + "/lambda-api.example/user/referral/bonus-points").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes());
        assertEquals(200, c.getResponseCode());

        checkout();
        Ui.waitFor(() -> shows("Wallet balance: $0.60") && shows("Pay $26.10"));
        Ui.click("#useWalletCheckBox");
        // Ticking the wallet box takes the balance off the price after the coupon: 26.10 less 0.60
        // leaves 25.50.
        assertTrue(Ui.shows("Pay $25.50"));
        Ui.click("#payButton");
        assertEquals(PaypalPG.class, Ui.current().getClass());
        // The order JSON handed to PaypalPG carries the 0.60 wallet amount.
        assertTrue(Ui.current().getIntent().getStringExtra("jsonObject").contains("0.60"));
        Ui.waitFor(() -> shows("Payment failed"));
    }
}
