/*
 * Drives the tarot screens against a local backend that is started and stopped around each test.
 * The daily card, the yes/no card, and the three- and nine-card spreads each pass from a pick
 * screen to a details screen. The tests check the intent extras and the shown text. Readings are
 * fetched off the main thread, so await polls them while it runs the main looper.
 */
package com.sellara.valmevo.activity.tarot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.valmevo.R;
import com.sellara.valmevo.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class TarotReadingsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() {
        backend = BackendStandIn.start();
        // commit writes the address synchronously, so it is in place before any activity of the
        // test reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("backend_base_url", backend.baseUrl()).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until done holds, while the request runs on its own thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks once first, so an already-true condition returns without a sleep. After that it
        // polls 400 times at 10 ms, about four seconds in total, idling the main looper on each
        // round so that posted results are delivered.
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 400 && !reached; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reached = done.getAsBoolean();
        }
        assertTrue("timed out", reached);
    }

    private static Intent awaitStarted(Activity from) throws InterruptedException {
        // Robolectric's getNextStartedActivity removes the intent it returns. The one-element
        // array keeps that intent, since a lambda cannot assign a local.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyCardPickedAndReadingShown() throws Exception {
        DailyTarot daily = Robolectric.buildActivity(DailyTarot.class).setup().get();
        daily.findViewById(R.id.Card).performClick();
        daily.findViewById(R.id.proceed).performClick();

        Intent next = awaitStarted(daily);
        assertEquals(DailyTarotDetails.class.getName(), next.getComponent().getClassName());
        // The card drawn is saved under lastFlippedCard, and -1 means none. The same number must
        // reach the details screen as a string in card1.
        int drawn = daily.getSharedPreferences("TarotPreferences", Context.MODE_PRIVATE).getInt("lastFlippedCard", -1);
        assertEquals(String.valueOf(drawn), next.getStringExtra("card1"));

        DailyTarotDetails details = Robolectric.buildActivity(DailyTarotDetails.class, next).setup().get();
        String name = text(details, R.id.name);
        assertFalse(name.isEmpty());
        assertTrue(text(details, R.id.description).startsWith(name));
        assertFalse(text(details, R.id.affirmations).isEmpty());
        // The details grid is expected to hold exactly three entries.
        assertEquals(3, ((GridView) details.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void todaysCardIsKeptAndReadAgain() throws Exception {
        // A card saved with the current time counts as today's card. Flipping keeps card 57
        // instead of drawing a new one, and the test checks that it reads as "The Fool".
        daySaved(57);
        DailyTarot daily = Robolectric.buildActivity(DailyTarot.class).setup().get();
        daily.findViewById(R.id.Card).performClick();
        assertEquals(57, daily.getSharedPreferences("TarotPreferences", Context.MODE_PRIVATE).getInt("lastFlippedCard", -1));
        daily.findViewById(R.id.proceed).performClick();

        DailyTarotDetails details = Robolectric.buildActivity(DailyTarotDetails.class, awaitStarted(daily)).setup().get();
        assertEquals("The Fool", text(details, R.id.name));
    }

    private static void daySaved(int card) {
        RuntimeEnvironment.getApplication().getSharedPreferences("TarotPreferences", Context.MODE_PRIVATE).edit()
                .putInt("lastFlippedCard", card).putLong("lastFlippedTimestamp", System.currentTimeMillis()).commit();
    }

    @Test
    public void yesNoCardPickedAndAnswerShown() throws Exception {
        // visible() together with the idle lays out the recycler view, so child 0 exists to be
        // clicked.
        YesNoActivity yesNo = Robolectric.buildActivity(YesNoActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = yesNo.findViewById(R.id.recyclerview);
        assertEquals(22, cards.getAdapter().getItemCount());
        cards.getChildAt(0).findViewById(R.id.cardIcon).performClick();

        // The click starts the details screen at once, so no await is needed here.
        Intent next = shadowOf(yesNo).getNextStartedActivity();
        assertNotNull(next);
        int card = Integer.parseInt(next.getStringExtra("card1"));
        // The card number must fall in the range 1 to 22, which matches the 22 cards in the list.
        assertTrue(card >= 1 && card <= 22);

        YesNoDetails details = Robolectric.buildActivity(YesNoDetails.class, next).setup().get();
        await(() -> !text(details, R.id.value).isEmpty());
        assertTrue(Arrays.asList("Yes", "No", "Maybe").contains(text(details, R.id.value)));
        assertTrue(text(details, R.id.description).startsWith(text(details, R.id.name)));
    }

    @Test
    public void yesNoReadingRefusedClosesTheScreen() throws Exception {
        // Without a card the request carries "null", which the server refuses.
        YesNoDetails details = Robolectric.buildActivity(YesNoDetails.class).setup().get();
        // A refused request ends with the screen finishing, and no name is ever filled in.
        await(details::isFinishing);
        assertTrue(text(details, R.id.name).isEmpty());
    }

    @Test
    public void threeCardsRevealedAndLoveCareerFinanceReadingsShown() {
        Ui.start(new Intent(Ui.app(), AllTarotCardsActivity.class));
        Ui.click("Three Card Spread");
        Ui.click("#firstCard");
        Ui.click("#secondCard");
        Ui.click("Proceed");
        // Two cards are not enough, so Proceed leaves the spread screen current.
        assertTrue("Proceed waits for the third card", Ui.current() instanceof TaroCardActivity);
        Ui.click("#thirdCard");
        Ui.click("Proceed");

        // The stand-in names the card it was sent; the app names the card it drew.
        for (String[] tab : new String[][]{{"Love", "HEART"}, {"Career", "WORK"}, {"Finance", "MONEY"}}) {
            Ui.click(tab[0]);
            String name = text(Ui.current(), R.id.name);
            assertTrue(name, text(Ui.current(), R.id.description).toUpperCase().startsWith(name + " FOR YOUR " + tab[1]));
        }
    }

    @Test
    public void nineCardsRevealedAndPastPresentFutureReadingsShown() {
        Ui.start(new Intent(Ui.app(), AllTarotCardsActivity.class));
        Ui.click("Nine Card Spread");
        // Clicks the nine ids firstCard to thirdCard, then firstCard2 to thirdCard2, then
        // firstCard3 to thirdCard3.
        for (String row : new String[]{"", "2", "3"})
            for (String column : new String[]{"first", "second", "third"}) Ui.click("#" + column + "Card" + row);
        Ui.click("Proceed");

        for (String time : new String[]{"Past", "Present", "Future"}) {
            Ui.click(time);
            String reading = "In your " + time.toLowerCase() + ", ";
            // Waits for the tab's own opening, such as "In your past, ", because the previous
            // tab's text stays until the new reading arrives.
            Ui.waitFor(() -> text(Ui.current(), R.id.description).startsWith(reading));
            assertTrue(text(Ui.current(), R.id.description).startsWith(reading + text(Ui.current(), R.id.name) + " points to"));
        }
    }
}
