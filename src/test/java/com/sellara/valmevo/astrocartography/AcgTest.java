package com.sellara.valmevo.astrocartography;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.mapbox.geojson.Point;
import com.sellara.valmevo.R;
import com.sellara.valmevo.astrocartography.view.Acg;
import com.sellara.valmevo.astrocartography.view.AcgMapView;
import com.sellara.valmevo.astrocartography.view.PlanetLine;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.ACGIntroClass;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg;
import com.sellara.valmevo.chartTab.BirthChartTabTest;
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

/** Astro-cartography from the ACG push: profile pick, the intro on first use, the map of the profile's lines, a line's sheet. */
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
}
