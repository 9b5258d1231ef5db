package com.sellara.valmevo.newDashBoard.fortuneJourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyManager;
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType;
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyUiState;
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem;
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.LoveTabTest;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home's love and birth-chart journeys: a step seen on the love tab or the birth tab is kept in the app's DataStore
 * and moves the home's progress;
 * how the love journey weighs its steps and insights, and which steps it records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class FortuneJourneyTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Nothing seen yet: the journeys' DataStore lives as long as this JVM. */
    @Before
    public void freshJourneys() throws InterruptedException {
        BuildersKt.<Object>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> FortuneJourneyManager.Companion.clearAllProgress(Ui.app(), (kotlin.coroutines.Continuation) k));
    }

    private static void scrollTo(String text) {
        for (int i = 0; i < 12 && !LoveTabTest.drawnShows(text); i++) Ui.swipe("up");
    }

    @Test
    public void theLoveMeterSeenFromTheJourneysStepAdvancesTheHomesProgress() {
        Ui.prefs(LoveTabTest.RETURNING + LoveTabTest.PROFILES
                + ";AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;SELECTED_PROFILE_SF:selected_profile_id=int:1");
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        Ui.waitMs(3000);
        if (Ui.shows("Start ritual")) Ui.click("Start ritual"); // the first visit of the day only
        Ui.waitMs(6000); // the day's reminder nudge closes itself after five seconds
        scrollTo("Your love journey");
        Ui.waitFor(() -> LoveTabTest.drawnShows("20% · More to discover"));

        // the journey's next step, as the home recommends it, leads to the love tab
        Ui.click("How strong the pull between you is");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Your profile"));
        Ui.click("Your profile");
        Ui.click("Ava Stone");
        Ui.click("Partner profile");
        Ui.click("Leo Hart");
        Ui.click("Call to match");
        Ui.waitMs(2000);
        Ui.swipe("up");
        Ui.click("Love meter");
        assertEquals("LoveMeter", LoveTabTest.shownActivity());
        Ui.waitMs(2500); // seen for two seconds
        Ui.back();
        assertEquals("MainDashBoard", LoveTabTest.shownActivity());

        Ui.click("#navigation_home");
        scrollTo("Your love journey");
        // one of the three steps done: 20 more points
        Ui.waitFor(() -> LoveTabTest.drawnShows("40% · Keep exploring"));
        assertTrue(Ui.shows("Your two charts side by side")); // the next step recommended
    }

    @Test
    public void keyInsightsSeenFromTheBirthTabAdvanceTheHomesBirthChartJourney() {
        Ui.prefs(LoveTabTest.RETURNING + LoveTabTest.PROFILES
                + ";AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;SELECTED_PROFILE_SF:selected_profile_id=int:1");
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        Ui.waitMs(3000);
        if (Ui.shows("Start ritual")) Ui.click("Start ritual");
        Ui.waitMs(6000);
        scrollTo("Your birth chart journey");
        Ui.waitFor(() -> Ui.shows("Where each planet sits")); // the first step recommended

        // the birth tab's quick action opens the insight cards, tagged as the journey's KEY_INSIGHTS step
        Ui.click("#navigation_birth_chart");
        Ui.waitFor(() -> Ui.shows("Key insights"));
        Ui.click("Key insights");
        assertEquals("BirthChartInsightsV2", LoveTabTest.shownActivity());
        Ui.waitMs(2500); // seen for two seconds
        Ui.back();
        assertEquals("MainDashBoard", LoveTabTest.shownActivity());

        Ui.click("#navigation_home");
        scrollTo("Your birth chart journey");
        // one of seventeen bars done: 20 + 80 / 17 points
        Ui.waitFor(() -> LoveTabTest.drawnShows("25% · More to discover"));
        assertTrue(Ui.shows("Where each planet sits")); // the planets page still recommended first
    }

    @Test
    public void loveInsightsCountOnlyAfterTheThreeStepsAndOnlyConfiguredStepsAreKept() throws InterruptedException {
        FortuneJourneyManager love = FortuneJourneyManager.Companion.getInstance(Ui.app(), FortuneJourneyType.SYNASTRY);
        // the love journey as the home's feed configures it: three steps, then five insights
        StringBuilder steps = new StringBuilder();
        for (String id : new String[]{"LOVE_METER", "SYNASTRY_CHART", "COMPOSITE_CHART", "VENUS", "MARS", "MOON", "NODES", "SATURN"}) {
            steps.append(steps.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"title\":\"").append(id).append("\"}");
        }
        love.configure(new Gson().fromJson("{\"page_type\":\"fortune_teller\",\"journey_type\":\"synastry\",\"progress_config\":["
                + steps + "]}", DataItem.class));

        love.markCompleted("VENUS");
        love.markCompleted("SOMETHING_ELSE");
        until(() -> love.getState().getValue().getCompletedIds().contains("VENUS"));
        assertEquals(20, love.getState().getValue().getDisplayProgress()); // an insight waits for the three steps
        assertEquals("LOVE_METER", love.getState().getValue().getRecommendedItem().getId());

        for (String id : new String[]{"LOVE_METER", "SYNASTRY_CHART", "COMPOSITE_CHART"}) love.markCompleted(id);
        until(() -> love.getState().getValue().getCompletedIds().size() == 4);
        FortuneJourneyUiState state = love.getState().getValue();
        assertEquals(83, state.getDisplayProgress()); // 20 + 3 x 20, and the first insight's 3
        assertEquals("MARS", state.getRecommendedItem().getId());
        assertTrue(!state.getCompletedIds().contains("SOMETHING_ELSE"));

        love.disable(); // a feed without the love journey
        love.markCompleted("MARS");
        Thread.sleep(500);
        assertTrue(!love.getState().getValue().getCompletedIds().contains("MARS"));
    }

    /** Waits for the journey's DataStore, saved off the main thread, at most ten seconds. */
    private static void until(java.util.function.BooleanSupplier saved) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !saved.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not saved");
        }
    }
}
