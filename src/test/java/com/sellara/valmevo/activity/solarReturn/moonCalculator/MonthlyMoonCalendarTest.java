/*
 * Drives the monthly moon calendar as a returning, logged-in user. It is opened either through the
 * splash with the push extra type=MONTHLY_MOON, or by starting MonthlyMoonCalender directly. The
 * rows are Compose content, so every wait calls drawn() to render a screenshot before it looks for
 * text. The checks cover the current month's header (English month name and year), the filter
 * labels, a past day's sheet, a locked future day, the next month and the info page. One test
 * stops the rule's server first, so the month request fails.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.sellara.valmevo.testing.Ui;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The monthly moon calendar from its push (type MONTHLY_MOON) through the splash. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class MonthlyMoonCalendarTest {
    /**
     * A preference string in the format Ui.prefs reads: four boolean flags that mark onboarding as
     * done and the user as logged in.
     */
    static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    /**
     * Backend whose server supplies the app's requests; the failure test stops it.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Draws the screen once, as a frame would: Compose content composes its rows on layout. */
    private static void drawn() {
        try {
            // Only the rendering matters: the temp file's contents are never read.
            Ui.screenshot(File.createTempFile("moon", ".png"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }


    @Test
    public void monthlyCalendarFromItsPushShowsTheMonthWithFilters() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class).putExtras(Ui.extras("type=MONTHLY_MOON")));
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        // %tB prints the full English month name and %d the year, giving a header of the form
        // "<Month> <year>".
        String month = String.format(Locale.ENGLISH, "%tB %d", today, today.get(Calendar.YEAR));
        Ui.waitFor(() -> { drawn(); return Ui.shows(month); });
        assertTrue(Ui.shows("Love"));
        assertTrue(Ui.shows("Career"));
    }

    @Test
    public void failedMonthRequestShowsTheCalendarNotALoader() {
        Ui.prefs(RETURNING);
        // Stopped before the activity starts, so the month request never gets a reply, yet the
        // header must still appear.
        backend.server.stop(); // the month request fails
        Ui.start(new Intent(Ui.app(), com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui.MonthlyMoonCalender.class));
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        Ui.waitFor(() -> { drawn(); return Ui.shows(String.format(Locale.ENGLISH, "%tB %d", today, today.get(Calendar.YEAR))); });
    }

    @Test
    public void daySheetLockedDayNextMonthAndHelpPage() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class).putExtras(Ui.extras("type=MONTHLY_MOON")));
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        Ui.waitFor(() -> { drawn(); return Ui.shows(String.format(Locale.ENGLISH, "%tB %d", today, today.get(Calendar.YEAR))); });
        // The 1st is not after today: its sheet opens with the day's moon data.
        Ui.click("1");
        Ui.waitFor(() -> { drawn(); return Ui.shows("Lunar snapshot"); });
        Ui.back();
        // Runs only when the month has 31 days and today is before the 31st, so the 31st is in the
        // future and locked.
        int last = today.getActualMaximum(Calendar.DATE);
        if (last == 31 && today.get(Calendar.DATE) < 31) {
            // Later days are locked for an unpaid user: the lock opens the subscription sheet.
            Ui.click("31");
            // The payment sheet is found by simple name among the activity's fragments.
            assertTrue(((androidx.fragment.app.FragmentActivity) Ui.current()).getSupportFragmentManager().getFragments()
                    .stream().anyMatch(f -> f.getClass().getSimpleName().equals("NewLockPageBottomPaymentSheet")));
            Ui.back();
        }
        // Cloned so today is untouched; moving to the 1st before adding a month keeps the result
        // in the following month, whatever today's day is.
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DATE, 1);
        next.add(Calendar.MONTH, 1);
        Ui.click("Next");
        Ui.waitFor(() -> { drawn(); return Ui.shows(String.format(Locale.ENGLISH, "%tB %d", next, next.get(Calendar.YEAR))); });
        Ui.click("Info");
        // The info button opens MoonCalendarInfoActivity, where the help text is awaited.
        assertTrue(Ui.current() instanceof com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui.MoonCalendarInfoActivity);
        Ui.waitFor(() -> Ui.shows("About the moon calendar"));
    }
}
