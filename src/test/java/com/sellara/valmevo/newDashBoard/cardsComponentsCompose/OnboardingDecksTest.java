/*
 * Starts the love and birth onboarding decks directly with JSON card data, turns pages with
 * synthetic touch gestures and checks the text on each page. Each test first signs in with a
 * profile through CalculatorsTest.signedInWithProfile and then passes LOVE or BIRTH as the
 * jsonData extra. In the birth deck, the two dataItems entries are counted as pages 1 / 2 and 2 /
 * 2. The love deck adds a rating page after its two pages. The love test also reads the rating the
 * app sent to the backend through FeatureRoutes. Both tests end by tapping the button that opens
 * MainDashBoard.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel;
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager;
import com.sellara.valmevo.testing.Ui;

import backend.FeatureRoutes;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The birth and love onboarding decks. Nothing in the app opens them (no caller, route, deep link or
 * push type), so they are started by name with the "jsonData" extra their onCreate reads; each is
 * swiped to its end, which leads to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OnboardingDecksTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Love deck data has two pages. The first is a header card with a result box. The second is a
     * header card with a synastry_big3 block that holds a primary and a secondary person, three
     * colours and per-sign percentages. The greeting test reads both names, and the sign test
     * reads one sign from each person.
     */
    private static final String LOVE = "{\"response\":{\"dataItems\":["
            + "{\"data\":[{\"component_type\":\"border_color_card\",\"header_text\":\"Two sky maps meet\",\"description\":\"Where your charts overlap\"},"
            + "{\"component_type\":\"result_box\",\"result_text\":\"A warm and lively match\"}]},"
            + "{\"data\":[{\"component_type\":\"border_color_card\",\"header_text\":\"Your big three together\",\"description\":\"Sun, moon and rising side by side\"},"
            + "{\"component_type\":\"synastry_big3\",\"color\":[\"#FED6AA\",\"#E9D5FF\",\"#FEEF89\"],"
            + "\"primary\":{\"name\":\"Ada\",\"sun_sign\":\"Sagittarius\",\"sun_sign_id\":8,\"moon_sign\":\"Leo\",\"rising_sign\":\"Virgo\"},"
            + "\"secondary\":{\"name\":\"Ben\",\"sun_sign\":\"Aries\",\"sun_sign_id\":0,\"moon_sign\":\"Libra\",\"rising_sign\":\"Cancer\"},"
            + "\"percentage\":{\"sun\":\"82\",\"moon\":\"64\",\"rising\":\"71\"}}]}]}}";

    /**
     * Birth deck data also has two pages. The first holds only a header card, whose header_text
     * supplies the greeting name. The second holds sign cards, an Elements pie chart and a result
     * box. The chart's names, values and colours are parallel arrays, so one index describes one
     * slice.
     */
    private static final String BIRTH = "{\"response\":{\"dataItems\":["
            + "{\"data\":[{\"component_type\":\"border_color_card\",\"header_text\":\"Ada\",\"description\":\"Born in London on 10 December 1990\"}]},"
            + "{\"data\":[{\"component_type\":\"border_color_card\",\"header_text\":\"Your big three\",\"description\":\"The signs that shape you\"},"
            + "{\"component_type\":\"sign_cards\",\"card_details\":[{\"sign_sort_name\":\"Sun\",\"sign_name\":\"Sagittarius\",\"sign_id\":8},"
            + "{\"sign_sort_name\":\"Moon\",\"sign_name\":\"Leo\",\"sign_id\":4},{\"sign_sort_name\":\"Rising\",\"sign_name\":\"Capricorn\",\"sign_id\":9}]},"
            + "{\"component_type\":\"pie_chart\",\"chart_name\":\"Elements\",\"names\":[\"Fire\",\"Earth\"],\"values\":[\"60\",\"40\"],\"colors\":[\"#E44C8A\",\"#57A45D\"]},"
            + "{\"component_type\":\"result_box\",\"result_text\":\"A fiery explorer with steady ground\"}]}]}}";

    /** A quick swipe to the left over the middle of the window, lifted while still moving (the pager turns a page). */
    private static void flingLeft() {
        // Touches go to the decor view, so the gesture reaches whatever content the current
        // activity shows.
        View v = Ui.current().getWindow().getDecorView();
        float y = v.getHeight() * 0.5f;
        long down = SystemClock.uptimeMillis();
        // Sends nine events: DOWN at i 0, MOVE for i 1 to 7 and UP at i 8. Each step moves x left
        // by 7.5% of the width, from 0.8 to 0.2 of it. At 360dp xhdpi the window is 720 pixels
        // wide, so x runs from 576 to 144 pixels at a fixed mid-height y.
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event reuses the DOWN time as its down time, which ties them into one gesture,
            // while the event time follows the clock.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, v.getWidth() * (0.8f - 0.075f * i), y, 0);
            v.dispatchTouchEvent(e);
            // obtain draws from a pool, so each event is returned right after dispatch.
            e.recycle();
            // Each step advances the paused main looper by 16 ms, so time passes between events
            // and any work they post runs before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Gives the page change a second to settle before the caller checks the next page.
        Ui.waitMs(1000);
    }

    @Test
    public void loveDeckSwipesToTheFeedbackCardWhoseRatingReachesTheBackendThenTheDashboard() throws Exception {
        // Shared setup from CalculatorsTest, given this test's backend rule.
        CalculatorsTest.signedInWithProfile(backend);
        Ui.start(new Intent(Ui.app(), LoveOnboarding.class).putExtra("jsonData", LOVE));
        Ui.waitFor(() -> Ui.shows("Two sky maps meet"));
        // The failure message lists every shown text, so a wrong greeting is easy to read. The
        // expected greeting joins the primary and secondary names from LOVE.
        assertTrue(Ui.texts().toString(), Ui.shows("Hi, Ada & Ben"));
        assertTrue(Ui.shows("A warm and lively match"));

        Ui.click("Swipe left to next card"); // a tap puts the swipe hint away
        assertTrue(!Ui.shows("Swipe left to next card"));
        flingLeft();
        Ui.waitFor(() -> Ui.shows("Your big three together"));
        assertTrue(Ui.texts().toString(), Ui.shows("Sagittarius") && Ui.shows("Libra"));

        Ui.back(); // the deck keeps the back key
        assertEquals(LoveOnboarding.class, Ui.current().getClass());

        flingLeft();
        Ui.waitFor(() -> Ui.shows("How did this love story feel?"));
        Ui.click("Rating 4");
        Ui.waitFor(() -> Ui.shows("Thanks for your rating"));
        // The rating is sent in the background, so this waits until the backend has recorded at
        // least one request before reading the first.
        Ui.waitFor(() -> !FeatureRoutes.appFeedbackReceived(backend.server).isEmpty());
        JsonObject sent = FeatureRoutes.appFeedbackReceived(backend.server).get(0);
        // getAsString also accepts a JSON number, so the rating check holds whether 4 is sent as a
        // number or a string.
        assertEquals("love", sent.get("page").getAsString());
        assertEquals("cards", sent.get("section").getAsString());
        assertEquals("4", sent.get("rating").getAsString());

        Ui.click("Open my vedic dashboard");
        assertEquals(MainDashBoard.class, Ui.current().getClass());
    }

    @Test
    public void birthDeckGreetsByTheCardsNameUntilAProfileIsSelectedAndEndsOnTheDashboard() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        Ui.start(new Intent(Ui.app(), BirthOnboarding.class).putExtra("jsonData", BIRTH));
        Ui.waitFor(() -> Ui.shows("Born in London on 10 December 1990"));
        assertTrue(Ui.texts().toString(), Ui.shows("Hi, Ada"));
        // Page counter: BIRTH has two dataItems entries, so the deck has two pages.
        assertTrue(Ui.shows("1 / 2"));

        // Checked before the swipe, so the click on the last page shows that the button came with
        // that page.
        assertTrue(!Ui.shows("Open my vedic dashboard"));
        flingLeft();
        Ui.waitFor(() -> Ui.shows("2 / 2"));
        assertTrue(Ui.texts().toString(), Ui.shows("Capricorn") && Ui.shows("Elements") && Ui.shows("A fiery explorer with steady ground"));
        Ui.click("Open my vedic dashboard");
        assertEquals(MainDashBoard.class, Ui.current().getClass());

        // the selected profile's name wins over the cards'
        NewProfileListModel maria = new Gson().fromJson("{\"id\":7,\"name\":\"Maria\",\"birth_lat\":\"0\",\"birth_lon\":\"0\"}", NewProfileListModel.class);
        // Saves the new profile as the only stored one. getOrSetDefaultProfileId then picks the
        // default from that same list, making it the selected profile the deck should greet.
        ProfileListManager.INSTANCE.saveUserProfiles(Ui.app(), List.of(maria));
        ProfileListManager.INSTANCE.getOrSetDefaultProfileId(Ui.app(), List.of(maria));
        // Restarts with the same BIRTH data, so the selected profile is the only thing that
        // differs from the first run.
        Ui.start(new Intent(Ui.app(), BirthOnboarding.class).putExtra("jsonData", BIRTH));
        Ui.waitFor(() -> Ui.shows("Hi, Maria"));
        assertTrue(!Ui.shows("Hi, Ada"));
    }
}
