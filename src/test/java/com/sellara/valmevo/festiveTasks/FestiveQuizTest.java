/*
 * Drives the festive quiz end to end from the splash screen's QUIZ_GAME push type, and checks that
 * the quiz's 3D button always runs its newest click action. The first test picks a sign on each of
 * four questions, waits for the explanation, then taps Next, or Done on the last, with raw touch
 * events until the completion screen is current. The second test hosts the button alone, calls its
 * compiled composable by reflection, and changes a snapshot int so the button is composed again
 * with a new lambda.
 */
package com.sellara.valmevo.festiveTasks;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.festiveTasks.ui.FestiveTaskCompletionScreen;
import com.sellara.valmevo.festiveTasks.ui._3dButtonKt;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The festive quiz from its push type: four questions on today's sky, then the completion screen. */
@RunWith(RobolectricTestRunner.class)
public class FestiveQuizTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * On each question the first of these signs that is shown gets clicked, so the test never
     * depends on which answer is right.
     */
    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    /** The quiz's 3D button takes taps (pointer input), not a click action: touch its centre. */
    private static void tap(String text) {
        // Centre of the node's bounds in window coordinates: for example, left 20 and right 340
        // give x = 180.
        androidx.compose.ui.geometry.Rect r = ((androidx.compose.ui.semantics.SemanticsNode) Ui.find(text)).getBoundsInWindow();
        float x = (r.getLeft() + r.getRight()) / 2, y = (r.getTop() + r.getBottom()) / 2;
        android.view.View v = Ui.current().getWindow().getDecorView();
        // Both events share the down time t so they form one gesture; only the event time is read
        // fresh.
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
            Ui.waitMs(50);
        }
        // Following what the tap started is what lets Done make the completion screen
        // Ui.current().
        Ui.follow();
    }

    @Test
    public void quizAnsweredToTheCompletionScreen() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        // The type extra routes the splash screen straight into the quiz.
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "QUIZ_GAME"));
        Ui.waitFor(() -> Ui.shows("Which sign is the Sun in today?"));
        // Questions 0 to 2 end with Next; question 3 (q = 3) ends with Done.
        for (int q = 0; q < 4; q++) {
            for (String sign : SIGNS) if (Ui.shows(sign)) { Ui.click(sign); break; }
            // "Today the" appears only after an answer is picked, so the button is tapped after
            // the explanation is shown.
            Ui.waitFor(() -> Ui.shows("Today the"));
            tap(q < 3 ? "Next" : "Done");
        }
        assertEquals(FestiveTaskCompletionScreen.class, Ui.current().getClass());
    }

    /** The quiz's 3D button composed again with a new click action while it stays shown: a tap runs the new one. */
    @Test
    public void theButtonRunsTheClickActionItWasLastComposedWith() {
        // A bare AppCompatActivity, so nothing but the button is composed.
        AppCompatActivity host = (AppCompatActivity) Ui.start(new Intent(Ui.app(), AppCompatActivity.class));
        Method button = null;
        // The composable compiles to a static method on the _3dButtonKt class; it is found by name
        // prefix, and the last match is kept.
        for (Method m : _3dButtonKt.class.getMethods()) if (m.getName().startsWith("Button3D")) button = m;
        Method button3D = button;
        // Read inside the content, so setting it recomposes the button.
        MutableIntState question = SnapshotIntStateKt.mutableIntStateOf(1);
        int[] answered = {0};
        androidx.activity.compose.ComponentActivityKt.setContent(host, null, (Function2<Composer, Integer, Unit>) (c, changed) -> {
            // Captured at composition, so each composition builds a new onClick that records that
            // question.
            int shown = question.getIntValue();
            Function0<Unit> onClick = () -> { answered[0] = shown; return Unit.INSTANCE; };
            // The long 0xFF6200EE << 32 is the colour packed as Compose stores it. In the last
            // mask bit i marks parameter i as defaulted: 0b11110100 sets bits 2 and 4 to 7.
            try {
                // text, onClick, buttonColor given; modifier, enabled, isShimmer, fullWidth, contentPadding keep their defaults
                button3D.invoke(null, "Next", onClick, null, 0xFF6200EEL << 32, false, false, false, null, c, 0, 0b11110100);
            } catch (ReflectiveOperationException e) {
                // A failed reflective call fails the test instead of being swallowed inside
                // composition.
                throw new AssertionError(e);
            }
            return Unit.INSTANCE;
        });
        Ui.settle();
        tap("Next");
        assertEquals(1, answered[0]);
        // After this the button is composed again with an onClick that records 2; the second tap
        // must run that one, not the first.
        question.setIntValue(2);
        Ui.settle();
        tap("Next");
        assertEquals(2, answered[0]);
    }
}
