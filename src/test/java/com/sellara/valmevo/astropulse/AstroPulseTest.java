package com.sellara.valmevo.astropulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The astro pulse landing from its deep link: premium check, preview deck, upsell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AstroPulseTest {
    static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void unpaidLandingShowsThePreviewDeckAndTheUpsell() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Astro-pulse")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> Ui.shows("Unlock astropulse"));
        Ui.click("See sample preview");
        assertEquals("PreviewAstropulseActivity", Ui.current().getClass().getSimpleName());
        assertTrue(Ui.shows("Swipe for next"));
        Ui.back();
        assertEquals("AstropulseLandingPg", Ui.current().getClass().getSimpleName());
        Ui.click("Unlock astropulse");
        assertTrue(((FragmentActivity) Ui.current()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("NewLockPageBottomPaymentSheet")));
    }
}
