package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sellara.valmevo.chartTab.ui.birthChart.design.Chart_1;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The interactive natal wheel of the birth chart tab (BirthChartCanvasFragment): drawn from the stand-in's chart, a tap shows its card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class NatalWheelTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static Chart_1 wheel(View v) {
        if (v instanceof Chart_1) return (Chart_1) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Chart_1 found = wheel(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static Chart_1 shownWheel() {
        for (View root : Ui.roots()) {
            Chart_1 w = wheel(root);
            if (w != null && w.isShown() && w.getWidth() > 0) return w;
        }
        return null;
    }

    @Test
    public void tappingTheRisingSignShowsItsCard() {
        BirthChartTabTest.openBirthChartTab();
        Ui.waitFor(() -> shownWheel() != null && Ui.shows("Taurus rising"));
        Chart_1 w = shownWheel();
        // The Ascendant sits on the left of the wheel: a tap on the sign ring there picks the rising sign.
        float x = w.getWidth() / 2f - Math.min(w.getWidth(), w.getHeight()) / 2f * 0.95f * 0.9f, y = w.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor(() -> Ui.texts().toString().contains("Focus: Taurus"));
        assertTrue(Ui.texts().toString(), Ui.texts().toString().contains("Connected Signs: Taurus"));
    }
}
