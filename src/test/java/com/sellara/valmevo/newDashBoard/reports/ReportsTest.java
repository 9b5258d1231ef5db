/*
 * Opens report pages as a signed-in user with one saved profile and checks what each shows: the
 * natal landing page and its path to the buy-now form, the full reports list with prices, and the
 * solar-return form carrying a picked place into the order. Two tests build screens directly: the
 * price card is composed alone in a bare host, and the buy-now forms are started by class with no
 * profile saved. drawnDark() checks a rendered colour on a screenshot, which needs the native
 * graphics mode.
 */
package com.sellara.valmevo.newDashBoard.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;

import com.google.gson.Gson;
import com.lorbelia.vedicrishii.model.landingPge.DataItem;

import com.sellara.valmevo.newDashBoard.landingPages.NewCompatibilityBuyNow;
import com.sellara.valmevo.newDashBoard.landingPages.NewNatalBuyNow;
import com.sellara.valmevo.newDashBoard.landingPages.NewSolarReturnBuyNow;
import com.sellara.valmevo.newDashBoard.landingPages.NewTransistBuyNow;
import com.sellara.valmevo.newDashBoard.reports.listingPage.DynamicReportsListing;
import androidx.compose.ui.platform.ViewRootForTest;

import com.sellara.valmevo.testing.Ui;
import com.sellara.valmevo.theme.AppTheme;

import io.noties.markwon.Markwon;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Report pages opened by the app's deep links, as a returning user with one profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ReportsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Whether spec shows once each Compose window is measured: lazy rows compose only in a measure pass. */
    private static boolean shows(String spec) {
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    /** Whether some pixel of the node's bounds is dark on a screenshot. */
    private static boolean drawnDark(String text) {
        // The same file is overwritten on each call; the relative path resolves against the test's
        // working directory.
        java.io.File f = new java.io.File("target/run/report-landing.png");
        android.graphics.Bitmap b;
        try {
            Ui.screenshot(f);
            try (java.io.InputStream in = new java.io.FileInputStream(f)) { b = android.graphics.BitmapFactory.decodeStream(in); }
        } catch (java.io.IOException e) { throw new AssertionError(e); }
        // Scans the node's window bounds column by column and returns at the first pixel with
        // luminance below 0.3 on the 0 to 1 scale.
        androidx.compose.ui.geometry.Rect r = ((androidx.compose.ui.semantics.SemanticsNode) Ui.find(text)).getBoundsInWindow();
        for (int x = (int) r.getLeft(); x < (int) r.getRight(); x++)
            for (int y = (int) r.getTop(); y < (int) r.getBottom(); y++)
                if (android.graphics.Color.luminance(b.getPixel(x, y)) < 0.3f) return true;
        return false;
    }

    private static void open(String link) {
        Ui.timeoutMs = 30_000;
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;USER_PROFILES_SF:user_profiles="
                + "[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
                + "\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
                + "\"birth_timezone\":\"0\",\"is_primary\":true}]");
        // setPackage keeps the view intent inside this app, so the app's own deep-link handling
        // receives it.
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(Ui.app().getPackageName()));
    }

    @Test
    public void landingShowsTheReportsCardsAndBuyLeadsToItsBuyNowPage() {
        open("valmevo://open/Dynamic-report?id=NATAL_CHART_REPORT");
        assertEquals(ReportLanding.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Built from your exact birth date"));
        // The section heading is drawn in the light page's dark text colour, not white.
        assertTrue(drawnDark("What you get"));
        Ui.waitFor(() -> shows("Buy now"));
        Ui.click("Buy now");
        assertEquals(NewNatalBuyNow.class, Ui.current().getClass());
        assertTrue(Ui.shows("Natal Chart Report"));
    }

    @Test
    public void allReportsListShowsEachReportWithItsPrices() {
        open("valmevo://open/VIEW_ALL_REPORTS");
        assertEquals(DynamicReportsListing.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Life Forecast Report"));
        // Both prices must appear somewhere on the list; neither is tied to a particular report.
        assertTrue(Ui.shows("$35"));
        assertTrue(Ui.shows("$59"));
    }

    /** The price card counts up to a price with cents and shows that price, not one a hundred times larger. */
    @Test
    public void priceCardShowsAPriceWithCents() {
        AppCompatActivity host = (AppCompatActivity) Ui.start(new Intent(Ui.app(), AppCompatActivity.class));
        // Parsing an empty JSON object gives a DataItem with every field at its Gson default, so
        // the card depends only on the arguments passed to it.
        DataItem item = new Gson().fromJson("{}", DataItem.class);
        // The null argument is the parent composition, so the card composes in a root of its own.
        androidx.activity.compose.ComponentActivityKt.setContent(host, null, (Function2<Composer, Integer, Unit>) (c, changed) -> {
            ReportsLandingCardsKt.AnimatedCounterCard(item, "#FFFFFF", "Buy now", "49.99", "", "#FFFFFF", "#1F002B", host, "BIRTH_CHART",
                    (Function0<Unit>) () -> Unit.INSTANCE, "$ 29.99", AppTheme.INSTANCE.getCosmicCustomColors(), Markwon.create(host), c, 0, 0);
            return Unit.INSTANCE;
        });
        // The counter animates toward its target, so the test waits for the final text; a value a
        // hundred times too large would never match.
        Ui.waitFor(() -> Ui.shows("$ 29.99"));
    }

    /** Before any profile is saved, each buy-now form opens with empty birth details instead of closing. */
    @Test
    public void buyNowPagesOpenWithoutAProfile() {
        // Only the login flags are seeded and no profile is stored, so each form must cope with
        // missing birth details.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true");
        for (Class<?> page : new Class<?>[]{NewNatalBuyNow.class, NewTransistBuyNow.class, NewCompatibilityBuyNow.class, NewSolarReturnBuyNow.class}) {
            Ui.start(new Intent(Ui.app(), page));
            assertEquals(page, Ui.current().getClass());
            // Finding the checkout button shows that the form rendered instead of finishing at
            // once.
            assertTrue(Ui.shows("#checkoutBtn"));
        }
    }

    /** A solar-return place picked on the form is the one the order carries to the payment methods. */
    @Test
    public void solarReturnCheckoutKeepsThePickedPlace() throws Exception {
        open("valmevo://open/Solar-Purchased");
        assertEquals(NewSolarReturnBuyNow.class, Ui.current().getClass());
        // Picking a place takes two searches: first a country, then a city in it, whose result
        // reads as city, country.
        Ui.click("#solarPlace");
        Ui.click("#search_button");
        Ui.type("#search_src_text", "Franc");
        Ui.click("France");
        Ui.click("#search_button");
        Ui.type("#citySearchView", "Paris");
        Ui.waitFor(() -> Ui.shows("Paris, France"));
        Ui.click("Paris, France");
        // The picker returns to the form; waiting for both the form and the picked label makes
        // sure the result has arrived.
        Ui.waitFor(() -> Ui.current() instanceof NewSolarReturnBuyNow && Ui.shows("Paris, France"));
        Ui.type("#userMailId", "ada@example.com");
        Ui.click("#checkoutBtn");
        assertEquals("PaymentTypes", Ui.current().getClass().getSimpleName());
        org.json.JSONObject order = new org.json.JSONObject(Ui.current().getIntent().getStringExtra("jsonObject"));
        assertEquals("Paris, France", order.getString("solar_return_place"));
        // The birth place still comes from the stored profile, separate from the solar-return
        // place.
        assertEquals("London", order.getString("place"));
    }
}
