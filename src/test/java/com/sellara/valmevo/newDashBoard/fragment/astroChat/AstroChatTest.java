/*
 * Exercises the dashboard's chat tab end to end under Robolectric: the astrologer list and its
 * role filter, questions and replies, paged chat history, deleting a session, reviews, the wallet
 * and the bonus offer. Most tests call chatTab, which seeds a logged-in returning user with one
 * profile, starts the launcher activity and opens the chat tab. Some state is set on the backend
 * first, either by posting to its chat endpoints through post or by crediting the wallet, so the
 * app finds it later. The local shows method measures every Compose window before each lookup.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.sellara.valmevo.newDashBoard.fragment.astroChat.history.ChatHistoryScreen;
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.PaymentWalletType;
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletHistory;
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2;
import androidx.compose.ui.platform.ViewRootForTest;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/** The chat tab of the dashboard, reached as a returning user with one saved profile taps it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AstroChatTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Whether spec shows once each Compose window is measured: lazy rows compose only in a measure pass. */
    private static boolean shows(String spec) {
        // Runs the pending measure and layout on each shown Compose root; other shown windows are
        // skipped.
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    /**
     * Profile JSON that is posted as the session profile and also parsed by Gson into the
     * match-making Profile. Replacing the name gives the second person.
     */
    private static final String ADA = "{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,"
            + "\"birth_year\":1990,\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\","
            + "\"birth_place\":\"London\",\"birth_timezone\":\"1\",\"birth_country\":\"United Kingdom\"}";

    /**
     * Every wait in a test that uses this allows 30 seconds. The seeded profile list holds only
     * this one profile, marked primary.
     */
    private static void chatTab() {
        Ui.timeoutMs = 30_000;
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;USER_PROFILES_SF:user_profiles="
                + "[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
                + "\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
                + "\"birth_timezone\":\"1\",\"is_primary\":true}]");
        Context app = Ui.app();
        Ui.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Ui.click("#navigation_chat");
        Ui.waitMs(2000);
        // Uses the local shows, so content that has not yet been measured still counts.
        Ui.waitFor(() -> shows("Chat Now"));
    }

    /** Asks the stand-in's chat as the app's send worker does. */
    private void ask(String session, String question) {
        // The body is built by plain string joining with no escaping, so session ids and questions
        // passed here must not contain quotes or backslashes.
        post("chat-message", "{\"session_id\":\"" + session + "\",\"user_query\":\"" + question + "\"}");
    }

    /**
     * POSTs JSON to a path under the server's chat-api.example prefix and fails the test unless
     * the reply is 200. An IOException is rethrown unchecked, so callers need no throws clause.
     */
    private void post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/chat-api.example/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // try-with-resources closes the body stream before getResponseCode reads the reply.
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    @Test
    public void listShowsPersonasAndWalletAndFiltersByRole() {
        chatTab();
        assertTrue(Ui.shows("Mira Soli"));
        assertTrue(Ui.shows("Pt. Anan"));
        // Waits until the 0.00 balance is on screen before the filter is used.
        Ui.waitFor(() -> Ui.find("0.00") != null);
        // Picking Principal Astrologer keeps only that role, so one persona stays and the other
        // disappears.
        Ui.click("Principal Astrologer");
        assertTrue(Ui.shows("Pt. Anan"));
        assertFalse(Ui.shows("Mira Soli"));
    }

    @Test
    public void questionGetsReplyBuiltFromProfileAndHistoryListsAndDeletesTheSession() {
        chatTab();
        // Uses the history row's time pattern, captured before the chat exists. The later check
        // accepts either this minute or the current one.
        DateTimeFormatter rowTime = DateTimeFormatter.ofPattern("dd MMM, yyyy • hh:mm a", Locale.getDefault());
        String createdBefore = rowTime.format(ZonedDateTime.now());
        Ui.click("Chat Now");
        assertEquals(ChattingScreen.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("What does my chart say about"));
        // Reply stamps use a different pattern: the day comes first without zero padding and is
        // followed by a comma.
        DateTimeFormatter replyTime = DateTimeFormatter.ofPattern("d, MMM yyyy • hh:mm a", Locale.getDefault());
        // askedAt and answeredAt bracket the reply, so a minute change during the wait still
        // matches one of them.
        String askedAt = replyTime.format(ZonedDateTime.now());
        Ui.type("Ask me", "How is my career this year?");
        Ui.click("Send");
        Ui.waitMs(2000);
        Ui.waitFor(() -> shows("Focus: career and work"));
        assertTrue(Ui.shows("Taurus"));
        // the reply's time follows its copy icon
        String answeredAt = replyTime.format(ZonedDateTime.now());
        List<Object> nodes = Ui.shown();
        int copy = 0;
        while (!Ui.labels(nodes.get(copy)).contains("Copy")) copy++;
        assertTrue(nodes.subList(copy, nodes.size()).stream()
                .anyMatch(o -> Ui.labels(o).contains(askedAt) || Ui.labels(o).contains(answeredAt)));

        // 21 more questions make the chat longer than its newest page (20)
        String session = Ui.current().getIntent().getStringExtra("chatSessionId");
        // Credits 49 for each of the 21 direct questions, 1029 in all, before they are sent.
        backend.server.creditWallet(49 * 21);
        for (int i = 1; i <= 21; i++) ask(session, "Career question " + i);
        // a reply of more than 500 words asks for a rating; the new reply is rated
        Ui.type("Ask me", "How is my career" + " a".repeat(460));
        Ui.click("Send");
        // Flings before each check, so the list keeps moving toward the prompt while the reply
        // arrives.
        Ui.waitFor(() -> { Ui.fling("up"); return shows("Your feedback on analysis"); });
        Ui.click("😊");
        // The pause lets the chosen rating be handled before the chat is left.
        Ui.waitMs(1000);
        Ui.back();
        Ui.click("History");
        assertEquals(ChatHistoryScreen.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Chat about Ada"));
        // A row made while the chat opened may carry either the earlier minute or the current one,
        // so both are accepted.
        assertTrue(shows(createdBefore) || shows(rowTime.format(ZonedDateTime.now())));
        Ui.click("Chat about Ada");
        assertEquals(ChattingScreen.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("How is my career a a"));
        for (int i = 0; i < 8; i++) Ui.fling("up");
        assertFalse("the reopened chat keeps the new reply's rating", shows("Your feedback on analysis"));
        Ui.waitFor(() -> shows("Focus: career and work"));
        assertTrue(shows("Prashna kundli"));
        // the first question is on the older page, which loads as the list nears its top
        for (int i = 0; i < 60 && !shows("How is my career this year?"); i++) Ui.fling("down");
        assertTrue(shows("How is my career this year?"));
        Ui.back();
        Ui.waitFor(() -> shows("Chat about Ada"));
        // Delete asks for confirmation; only after Yes is the row expected to leave the list.
        Ui.click("Delete");
        Ui.click("Yes");
        Ui.waitFor(() -> !shows("Chat about Ada"));
    }

    @Test
    public void historyLoadsItsOlderPagesAsTheListSettlesAfterEachSwipe() {
        // Creates 25 sessions on the backend before the app starts. Locale.US keeps %02d in ASCII
        // digits, from 01 to 25.
        for (int i = 1; i <= 25; i++) {
            post("chat-session", String.format(Locale.US, "{\"session_name\":\"Old chat %02d\",\"profile\":%s,"
                    + "\"astrologer_info\":{\"type\":\"VEDIC\",\"full_name\":\"Mira Solis\"}}", i, ADA));
        }
        chatTab();
        Ui.click("History");
        // Waits for 25 first; 01 is expected only after swiping loads older pages.
        Ui.waitFor(() -> shows("Old chat 25"));
        // Tries up to 20 swipes, checking with the measuring shows after each one.
        for (int i = 0; i < 20 && !shows("Old chat 01"); i++) Ui.swipe("up");
        assertTrue(shows("Old chat 01"));
    }

    @Test
    public void matchMakingSessionIsCreatedOnTheChatHost() {
        Gson gson = new Gson();
        // Builds the view model through its factory with no screen, so the session request comes
        // straight from the view model.
        AstroDetailViewModel vm = new AstroDetailViewModelFactory().create(AstroDetailViewModel.class);
        vm.setMatchMakingProfiles(gson.fromJson(ADA, Profile.class), gson.fromJson(ADA.replace("Ada", "Ben"), Profile.class));
        vm.setSelectedAstrologer(gson.fromJson("{\"type\":\"VEDIC\",\"full_name\":\"Mira Solis\"}", AstroProfile.class));
        vm.createMatchMakingChatSession();
        // Creation runs asynchronously. The wait ends on either a session id or an error, and the
        // assert then requires that no error was set.
        Ui.waitFor(() -> vm.getSessionId().getValue() != null || vm.getErrorMessage().getValue() != null);
        assertEquals(null, vm.getErrorMessage().getValue());
    }

    @Test
    public void replyOpensPrashnaKundliOfTheMomentAskedAtTheProfilePlace() {
        chatTab();
        Ui.click("Chat Now");
        Ui.type("Ask me", "Will I move to a new city?");
        // London time is read before and after sending, so whichever minute the question fell in
        // is accepted.
        LocalTime askedBefore = LocalTime.now(ZoneId.of("Europe/London"));
        Ui.click("Send");
        Ui.waitMs(2000);
        Ui.waitFor(() -> shows("Prashna kundli"));
        LocalTime askedAfter = LocalTime.now(ZoneId.of("Europe/London"));
        // The date is checked in UTC, while the hour and minute are checked in London time.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Ui.click("Prashna kundli");
        Ui.waitFor(() -> shows("Prashna Kundali"));
        assertTrue(shows(today.getDayOfMonth() + "  " + today.format(DateTimeFormatter.ofPattern("MMM, yyyy", Locale.US))));
        assertTrue(shows("• London"));
        // getHour and getMinute give plain ints with no zero padding, and the expected text
        // matches that form.
        assertTrue(shows("• " + askedBefore.getHour() + " : " + askedBefore.getMinute() + " •")
                || shows("• " + askedAfter.getHour() + " : " + askedAfter.getMinute() + " •"));
        assertTrue(shows("Ascendant"));
        assertTrue(shows("Rahu"));
    }

    @Test
    public void detailOpensFromCardAndReviewIsSubmitted() {
        chatTab();
        // Tapping the persona card opens the detail screen; the review flow must return to this
        // same screen.
        Ui.click("Mira Solis");
        assertEquals(AstrologerDetailScreen.class, Ui.current().getClass());
        Ui.click("Reviews");
        Ui.waitFor(() -> shows("Add review"));
        Ui.click("Add review");
        assertEquals(AstrologerReview.class, Ui.current().getClass());
        Ui.click("Good");
        Ui.type("Enter here", "Clear and kind reading");
        Ui.click("Submit");
        // The toast names the reviewed astrologer. After it, the review screen must have closed
        // back to the detail screen.
        Ui.waitFor(() -> "Thank you for your review of Mira Solis".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AstrologerDetailScreen.class, Ui.current().getClass());
    }

    @Test
    public void walletTopUpGoesToPaymentMethodsAndPaypalEndsUnpaid() {
        chatTab();
        Ui.click("0.00");
        assertEquals(WalletV2.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("20% extra credit"));
        // Picks the 500 amount, which must then appear on the pay button and, with a dollar sign,
        // on the payment methods screen.
        Ui.click("500");
        Ui.click("Pay 500");
        assertEquals(PaymentWalletType.class, Ui.current().getClass());
        assertTrue(Ui.shows("Pay $500"));
        Ui.click("Paypal");
        assertEquals(com.sellara.valmevo.newDashBoard.newPaymentMethod.PaypalPG.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Payment failed"));
    }

    @Test
    public void claimedBonusIsListedInTransactionHistoryUnderCreditOnly() {
        // The seed has no profiles. The chat_offer link is opened and claimed before chatTab seeds
        // its own preferences.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.timeoutMs = 30_000;
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/chat_offer")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> shows("Claim bonus"));
        Ui.click("Claim bonus");
        Ui.waitFor(() -> shows("Bonus claimed"));

        chatTab();
        // Waits until the claimed bonus reaches the balance shown on the chat tab.
        Ui.waitFor(() -> Ui.find("0.60") != null);
        Ui.click("0.60");
        Ui.click("Transaction history");
        assertEquals(WalletHistory.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Chat bonus"));
        assertTrue(Ui.shows("+ ₹49.00"));
        // The Debit filter must hide the bonus and show the empty text; Credit brings the bonus
        // back.
        Ui.click("Debit");
        Ui.waitFor(() -> shows("No transactions found"));
        Ui.click("Credit");
        Ui.waitFor(() -> shows("Chat bonus"));
    }
}
