package com.sellara.valmevo.activity.solarReturn.zodiacPrediction;

import static org.junit.Assert.assertEquals;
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

/** The DAILY_PRE push opens the sign picker; a sign opens its horoscope from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SignHoroscopeTest {
    static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void pushOpensThePickerAndASignShowsItsHoroscope() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtras(Ui.extras("type=DAILY_PRE")));
        assertEquals(WesternZodiac.class, Ui.current().getClass());
        Ui.click("#leo");
        assertEquals(NewDailyZodiacPrediction.class, Ui.current().getClass());
        assertTrue(Ui.shows("#signName"));
        assertTrue(Ui.shows("Leo"));
    }
}
