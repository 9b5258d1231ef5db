/*
 * Robolectric tests of the vedic chart screen for the selected profile, reached either through the
 * birth chart tab or through the Vedic-chart deep link. Every test drives the screen with the Ui
 * helpers and first waits until chartPageShows confirms that the chart page is laid out with the
 * profile's name, place and greeting. Each test then checks one thing: a tab switch, the time zone
 * text, the chosen tab surviving a trip to another activity, or which profile the deep link opens.
 * The tests depend on the view ids pageViewer, profilename, profileplace, dec and profiletimezone
 * staying in the layout.
 */
package com.sellara.valmevo.vedicBirthChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.chartTab.BirthChartTabTest;
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartHome;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The vedic chart of the selected profile: the birth chart tab's vedic tab and the Vedic-chart deep link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class VedicChartTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** The chart page of the pager shown: laid out, with the profile's details and the stand-in's reading. */
    static boolean chartPageShows(String name, String place) {
        ViewPager pager = Ui.current().findViewById(R.id.pageViewer);
        TextView profileName = Ui.current().findViewById(R.id.profilename);
        TextView profilePlace = Ui.current().findViewById(R.id.profileplace);
        TextView intro = Ui.current().findViewById(R.id.dec);
        // Returns false instead of failing while the page is still loading, so Ui.waitFor can poll
        // it. Because of the && order, the text comparisons run only once the pager has a height
        // and the name view is shown.
        return pager != null && pager.getHeight() > 0 && profileName != null && profileName.isShown()
                && name.contentEquals(profileName.getText()) && place.contentEquals(profilePlace.getText())
                && intro.getText().toString().startsWith("Hey " + name + "!");
    }

    @Test
    public void vedicTabShowsTheSelectedProfilesChart() {
        BirthChartTabTest.openBirthChartTab();
        Ui.click("Vedic chart");
        Ui.waitFor(() -> chartPageShows("Ada", "London"));
        Ui.click("Nakshatra");
        // Nakshatra must be the pager's second page (index 1) for this wait to be met.
        Ui.waitFor(() -> ((ViewPager) Ui.current().findViewById(R.id.pageViewer)).getCurrentItem() == 1);
    }

    /** The chart page gives the profile's time zone as hours and two-digit minutes. */
    @Test
    public void chartPageShowsTheWholeHourTimeZone() {
        BirthChartTabTest.openBirthChartTab();
        Ui.click("Vedic chart");
        Ui.waitFor(() -> chartPageShows("Ada", "London"));
        // Read only after chartPageShows, so the page has already bound the profile. For Ada's
        // London profile the text is expected as two-digit hours and two-digit minutes.
        assertEquals("GMT 00:00", ((TextView) Ui.current().findViewById(R.id.profiletimezone)).getText().toString());
    }

    /** The Vedic-chart deep link's Panchang tab, another screen over the chart, then back: the Panchang tab still. */
    @Test
    public void theChosenTabStaysWhenTheUserComesBack() {
        // These are the returning-user preferences of BirthChartTabTest, with selected_profile_id
        // 1; the last test swaps that id for 2.
        Ui.prefs(BirthChartTabTest.RETURNING_USER);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Vedic-chart")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> chartPageShows("Ada", "London"));
        Ui.click("Panchang");
        Ui.waitFor(() -> ((ViewPager) Ui.current().findViewById(R.id.pageViewer)).getCurrentItem() == 1);
        Activity chart = Ui.current();
        // A bare AppCompatActivity serves as the other screen on top of the chart. Ui.follow has
        // to make it current, which assertNotSame then checks.
        chart.startActivity(new Intent(chart, AppCompatActivity.class));
        Ui.follow();
        assertNotSame(chart, Ui.current());
        Ui.back();
        // Back must return to the very same instance, not a recreated one, so the pager position
        // below is read from the activity that held it.
        assertSame(chart, Ui.current());
        assertEquals(1, ((ViewPager) chart.findViewById(R.id.pageViewer)).getCurrentItem());
    }

    @Test
    public void deepLinkOpensTheVedicChartOfTheSelectedProfile() {
        // Only the selected id in the same preference text changes, from 1 to 2, so the deep link
        // has to open Ben's chart instead of Ada's.
        Ui.prefs(BirthChartTabTest.RETURNING_USER.replace("selected_profile_id=int:1", "selected_profile_id=int:2"));
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Vedic-chart")).setPackage(Ui.app().getPackageName()));
        // Checked right after start, with no wait, so the link must land on VedicBirthChartHome
        // directly.
        assertTrue(Ui.current() instanceof VedicBirthChartHome);
        Ui.waitFor(() -> chartPageShows("Ben", "London"));
    }
}
