/*
 * Checks what the dashboard nudge shows on repeated visits in one day. Each startHome call is one
 * visit. The first visit shows the ritual popup, the second shows its reminder, and the third
 * shows the gift toast. A streak reward claimed by a direct POST to the backend makes home show
 * the winner popup. offerSheetShown looks up the LockPageBottomSheet fragment by tag to tell
 * whether a control opened the offer or only closed.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The dashboard's nudge (NudgeUI): the stand-in picks its template from the user's visits of the day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeNudgeTest {
    /**
     * The server keeps state across visits within a test; winnerPopup also posts to it directly.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static boolean drawnShows(String text) {
        // Drawing the window places the feed's cards before Ui.shows looks for the text.
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    /**
     * Each call writes the preferences and launches the splash screen again, which the server
     * counts as another visit of the day.
     */
    static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        Ui.waitMs(3000);
    }

    @Test
    public void firstVisitOfTheDayShowsTheRitualPopupAndTheNextItsReminder() {
        startHome();
        Ui.waitFor(() -> drawnShows("Your daily ritual") && Ui.shows("Start ritual"));
        // The second launch in the same test is the second visit, which swaps the popup for the
        // reminder.
        startHome();
        Ui.waitFor(() -> drawnShows("Today's ritual is waiting"));
    }

    private static boolean offerSheetShown() {
        // Ui.current() must be a FragmentActivity, or the cast throws; a null lookup means the
        // sheet is not shown.
        return ((androidx.fragment.app.FragmentActivity) Ui.current()).getSupportFragmentManager().findFragmentByTag("LockPageBottomSheet") != null;
    }

    @Test
    public void theRitualPopupClosesFromItsCrossAndTheReminderCardOpensTheOffer() {
        startHome();
        Ui.waitFor(() -> drawnShows("Your daily ritual"));
        Ui.click("\u2715");
        // The test waits for the popup to leave before checking the sheet, so the check sees the
        // state after closing.
        Ui.waitFor(() -> !drawnShows("Your daily ritual"));
        // Closing the popup must not open the offer sheet.
        org.junit.Assert.assertFalse(offerSheetShown());
        startHome();
        Ui.waitFor(() -> drawnShows("Today's ritual is waiting"));
        Ui.click("Today's ritual is waiting");
        Ui.waitFor(HomeNudgeTest::offerSheetShown);
    }

    /** Today's streak gift claimed on the stand-in as the feed's gift sheet claims it; home then crowns it with the winner popup. */
    private void winnerPopup() throws java.io.IOException {
        // The POST goes straight to the test server, bypassing the app.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.server.baseUrl()
                + "/lambda-api.example/festival/streak/rewards/claim").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is plain ASCII, so the platform default charset of getBytes gives the same
        // bytes everywhere.
        try (java.io.OutputStream out = c.getOutputStream()) { out.write("{\"festival_streak_reward_id\":101}".getBytes()); }
        // getResponseCode sends the request and waits for the answer; anything other than 200
        // fails before home is started.
        org.junit.Assert.assertEquals(200, c.getResponseCode());
        // Home starts only after the claim, so its first load already sees the claimed reward.
        startHome();
        Ui.waitFor(() -> drawnShows("You won Day 1 credits"));
    }

    @Test
    public void theWinnerPopupClosesFromItsCrossWithoutTheOffer() throws java.io.IOException {
        winnerPopup();
        // The winner popup's close control is labelled Cancel.
        Ui.click("Cancel");
        Ui.waitFor(() -> !drawnShows("You won Day 1 credits"));
        // Dismissing the winner popup must leave the offer sheet closed.
        org.junit.Assert.assertFalse(offerSheetShown());
    }

    @Test
    public void theWinnerPopupsActionOpensTheOffer() throws java.io.IOException {
        winnerPopup();
        Ui.click("Keep the streak");
        // Unlike Cancel, this action must open the offer sheet.
        Ui.waitFor(HomeNudgeTest::offerSheetShown);
    }

    @Test
    public void theGiftToastHidesItselfAndTheFeedTakesATapAgain() {
        startHome();
        startHome();
        startHome();   // the third visit of the day, while the streak gift is open
        Ui.waitFor(() -> drawnShows("Your daily gift is waiting"));
        // Six seconds lets the toast pass its lifetime before the check that it has gone.
        Ui.waitMs(6000);
        org.junit.Assert.assertFalse(drawnShows("Your daily gift is waiting"));
        // The tap lands at the centre of the card, so it reaches the feed only if the hidden toast
        // no longer takes touches.
        Ui.tap("Open moon calendar", 0.5f, 0.5f);
        org.junit.Assert.assertEquals("MonthlyMoonCalender", Ui.current().getClass().getSimpleName());
    }
}
