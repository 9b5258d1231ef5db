package com.sellara.valmevo.astrocartography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mapbox.geojson.Point;
import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.solarReturn.placeSelection.geoLocation.SearchGeoLocation;
import com.sellara.valmevo.astrocartography.view.Acg;
import com.sellara.valmevo.astrocartography.view.AcgMapView;
import com.sellara.valmevo.astrocartography.view.PlanetLine;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.ACGIntroClass;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.CityBottomsheet;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.TopLocationDetails;
import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.chartTab.BirthChartTabTest;
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet;
import com.sellara.valmevo.newDashBoard.fragment.birthPages.ZodiacBirthNatalChart;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

/** Astro-cartography from the ACG push: profile pick, the intro on first use, the map of the profile's lines, a line's sheet, best places, the city view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AcgTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @SuppressWarnings("unchecked")
    static List<PlanetLine> drawnLines(AcgMapView map) throws ReflectiveOperationException {
        Field f = AcgMapView.class.getDeclaredField("lines");
        f.setAccessible(true);
        return (List<PlanetLine>) f.get(map);
    }

    /** From the ACG push through the profile pick and the intro to the map, its lines drawn. */
    static AcgMapView openMap() {
        Ui.prefs(BirthChartTabTest.RETURNING_USER);
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "ACG")) instanceof SelectProfileAcg);
        Ui.click("Your astrocartography map");
        assertTrue(Ui.current() instanceof ACGIntroClass);
        while (!(Ui.current() instanceof Acg)) Ui.click(Ui.shows("Done") ? "Done" : "Next");
        AcgMapView map = Ui.current().findViewById(R.id.acg_map);
        Ui.waitFor(() -> { try { return !drawnLines(map).isEmpty(); } catch (ReflectiveOperationException e) { throw new AssertionError(e); } });
        return map;
    }

    static void tap(AcgMapView map, double latitude, double longitude) {
        float x = (float) ((longitude + 180.0) / 360.0 * map.getWidth()), y = (float) ((90.0 - latitude) / 180.0 * map.getHeight());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.settle();
    }

    @Test
    public void introLeadsToTheMapAndALineOpensItsSheet() throws Exception {
        AcgMapView map = openMap();
        // Tap the middle point of the first line drawn: its interpretation sheet opens.
        List<Point> points = drawnLines(map).get(0).getPoints();
        Point p = points.get(points.size() / 2);
        tap(map, p.latitude(), p.longitude());
        Ui.waitFor(() -> ((FragmentActivity) Ui.current()).getSupportFragmentManager().findFragmentByTag("LINE_CLICK_BOTTOMSHEET") != null);
    }

    static Fragment shownFragment(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) Ui.current()).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        return null;
    }

    /** #14.4: the best places of a category are the stand-in's to give; unpaid, the tap ends at the payment sheet. */
    @Test
    public void lockedCategoryOpensThePaymentSheet() {
        openMap();
        Ui.click("Best places");
        assertTrue(Ui.shows("#love_lock"));
        Ui.click("Love");
        Ui.waitFor(() -> shownFragment(NewLockPageBottomPaymentSheet.class) != null);
        assertTrue(Ui.current() instanceof Acg);
    }

    /** #14.4: when the test itself makes the user paid, a category opens its places near its planets' lines. */
    @Test
    public void paidCategoryOpensItsPlaces() throws Exception {
        // the stand-in reads the profile's birth data from the signed-in user's profiles
        CalculatorsTest.signedInWithProfile(backend);
        backend.server.setPremium("current-user", true);
        openMap();
        Ui.click("Best places");
        Ui.click("Career");
        Ui.waitFor(() -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
        Ui.follow();
        assertTrue(Ui.current() instanceof TopLocationDetails);
        assertTrue(Ui.shows("Top locations for Career"));
        assertTrue(((LinearLayout) Ui.current().findViewById(R.id.locations_container)).getChildCount() > 0);
        assertTrue(Ui.shows("Midheaven line") || Ui.shows("Ascendant line") || Ui.shows("Descendant line") || Ui.shows("Nadir line"));
    }

    /** #14.5: a place found by the geocoding search opens the city view: its time zone from the stand-in, its relocated chart. */
    @Test
    public void searchedPlaceOpensItsCityView() {
        openMap();
        Ui.click("Search a place");
        assertTrue(Ui.current() instanceof SearchGeoLocation);
        Ui.type("Search input", "Tokyo");
        Ui.waitFor(() -> Ui.shows("Tokyo, Japan"));
        Ui.click("Tokyo, Japan");
        assertTrue(Ui.current() instanceof Acg);
        assertTrue(Ui.shows("Tokyo, Japan"));
        Ui.click("Relocation chart");
        assertTrue(Ui.current() instanceof CityBottomsheet);
        assertTrue(Ui.shows("TOKYO, JAPAN"));
        Ui.waitFor(() -> shownFragment(ZodiacBirthNatalChart.class) != null && Ui.shows("Ascendant in"));
        // Tokyo keeps UTC+9 all year: the chart is cast with the stand-in's time zone of the place.
        assertEquals(9.0, shownFragment(ZodiacBirthNatalChart.class).requireArguments().getDouble("timezone"), 0.0);
        assertEquals(35.65, shownFragment(ZodiacBirthNatalChart.class).requireArguments().getDouble("latitude"), 0.1);
    }
}
