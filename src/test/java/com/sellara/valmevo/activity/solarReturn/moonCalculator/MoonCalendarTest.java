package com.sellara.valmevo.activity.solarReturn.moonCalculator;

import static org.junit.Assert.assertNull;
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

/** The moon tab of the dashboard and the moon affirmation deep link. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class MoonCalendarTest {
    static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Draws the screen once, as a frame would: Compose content composes its rows on layout. */
    private static void drawn() {
        try {
            Ui.screenshot(File.createTempFile("moon", ".png"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the day chip whose date text is shown: the chip (its card) takes the tap, not the text. */
    private static void tap(String text) {
        android.view.View v = (android.view.View) Ui.find(text);
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
        Ui.waitMs(2000);
        drawn();
    }

    @Test
    public void moonTabShowsTheDayStripAndTheDaysMoon() {
        Ui.prefs(RETURNING);
        Ui.start(Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName()));
        Ui.click("#navigation_moon");
        Calendar today = Calendar.getInstance(Locale.ENGLISH);
        // the header of the day's moon names the requested day as the fragment sends it
        Ui.waitFor(() -> Ui.shows(String.format(Locale.ENGLISH, "%d/%d/%d",
                today.get(Calendar.DATE), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR))));
        assertTrue(Ui.shows(String.format(Locale.ENGLISH, "%tb %d", today, today.get(Calendar.DATE))));
        assertTrue(Ui.shows("Moon in "));
        assertTrue(Ui.shows("Nakshatra: "));
        Calendar next = (Calendar) today.clone();
        next.add(Calendar.DATE, 1);
        if (next.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            tap(String.format(Locale.ENGLISH, "%tb %d", next, next.get(Calendar.DATE)));
            // days after today are locked for an unpaid user: the lock opens the subscription sheet
            assertTrue(Ui.shows(String.format(Locale.ENGLISH, "%d/%d/%d",
                    next.get(Calendar.DATE), next.get(Calendar.MONTH) + 1, next.get(Calendar.YEAR))));
            Ui.click("Unlock now");
            assertTrue(((androidx.fragment.app.FragmentActivity) Ui.current()).getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().getFragments().stream().anyMatch(f -> f.getClass().getSimpleName().equals("NewLockPageBottomPaymentSheet"))
                    || ((androidx.fragment.app.FragmentActivity) Ui.current()).getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass().getSimpleName().equals("NewLockPageBottomPaymentSheet")));
        }
    }

    @Test
    public void affirmationDeepLinkOpensTheAffirmationAndSharesItAsAnImage() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/MOON_AFFIRMATION")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> { drawn(); return Ui.shows("Share"); });
        // the page draws its own header (back arrow, title, calendar toggle): no app bar over it
        assertNull(((androidx.appcompat.app.AppCompatActivity) Ui.current()).getSupportActionBar());
        Ui.click("Share");
        File dir = new File(Ui.app().getCacheDir(), "shared_images");
        Ui.waitFor(() -> dir.list() != null && dir.list().length == 1);
        assertTrue(dir.listFiles()[0].length() > 0);
    }
}
