package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import static org.junit.Assert.assertEquals;

import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyDataStore;
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType;
import com.sellara.valmevo.testing.Ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Home: the love journey's gift sheet, its wallet gift checked and redeemed through the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class JourneyGiftTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static boolean drawnShows(String text) {
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    /** A returning user with one profile on home; the first visit's ritual popup is started. */
    private static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;SELECTED_PROFILE_SF:selected_profile_id=int:1;"
                + "USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,"
                + "\"birth_year\":1990,\"birth_hour\":14,\"birth_min\":30,\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\","
                + "\"birth_place\":\"London\",\"birth_timezone\":\"0.0\",\"is_primary\":true}]");
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
        if (Ui.shows("Start ritual")) Ui.click("Start ritual"); // the first visit of the day only
    }

    private static void scrollTo(String text) {
        for (int i = 0; i < 12 && !drawnShows(text); i++) Ui.swipe("up");
    }

    @Test
    public void finishedLoveJourneysGiftIsClaimedOnce() throws Exception {
        // A returning user who has already seen the love meter, the synastry chart and the composite
        // chart: the app stored those steps on that earlier visit.
        for (String step : new String[]{"LOVE_METER", "SYNASTRY_CHART", "COMPOSITE_CHART"}) {
            FortuneJourneyDataStore store = new FortuneJourneyDataStore(Ui.app(), FortuneJourneyType.SYNASTRY);
            BuildersKt.<Object>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> store.markCompleted(step, (kotlin.coroutines.Continuation) k));
        }
        startHome();
        Ui.waitMs(6000); // the day's reminder nudge closes itself after five seconds
        scrollTo("Your love journey");
        Ui.waitFor(() -> drawnShows("Fully explored"));
        Ui.click("Journey completion gift");
        Ui.waitFor(() -> drawnShows("Claim credits"));
        Ui.click("Claim credits");
        Ui.waitFor(() -> drawnShows("Gift claimed"));
        assertEquals("$0.99 added to your wallet", ShadowToast.getTextOfLatestToast());
    }
}
