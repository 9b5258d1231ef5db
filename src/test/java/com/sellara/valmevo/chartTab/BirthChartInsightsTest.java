/*
 * Follows the BIRTH_CHART_INSIGHTS deep link for a returning user whose selected profile is
 * switched to the second stored one, then walks the insight deck. A left swipe must bring up the
 * next planet card. After "Toggle View", tapping the Sun card must open its detail line naming the
 * house.
 */
package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.sellara.valmevo.activity.solarReturn.BirthPlanetaryActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Birth chart insights: the swipe deck and its detail, from the BIRTH_CHART_INSIGHTS deep link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class BirthChartInsightsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void deepLinkShowsTheDeckAndACardsDetail() {
        // The replace moves the stored selected id from 1 to 2. If RETURNING_USER ever stops
        // containing this exact text, the string is left unchanged and profile 1 stays selected.
        Ui.prefs(BirthChartTabTest.RETURNING_USER.replace("selected_profile_id=int:1", "selected_profile_id=int:2"));
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/BIRTH_CHART_INSIGHTS")).setPackage(Ui.app().getPackageName()));
        // The intent is limited to the app's package, so this checks that the link resolves to
        // BirthPlanetaryActivity and not to another screen.
        assertTrue(Ui.current() instanceof BirthPlanetaryActivity);
        // Ben's chart: the deck's top card is his Sun.
        Ui.waitFor(() -> Ui.shows("Sun in Cancer"));
        Ui.swipe("left");
        Ui.waitFor(() -> Ui.shows("Moon in"));
        Ui.click("Toggle View");
        Ui.waitFor(() -> Ui.shows("Sun in Cancer"));
        Ui.click("Sun in Cancer");
        Ui.waitFor(() -> Ui.shows("Sun in Cancer, house"));
    }
}
