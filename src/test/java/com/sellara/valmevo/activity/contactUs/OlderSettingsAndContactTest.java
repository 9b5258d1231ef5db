package com.sellara.valmevo.activity.contactUs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.activity.feedbackForm.FeedBackForm;
import com.sellara.valmevo.activity.settingActivity.SettingsActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older version's settings, contact and feedback screens, started by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OlderSettingsAndContactTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Job 5: the settings screen offers the language and, with no Google account, sign-in. */
    @Test
    public void settingsOfferLanguageAndSignIn() {
        Ui.start(new Intent(Ui.app(), SettingsActivity.class));
        assertTrue(Ui.shows("Language"));
        assertTrue(Ui.shows("Login"));
    }

    /** Job 5: contact us and feedback refuse an empty form. */
    @Test
    public void contactAndFeedbackRefuseEmpty() {
        Ui.start(new Intent(Ui.app(), ContactUs.class));
        Ui.click("#submit");
        assertEquals("Fill in all the details", ShadowToast.getTextOfLatestToast());
        Ui.start(new Intent(Ui.app(), FeedBackForm.class));
        Ui.click("#submit");
        assertEquals("Fill in all the details", ShadowToast.getTextOfLatestToast());
    }
}
