/*
 * Opens the daily horoscope from a push, the way a returning, logged-in user would get there. The
 * push lands on the zodiac sign picker, and picking a sign opens its prediction page. The test
 * then checks each tab in turn. Today shows the sign's name and a "Personal life" section.
 * Tomorrow's header carries the next day's date. The third tab shows the month. Each tab's text
 * comes from the backend set up by the Ui.Backend rule, so the test waits for it before checking.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.activity.solarReturn.westernZodiac.WesternZodiac;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The DAILY_PRE push opens the sign picker; a sign opens its horoscope (today, tomorrow, month) from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SignHoroscopeTest {
    /**
     * Set before the splash starts, so that it routes as it would for a user who is past the first
     * start and the language choice and is logged in.
     */
    static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void pushOpensThePickerAndASignShowsItsHoroscope() {
        Ui.prefs(RETURNING);
        // The splash hands the DAILY_PRE type straight on: the picker is already current, with no
        // wait.
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtras(Ui.extras("type=DAILY_PRE")));
        assertEquals(WesternZodiac.class, Ui.current().getClass());
        Ui.click("#leo");
        assertEquals(NewDailyZodiacPrediction.class, Ui.current().getClass());
        assertTrue(Ui.shows("#signName"));
        assertTrue(Ui.shows("Leo"));
        // The reading arrives asynchronously, so the test waits for it before checking the phrase
        // that follows.
        Ui.waitFor(() -> Ui.shows("Personal life"));
        assertTrue(Ui.shows("lit up by"));
        Ui.click("#tomorrow");
        // The header carries the date 24 hours after now, in the JVM's default locale and zone; on
        // 31 Dec that gives "Leo for 01 Jan".
        Ui.waitFor(() -> Ui.shows("Leo for " + new java.text.SimpleDateFormat("dd MMM").format(
                new java.util.Date(System.currentTimeMillis() + 86_400_000L))) && Ui.shows("Personal life"));
        Ui.click("#yesterday");
        // The month view has a different opening phrase. Its header is checked against the month
        // name in UTC, written in US English.
        Ui.waitFor(() -> Ui.shows("This month the Sun moves through"));
        assertTrue(Ui.shows("Leo for " + java.time.LocalDate.now(java.time.ZoneOffset.UTC).getMonth()
                .getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US)));
        // The daily sections are not part of the month view.
        assertFalse(Ui.shows("Personal life"));
    }
}
