/*
 * Drives the year-journey screen end to end: SplashScreen, given the "YEAR_JOURNEY" type extra,
 * must open InkClimbActivity, whose InkClimbViewModel the tests poll through ready until its state
 * is Ready for the wanted JourneyYear. The canvas is driven with synthetic touch events scaled
 * from design units to view pixels by ClimbFrame's canvas width. A rating tapped on a page is
 * checked both in the view model and on the backend's journey feedback route. The offer's "Open
 * next year" button leads to the dashboard's subscription offer for a free account, and to the
 * next year for a premium one.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.JourneyYear;
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ClimbMonthStory;
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.ClimbScene;
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent;
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui.ClimbFrame;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The year journey from its push type: the profile's life chapters, month feedback, the premium offer. */
@RunWith(RobolectricTestRunner.class)
public class YearJourneyTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * The provider is built on whichever activity is current at the call, so after a back or a new
     * activity it resolves that activity's view model, not the one from an earlier call.
     */
    private static InkClimbViewModel model() {
        return new ViewModelProvider((ComponentActivity) Ui.current()).get(InkClimbViewModel.class);
    }

    /**
     * Both conditions are polled together because the state can already be Ready for another year,
     * as right after "Open next year" while it still holds PAST; the cast in the return relies on
     * waitFor having seen that state.
     */
    private static ClimbUiState.Ready ready(JourneyYear year) {
        Ui.waitFor(() -> model().getState().getValue() instanceof ClimbUiState.Ready
                && ((ClimbUiState.Ready) model().getState().getValue()).getYear() == year);
        return (ClimbUiState.Ready) model().getState().getValue();
    }

    private static void open() {
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "YEAR_JOURNEY"));
        // The splash chooses where to go from the type extra; this fails at once if it routed
        // anywhere but the journey.
        assertEquals(InkClimbActivity.class, Ui.current().getClass());
    }

    /** Climbs page by page (the canvas pages on vertical drags) until the offer's button shows. */
    private static void climbToTheOffer() {
        // The page cap of 30 ends the loop even if the button never shows, leaving the caller's
        // next step to meet its absence.
        for (int page = 0; page < 30 && !Ui.shows("Open next year"); page++) climbOnePage();
    }

    /** One page up: a slow drag over the page height of the canvas (380 design units), held before lifting. */
    private static void climbOnePage() {
        // f turns design units into view pixels: a 780-pixel-wide view over a 390-unit canvas
        // gives f = 2, so the 380-unit drag covers 760 pixels, starting at the horizontal middle
        // and 80% down the view.
        View v = Ui.current().getWindow().getDecorView();
        float f = v.getWidth() / ClimbFrame.INSTANCE.getCanvasWidth(), x = v.getWidth() / 2f, y = v.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        // Thirteen events: DOWN at step 0, MOVE for steps 1 to 11, UP at step 12; Math.min stops
        // the offset at 10 tenths, so step 11 and UP both sit at the full 380 units and the 300 ms
        // wait holds the finger there before lifting.
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            Ui.waitMs(i == 12 ? 300 : 16);
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y - 380f * f * Math.min(i, 10) / 10f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // Gives the page change time to settle before the next gesture or check.
        Ui.waitMs(1500);
    }

    /** Taps a point of the 390-wide design canvas, mapped as the climb's tap handler maps it back. */
    private static void tapDesign(float x, float y) {
        View v = Ui.current().getWindow().getDecorView();
        float width = ClimbFrame.INSTANCE.getCanvasWidth(), f = v.getWidth() / width;
        // With a 410-unit canvas and an 820-pixel view, f = 2 and x is shifted by (410 - 390) / 2
        // = 10 units to centre the 390-wide design before scaling; y is placed 808 scaled units
        // above the view's bottom edge, plus (y - 24) scaled units.
        float sx = (x + (width - 390f) / 2f) * f, sy = v.getHeight() - 808f * f + (y - 24f) * f;
        long t = SystemClock.uptimeMillis();
        // DOWN then UP at the same point, 50 ms apart, makes a tap rather than a drag.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, sx, sy, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
            Ui.waitMs(50);
        }
    }

    private JsonObject savedRatings() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(backend.server.baseUrl()
                + "/api.example/user/feedback/journey").openStream(), StandardCharsets.UTF_8)) {
            // The response's ratings object holds a "previous" object keyed by month index, which
            // the first test reads.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("response").getAsJsonObject("ratings");
        }
    }

    @Test
    public void journeyPagesTheProfilesChaptersSendsFeedbackAndKeepsTheNextYearLocked() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        open();
        // Waits for the PAST year's content, which must have twelve months.
        InkClimbContent content = ready(JourneyYear.PAST).getContent();
        assertEquals(12, content.getMonthCount());
        // Ada (10 Dec 1990, Sagittarius rising) turns 35 on 10 Dec 2025: the profected year moves
        // from the 11th house (Libra, Venus) to the 12th (Scorpio, Mars).
        ClimbScene.Chapter chapter = null;
        // Keeps the last Chapter scene among the stories.
        for (ClimbMonthStory story : content.getStories()) {
            if (story.getScene() instanceof ClimbScene.Chapter) chapter = (ClimbScene.Chapter) story.getScene();
        }
        assertEquals("Venus hands over to Mars", chapter.getPair());
        assertEquals("The year of Retreat", content.getChapters().getCards().get(1).getTitle());

        climbOnePage();
        // After one page, a tap 45 units left of the canvas's right edge at design y 440 is
        // expected to record rating 1 for month index 1 in the view model.
        tapDesign(ClimbFrame.INSTANCE.getRight() - 45f, 440f);
        assertEquals(Integer.valueOf(1), model().getRatings().get(1));
        climbToTheOffer();
        // By the time the offer shows, the same rating must be saved on the backend under
        // "previous", key "1".
        assertEquals(1, savedRatings().getAsJsonObject("previous").get("1").getAsInt());

        Ui.click("Open next year");
        assertEquals(MainDashBoard.class, Ui.current().getClass());
        // For a free account the button opens MainDashBoard with isSubscription set to "yes".
        assertEquals("yes", Ui.current().getIntent().getStringExtra("isSubscription"));
    }

    @Test
    public void aPaidUserOpensNextYearAndBackReturnsToThisYear() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        // Marks the signed-in account premium on the backend, so the same button loads the NEXT
        // year instead of the dashboard.
        backend.server.setPremium("current-user", true);
        open();
        ready(JourneyYear.PAST);
        climbToTheOffer();
        Ui.click("Open next year");
        assertTrue(ready(JourneyYear.NEXT).getContent().isNextYear());
        // Back from the next year must return to InkClimbActivity, whose state comes back to PAST.
        Ui.back();
        assertEquals(InkClimbActivity.class, Ui.current().getClass());
        ready(JourneyYear.PAST);
    }

    @Test
    public void withoutAProfileTheJourneyAsksForOne() throws Exception {
        // A guest account with no profile, then returning-user prefs, so the journey has no birth
        // details and shows its request for a profile.
        CalculatorsTest.post(backend, "/user/profile/guest", "");
        Ui.prefs(CalculatorsTest.RETURNING);
        open();
        Ui.waitFor(() -> Ui.shows("Add a profile with your birth details to see your journey."));
    }
}
