package com.sellara.valmevo.festiveTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.festiveTasks.ui.FestiveReportOffer;
import com.sellara.valmevo.festiveTasks.ui.Recap;
import com.sellara.valmevo.newDashBoard.landingPages.NewNatalBuyNow;
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentTypes;
import com.sellara.valmevo.newDashBoard.reports.ReportLanding;
import androidx.compose.ui.platform.ViewRootForTest;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneOffset;

/** The festive recap from its push type (the story of the year so far, one season a page), and the festive report offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class FestiveRecapAndOfferTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** The pager turns on taps at its sides (pointer input), not on a click action. */
    private static void tapRightSide() {
        View v = Ui.current().getWindow().getDecorView();
        float x = v.getWidth() * 0.85f, y = v.getHeight() * 0.5f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
            Ui.waitMs(50);
        }
        Ui.waitMs(1000);
    }

    @Test
    public void recapPagesThroughTheSeasonsAndCloses() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "RECAP"));
        assertEquals(Recap.class, Ui.current().getClass());
        Ui.waitFor(() -> Ui.shows("January: Sun in Capricorn"));
        // one page for each season begun this year: January, April, July, October
        int pages = (LocalDate.now(ZoneOffset.UTC).getMonthValue() - 1) / 3 + 1;
        String[] titles = {"January: Sun in Capricorn", "April: Sun in Aries", "July: Sun in Cancer", "October: Sun in Libra"};
        for (int page = 1; page < pages; page++) {
            assertTrue(!Ui.shows("Thanks"));
            tapRightSide();
            int shown = page;
            Ui.waitFor(() -> Ui.shows(titles[shown]));
        }
        Ui.click("Thanks");
        // the last page's button closes the story (it was the only screen open)
        assertTrue(Ui.current().isFinishing());
    }

    /** Whether spec shows once each Compose window is measured (lazy rows compose in a measure pass). */
    private static boolean shows(String spec) {
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    @Test
    public void festiveOfferLeadsFromAReportToItsCheckout() {
        Ui.timeoutMs = 30_000;
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;OTP_LOGIN=bool:true;user_email_otp=ada@example.com;"
                + "price_currency_symbol=$;natal_price=15;natal_strike_price=25;"
                + "AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;USER_PROFILES_SF:user_profiles="
                + "[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
                + "\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
                + "\"birth_timezone\":\"0\",\"is_primary\":true}]");
        // nothing in the app opens the offer: started by name
        Ui.start(new Intent(Ui.app(), FestiveReportOffer.class));
        Ui.waitFor(() -> shows("Birth chart report"));
        assertTrue(shows("(40% off)"));
        Ui.click("Birth chart report");
        assertEquals(ReportLanding.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Buy now"));
        Ui.click("Buy now");
        assertEquals(NewNatalBuyNow.class, Ui.current().getClass());
        Ui.click("#checkoutBtn");
        assertEquals(PaymentTypes.class, Ui.current().getClass());
    }
}
