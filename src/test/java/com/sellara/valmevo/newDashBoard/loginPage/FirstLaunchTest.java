/*
 * Follows a fresh install from SplashScreen: the splash opens LanguageSelectScreen and stores plan
 * prices in the default preferences; picking French saves "fr" and clears the first-language flag,
 * then the intro's six call-to-action buttons lead page by page to NewLoginPage.
 */
package com.sellara.valmevo.newDashBoard.loginPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.introScreen.introscreens.IntroActivityV2;
import com.sellara.valmevo.testing.Ui;
import com.sellara.valmevo.utils.CommonFuctions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's way from the launcher: language, the intro's six pages, the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void pickedLanguageIsKeptAndTheIntroLeadsToSignIn() {
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        assertEquals(LanguageSelectScreen.class, Ui.current().getClass());
        // the splash has fetched the plans' prices for the price sheets
        assertTrue(PreferenceManager.getDefaultSharedPreferences(Ui.app()).getString("monthly_plans", "").contains("price_"));

        Ui.click("Français");
        Ui.click("#submit");
        assertEquals("fr", CommonFuctions.getDefaultSharePreference().getString("language_type", ""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(Ui.app()).getBoolean("FIRST_TIME_LANGUAGE_SELECT", true));
        assertEquals(IntroActivityV2.class, Ui.current().getClass());

        // Each label is read through the current activity, so it matches the French text the intro
        // shows after the language pick.
        for (int cta : new int[] {R.string.birth_chart_intro_cta, R.string.synastry_intro_cta, R.string.acg_intro_cta,
                R.string.moon_intro_cta, R.string.solar_return_intro_cta, R.string.daily_horoscope_intro_cta}) {
            Ui.click(Ui.current().getString(cta));
            // Gives each intro page time to move on before the next button is looked up.
            Ui.waitMs(1500);
        }
        assertEquals(NewLoginPage.class, Ui.current().getClass());
    }
}
