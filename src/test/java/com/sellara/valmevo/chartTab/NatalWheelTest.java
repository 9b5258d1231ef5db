/*
 * Robolectric tests of the natal wheel views on the birth chart tab. Two tests open the tab and
 * find the shown wheel by a depth-first search through every window root. One taps the rising
 * sign's ring and reads its card; the other compares the dominant pixel colour of the Default and
 * Traditional designs. The third builds a Chart_1 directly with four close planets. Through
 * reflection on shownDegree, it checks that their drawn marks end up far enough apart.
 */
package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sellara.valmevo.chartTab.model.chartModel.RadixWheelChartData;
import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_1;
import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_2;
import com.sellara.valmevo.chartTab.ui.birthChart.design.NatalWheelView;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The interactive natal wheel of the birth chart tab (BirthChartCanvasFragment): drawn from the stand-in's chart, a tap shows its card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class NatalWheelTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Pre-order depth-first search: returns the first instance of design at v or below it, or
     * null.
     */
    static <T extends NatalWheelView> T wheel(View v, Class<T> design) {
        if (design.isInstance(v)) return design.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = wheel(((ViewGroup) v).getChildAt(i), design);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Skips wheels that are hidden or not yet laid out, so waiting on it also waits for a nonzero
     * width.
     */
    static <T extends NatalWheelView> T shownWheel(Class<T> design) {
        for (View root : Ui.roots()) {
            T w = wheel(root, design);
            if (w != null && w.isShown() && w.getWidth() > 0) return w;
        }
        return null;
    }

    /** The colour most of the drawn wheel has: its background. */
    private static int mainColour(View v) {
        // Needs a laid-out view, since createBitmap throws on a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        Map<Integer, Integer> counts = new HashMap<>();
        // Samples every fourth pixel in each direction, a sixteenth of the bitmap, and counts only
        // fully opaque ones.
        for (int x = 0; x < b.getWidth(); x += 4)
            for (int y = 0; y < b.getHeight(); y += 4) if (Color.alpha(b.getPixel(x, y)) == 255) counts.merge(b.getPixel(x, y), 1, Integer::sum);
        // The most frequent colour wins, and ties fall to the HashMap's iteration order. A bitmap
        // with no opaque sample leaves counts empty, and max throws NoSuchElementException.
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    @Test
    public void tappingTheRisingSignShowsItsCard() {
        BirthChartTabTest.openBirthChartTab();
        Ui.waitFor(() -> shownWheel(Chart_1.class) != null && Ui.shows("Taurus rising"));
        Chart_1 w = shownWheel(Chart_1.class);
        // The Ascendant sits on the left of the wheel: a tap on the sign ring there picks the rising sign.
        float x = w.getWidth() / 2f - Math.min(w.getWidth(), w.getHeight()) / 2f * 0.95f * 0.9f, y = w.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, at the same point, so it reads as a short
        // tap.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor(() -> Ui.texts().toString().contains("Focus: Taurus"));
        // On failure, the message lists every text on screen.
        assertTrue(Ui.texts().toString(), Ui.texts().toString().contains("Connected Signs: Taurus"));
    }

    /** The style picker's Traditional design draws the wheel in its own colours, not the default design's. */
    @Test
    public void traditionalDesignHasItsOwnColours() {
        BirthChartTabTest.openBirthChartTab();
        Ui.waitFor(() -> shownWheel(Chart_1.class) != null && Ui.shows("Taurus rising"));
        // Measured before switching, while the default design is shown.
        int defaultColour = mainColour(shownWheel(Chart_1.class));
        // Clicking the picker's current label opens it, and Traditional is then chosen from it.
        Ui.click("Default");
        Ui.click("Traditional");
        Ui.waitFor(() -> shownWheel(Chart_2.class) != null);
        assertNotEquals(defaultColour, mainColour(shownWheel(Chart_2.class)));
    }

    @Test
    public void aTightClusterIsSpreadApart() throws Exception {
        Map<String, Double> degrees = new LinkedHashMap<>();
        // Four positions within 6.4° of each other (150.3 down to 143.9), much closer than one
        // mark needs.
        degrees.put("Sun", 150.3); degrees.put("Moon", 149.8); degrees.put("Mercury", 146.2); degrees.put("NNode", 143.9);
        Map<String, List<Double>> planets = new LinkedHashMap<>();
        // Each planet maps to its degree followed by 1.0. LinkedHashMap keeps insertion order, so
        // at[] lines up with degrees.
        degrees.forEach((name, degree) -> planets.put(name, Arrays.asList(degree, 1.0)));
        Chart_1 w = new Chart_1(RuntimeEnvironment.getApplication());
        // The view is never laid out; only its data is used below.
        w.setChartData(new RadixWheelChartData(planets, Collections.emptyList(), Collections.emptyList(), false), new JsonObject());
        // The degree each mark is drawn at (protected in the view, which is final).
        Method shown = NatalWheelView.class.getDeclaredMethod("shownDegree", NatalWheelView.WheelPlanet.class);
        shown.setAccessible(true);
        double[] at = new double[degrees.size()];
        int i = 0;
        for (Map.Entry<String, Double> p : degrees.entrySet()) {
            at[i++] = (double) shown.invoke(w, new NatalWheelView.WheelPlanet(p.getKey(), p.getValue(), false));
        }
        // A mark and its label need 0.11 of the radius and 15 % room at the planets' radius (0.66).
        double needed = Math.toDegrees(0.11 * 1.15 / 0.66) - 0.01;
        for (int a = 0; a < at.length; a++) {
            for (int b = a + 1; b < at.length; b++) {
                // The distance around the circle is the smaller of the gap and 360 minus it, so
                // marks at 359° and 1° are 2° apart.
                double gap = Math.abs(at[a] - at[b]) % 360;
                assertTrue(Arrays.toString(at), Math.min(gap, 360 - gap) >= needed);
            }
        }
    }
}
