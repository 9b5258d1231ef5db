/*
 * Robolectric tests of the interactive birth chart reached through its deep link. open() seeds
 * returning-user preferences, starts the link and waits until the wheel is laid out. tap() then
 * sends synthetic touches at fractions of the wheel's size, and ask() types into the bottom sheet
 * and submits. One test taps the sign ring and follows the focus summary into a chat answer. The
 * other gets three answers, then asks a fourth question that brings up the premium offer and its
 * payment sheet.
 */
package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity.InteractiveBirthChartActivity;
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.custumview.ZodiacWheelView;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The interactive birth chart from its deep link: a tapped element's focus summary, then the centre's answers up to the daily limit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class InteractiveChartTest {
    /**
     * Each test gets its own fake backend through this rule.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Returns null until the frame's first child is a ZodiacWheelView with a nonzero height. That
     * way waitFor(wheel() != null) also waits for layout.
     */
    static ZodiacWheelView wheel() {
        ViewGroup frame = Ui.current().findViewById(R.id.frameLayout);
        return frame != null && frame.getChildCount() > 0 && frame.getChildAt(0) instanceof ZodiacWheelView
                && frame.getChildAt(0).getHeight() > 0 ? (ZodiacWheelView) frame.getChildAt(0) : null;
    }

    /** A finger's tap on the wheel at (fx, fy) of its size. */
    static void tap(View v, float fx, float fy) {
        // Down and up share one timestamp for both down time and event time, so the tap has no
        // duration.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Coordinates scale by the view's size. On a 720 px wide wheel (360dp at xhdpi), fx
            // 0.5 gives x = 360.
            MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() * fx, v.getHeight() * fy, 0);
            v.dispatchTouchEvent(e);
            // Each obtained event is returned to the pool once it has been dispatched.
            e.recycle();
        }
        // Lets the click handlers queued by the touch run before callers check the screen.
        Ui.settle();
    }

    /** A payment sheet of the app among the fragments shown. */
    static boolean paymentSheetIn(FragmentManager fm) {
        // Recurses into every child fragment manager, so a sheet nested at any depth counts. It
        // matches on a package segment of the class name, not on a type.
        for (Fragment f : fm.getFragments())
            if (f.getClass().getName().contains(".paymentBottomSheet.") || paymentSheetIn(f.getChildFragmentManager())) return true;
        return false;
    }

    static String text(String spec) {
        Object o = Ui.find(spec);
        // A missing view or one that is not a TextView gives "". The contains() checks inside
        // waitFor then stay false instead of throwing.
        return o instanceof TextView ? ((TextView) o).getText().toString() : "";
    }

    static void open() {
        // The preferences are written before the activity starts, so the launch reads them.
        Ui.prefs(BirthChartTabTest.RETURNING_USER);
        // setPackage resolves the VIEW intent within this app only.
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/INTERACTIVE_BIRTH_CHART")).setPackage(Ui.app().getPackageName()));
        assertTrue(Ui.current() instanceof InteractiveBirthChartActivity);
        Ui.waitFor(() -> wheel() != null);
    }

    static void ask(String question) {
        Ui.type("#et_bottomsheet_ai_question", question);
        Ui.click("#btn_bottomsheet_submit");
    }

    @Test
    public void tappedSignShowsItsFocusAndTheCentreAnswers() {
        open();
        // The sign ring at the top of the wheel.
        tap(wheel(), 0.5f, 0.07f);
        // Polls until the tapped element's summary is filled in.
        Ui.waitFor(() -> text("#tv_focus_summary_para").contains("is your focus."));
        Ui.click("#btn_focus_summary_chat");
        // Half a second for the chat sheet to open before its field is typed into.
        Ui.waitMs(500);
        ask("What does this sign mean for me?");
        Ui.waitFor(() -> text("#tv_bottomsheet_ai_response").contains("You asked: What does this sign mean for me?"));
    }

    @Test
    public void theDailyLimitOffersPremium() {
        open();
        // A tap at the middle of the wheel, on its centre.
        tap(wheel(), 0.5f, 0.5f);
        // Each of the three questions must be answered before the next is asked, so the count of
        // used answers is exact.
        for (int i = 1; i <= 3; i++) {
            String q = "Question " + i;
            ask(q);
            Ui.waitFor(() -> text("#tv_bottomsheet_ai_response").contains("You asked: " + q));
        }
        // The fourth question runs past the daily limit: the sheet offers the unlock link instead
        // of an answer.
        ask("One more");
        Ui.waitFor(() -> Ui.shows("#tv_bottomsheet_unlock_premium"));
        Ui.click("#tv_bottomsheet_unlock_premium");
        Ui.waitFor(() -> paymentSheetIn(((FragmentActivity) Ui.current()).getSupportFragmentManager()));
    }
}
