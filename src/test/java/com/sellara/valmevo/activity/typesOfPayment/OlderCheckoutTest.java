package com.sellara.valmevo.activity.typesOfPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

import com.sellara.valmevo.Instamojo.SuccessFailurePaymentPremium;
import com.sellara.valmevo.LandingPageNew;
import com.sellara.valmevo.activity.LandingPageOne;
import com.sellara.valmevo.activity.VedicBuyNow;
import com.sellara.valmevo.activity.natalLandingForm.NatalBuyNow;
import com.sellara.valmevo.activity.premiumPaymentTypes.PaymentTypesResult;
import com.sellara.valmevo.activity.unlockProfile.UnlockProfileForm;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.testing.Ui;

import java.lang.reflect.Field;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The older report landing and checkout pages, started by name: nothing in the current app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OlderCheckoutTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static void storeProfile() {
        AppDatabase db = AppDatabase.getInstance(Ui.app());
        db.clearAllTables();
        User u = new User();
        u.setName("Ada"); u.setGender("1"); u.setDate("12"); u.setMonth("5"); u.setYear("1990");
        u.setHour("8"); u.setMinute("30"); u.setCity_name("Paris, France"); u.setLatitude("48.85");
        u.setLongitude("2.35"); u.setTimezone("1.0"); u.setColumn_2("1");
        db.appDatabaseObject().addUser(u);
    }

    /**
     * The user as a finished Google sign-in leaves them: the account stored, and Play services'
     * in-process copy of it (read once per process, kept across tests of this JVM) read again.
     */
    private static void signIn(String email) throws ReflectiveOperationException {
        Storage.getInstance(Ui.app()).saveDefaultGoogleSignInAccount(
                GoogleSignInAccount.fromAccount(new Account(email, "com.google")), GoogleSignInOptions.DEFAULT_SIGN_IN);
        Field cached = Class.forName("com.google.android.gms.auth.api.signin.internal.zbn").getDeclaredField("zbd");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** Signed out again, as the tests after it in this JVM expect. */
    private static void signOut() throws ReflectiveOperationException {
        Storage.getInstance(Ui.app()).clear();
        Field cached = Class.forName("com.google.android.gms.auth.api.signin.internal.zbn").getDeclaredField("zbd");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** Job 4: natal landing page, order form (email refused when empty), order created, PayPal chosen, ends unpaid. */
    @Test
    public void natalReportOrderEndsUnpaid() {
        storeProfile();
        Ui.prefs("natal_price=15;natal_strike_price=25");
        Ui.start(new Intent(Ui.app(), LandingPageOne.class).putExtra("id", 0));
        assertTrue(Ui.shows("$ 15"));
        Ui.click("#buyNow");
        assertEquals(NatalBuyNow.class, Ui.current().getClass());
        assertTrue(Ui.shows("Ada"));
        Ui.click("#checkoutBtn");
        assertEquals("Email is required", ShadowToast.getTextOfLatestToast());
        Ui.type("#userMailId", "ada@example.org");
        Ui.click("#checkoutBtn");
        Ui.waitFor(() -> Ui.current() instanceof TypesOfPayment);
        assertTrue(Ui.shows("Natal chart report"));
        Ui.click("Paypal");
        Ui.waitFor(() -> Ui.current() instanceof SuccessFailurePaymentPremium && Ui.shows("Transaction failed"));
    }

    /** Job 4: the Vedic PDF order goes to its own order service, then to the payment methods as a premium PDF. */
    @Test
    public void vedicPdfOrderReachesPaymentMethods() {
        storeProfile();
        Ui.start(new Intent(Ui.app(), LandingPageOne.class).putExtra("id", 4));
        Ui.click("#buyNow");
        assertEquals(VedicBuyNow.class, Ui.current().getClass());
        Ui.type("#userMailId", "ada@example.org");
        Ui.click("#checkoutBtn");
        Ui.waitFor(() -> Ui.current() instanceof TypesOfPayment);
        assertTrue(Ui.shows("For Premium Plan"));
        assertTrue(Ui.shows("Credit Card"));
    }

    /** Job 4: the server-described natal report page lists the report's parts from the stand-in's answer. */
    @Test
    public void serverDescribedReportPage() {
        Ui.start(new Intent(Ui.app(), LandingPageNew.class).putExtra("id", 0));
        Ui.waitFor(() -> Ui.shows("Natal Chart Report"));
        assertTrue(Ui.shows("Saturn"));
    }

    /** Job 4: the premium unlock form opens the payment for a result, so that the payment's outcome comes back to it. */
    @Test
    public void premiumUnlockAwaitsThePaymentResult() throws Exception {
        signIn("ada@example.org");
        try {
            Ui.prefs("natal_price=15");
            Activity form = Ui.start(new Intent(Ui.app(), UnlockProfileForm.class));
            Ui.click("Natal chart");
            Ui.click("#text_input_end_icon");
            Ui.settle();
            Ui.click("1 profile");
            Ui.click("#buyNow");
            Ui.waitFor(() -> Ui.current() instanceof TypesOfPayment);
            ShadowActivity.IntentForResult payment = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(TypesOfPayment.class.getName(), payment.intent.getComponent().getClassName());
            assertEquals(765, payment.requestCode);
        } finally {
            signOut();
        }
    }

    /** Job 4: the premium unlock form totals the chosen reports, asks a signed-out user to sign in, and in India pays by Razorpay, which ends unpaid. */
    @Test
    public void premiumUnlockNeedsSignInAndEndsUnpaid() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Ui.prefs("natal_price=499;solar_price=399");
            Ui.start(new Intent(Ui.app(), UnlockProfileForm.class));
            Ui.click("Natal chart");
            Ui.click("Solar return");
            Ui.click("#text_input_end_icon");
            Ui.settle();
            Ui.click("3 profiles");
            assertTrue(Ui.shows("\u20b92694"));
            Ui.click("#buyNow");
            Ui.waitFor(() -> Ui.shows("#login"));
            Ui.back();
            signIn("ada@example.org");
            Ui.click("#buyNow");
            Ui.waitFor(() -> Ui.current() instanceof PaymentTypesResult && Ui.shows("Transaction failed"));
            assertTrue(Ui.shows("Go Home"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
