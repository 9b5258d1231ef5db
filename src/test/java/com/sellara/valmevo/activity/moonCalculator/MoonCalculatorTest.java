/*
 * Starts the moon calculator home page by class, checks its first card, and taps the calendar
 * image to reach MoonCalculatorActivity. It then taps the 15th of the month the CalendarView shows
 * and expects a "day-month-year" text for that date, plus the date text view. To do so, monthView
 * searches the window's view tree for the framework month grid that draws the shown month. The
 * grid's private getBoundsForDay gives the day's cell, and a touch down and up at its centre is
 * sent straight to that grid.
 */
package com.sellara.valmevo.activity.moonCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sellara.valmevo.testing.Ui;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The moon calculator (nothing in the new app opens it; started by name). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class MoonCalculatorTest {
    @Test
    public void homeShowsTheCardsAndOpensTheCalculator() throws Exception {
        Ui.start(new Intent(Ui.app(), MoonCalculatorHomePage.class));
        assertTrue(Ui.shows("Text for Card 0"));
        Ui.click("#calendarImg");
        assertEquals(MoonCalculatorActivity.class, Ui.current().getClass());
        // A tap on the 15th of the shown month opens the sheet for that date.
        Calendar shown = Calendar.getInstance();
        // getDate returns the selected date in milliseconds, and its MONTH decides which month
        // grid to look for, since the calendar can hold grids for other months too.
        shown.setTimeInMillis(((android.widget.CalendarView) Ui.find("#calendar")).getDate());
        View month = monthView(Ui.current().getWindow().getDecorView(), shown.get(Calendar.MONTH));
        Rect day = new Rect();
        // getBoundsForDay is not public on the grid class, so it is made accessible and called by
        // reflection; it fills day with the 15th's cell rectangle.
        java.lang.reflect.Method bounds = month.getClass().getDeclaredMethod("getBoundsForDay", int.class, Rect.class);
        bounds.setAccessible(true);
        bounds.invoke(month, 15, day);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, both with down time t and 50 ms apart, make a tap on
        // that cell.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, day.centerX(), day.centerY(), 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, day.centerX(), day.centerY(), 0));
        Ui.settle();
        // Calendar.MONTH is zero-based, so a shown March (2) gives "15-3-" and the year, with no
        // zero padding on the month.
        String date = "15-" + (shown.get(Calendar.MONTH) + 1) + "-" + shown.get(Calendar.YEAR);
        assertEquals(date, Ui.texts().stream().filter(s -> s.startsWith("15-")).findFirst().orElse(""));
        assertTrue(Ui.shows("#datetext"));
    }

    /** The month grid of the calendar now shown (the material calendar draws its days itself). */
    private static View monthView(View v, int shownMonth) {
        // The grid class is matched by simple name, and its mMonth field is compared directly with
        // Calendar.MONTH.
        if (v.getClass().getSimpleName().equals("SimpleMonthView")) {
            try {
                java.lang.reflect.Field month = v.getClass().getDeclaredField("mMonth");
                month.setAccessible(true);
                if (month.getInt(v) == shownMonth) return v;
            } catch (ReflectiveOperationException e) {
                // Reflection failures become unchecked, so the test fails at once.
                throw new IllegalStateException(e);
            }
        }
        // Depth-first search that returns the first match; when nothing matches, the null result
        // makes the caller fail at month.getClass().
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = monthView(((ViewGroup) v).getChildAt(i), shownMonth);
                if (found != null) return found;
            }
        }
        return null;
    }
}
