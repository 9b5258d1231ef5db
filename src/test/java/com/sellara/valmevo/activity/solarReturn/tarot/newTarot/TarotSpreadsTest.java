/*
 * Opens each tarot spread from the splash with a TARO_* type as a returning user and checks its
 * flow through Compose semantics. open writes the preferences, starts the splash and waits.
 * drawnShows renders a screenshot to target/run/tarot.png before looking for text, because Compose
 * lays out on draw. tapNth and scrollListTo call the semantics actions directly, not through
 * touches. The face-load test also reads that same screenshot file back for its pixels. It swaps
 * Coil's global image loader and restores it in a finally block.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import coil.Coil;
import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.intercept.Interceptor;

import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tarot spreads, each opened from the splash by its TARO_* push type as a returning user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TarotSpreadsTest {
    /**
     * Backend rule whose server answers the app's requests in every test.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Each call writes the preferences again and starts a new splash; the daily test calls it
     * twice to make a second visit.
     */
    private static void open(String type) {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", type));
        Ui.waitMs(1000);
    }

    private static boolean drawnShows(String text) {
        // The same file is overwritten on each call and is read back in the face-load test; an
        // IOException becomes an AssertionError so the test fails.
        try { Ui.screenshot(new java.io.File("target/run/tarot.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    /**
     * The top activity's simple class name, compared with the spread names below.
     */
    private static String shown() { return Ui.current().getClass().getSimpleName(); }

    /** Taps the n-th shown Compose node labelled label (its nearest clickable ancestor). */
    private static void tapNth(String label, int n) {
        // Matches keep the order of Ui.shown(), and n indexes that order; fewer than n+1 matches
        // throws IndexOutOfBoundsException.
        List<SemanticsNode> hits = new ArrayList<>();
        for (Object o : Ui.shown())
            if (o instanceof SemanticsNode && Ui.labels(o).contains(label)) hits.add((SemanticsNode) o);
        SemanticsNode node = hits.get(n);
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        // Calls the click lambda directly, then gives the tap 800 ms to take effect.
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        Ui.waitMs(800);
    }

    /** Scrolls the shown list (the menu's list view) to item index, as a user's scroll would. */
    private static void scrollListTo(int index) {
        // Only the first node with a scroll-to-index action is used; if there is none, nothing
        // scrolls and no error is raised.
        for (Object o : Ui.shown())
            if (o instanceof SemanticsNode && ((SemanticsNode) o).getConfig().contains(SemanticsActions.INSTANCE.getScrollToIndex())) {
                ((SemanticsNode) o).getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(index);
                Ui.settle();
                return;
            }
    }

    @Test
    public void menuListsTheFourSpreadsAndOpensEach() {
        // The TARO_ALL type lands on the AllTarotCard menu, and "Switch View" turns it into the
        // list that scrollListTo scrolls.
        open("TARO_ALL");
        assertEquals("AllTarotCard", shown());
        Ui.click("Switch View");
        // Each pair is a menu label and the simple name of the activity it must open.
        String[][] spreads = {{"Daily Tarot", "TaroDaily"}, {"Yes or No Tarot", "Taro2"},
                {"Love, Career and Finance", "Taro3"}, {"Past, Present and Future", "Taro9"}};
        for (int k = 0; k < spreads.length; k++) {
            String[] spread = spreads[k];
            // Row k is brought on screen before its label is looked for.
            scrollListTo(k);
            Ui.waitFor(() -> drawnShows(spread[0]));
            Ui.click(spread[0]);
            assertEquals(spread[1], shown());
            // At most three tries to get back to the menu: the "Back" label is clicked when found,
            // otherwise Ui.click's AssertionError falls back to the system back.
            for (int i = 0; i < 3 && !"AllTarotCard".equals(shown()); i++) {
                Ui.waitMs(1000); // the spread's opening prompt closes by itself or takes the first back
                try { Ui.click("Back"); } catch (AssertionError noBackArrow) { Ui.back(); }
            }
            Ui.waitMs(500);
        }
    }

    @Test
    public void dailyCardIsDrawnReadAndThenShownFaceUp() {
        open("TARO_DAILY");
        assertEquals("TaroDaily", shown());
        Ui.click("Reveal your fate");
        Ui.click("Select your card");
        // The stand-in reads the card the app drew: its name, then "<name> is your card for today...".
        Ui.waitFor(() -> drawnShows("is your card for today"));
        // The first text with the phrase is taken; the card name before it must also be shown.
        String reading = (String) Ui.texts().stream().filter(t -> t.contains(" is your card for today")).findFirst().get();
        assertTrue(reading, Ui.shows(reading.substring(0, reading.indexOf(" is your card for today"))));
        // The day's card stays drawn: on the next visit it shows face up at once.
        Ui.back();
        // A second visit on the same day: open rewrites only the preferences, so the earlier draw
        // is what must show.
        open("TARO_DAILY");
        Ui.waitFor(() -> drawnShows("Tarot Card"));
        // With no "Reveal your fate" prompt, the drawn card shows face up straight away.
        assertTrue(!Ui.shows("Reveal your fate"));
    }

    @Test
    public void dailyCardTappedFirstThenItsReadingOpens() {
        open("TARO_DAILY");
        Ui.click("Reveal your fate");
        // Here the first card back is tapped before "Select your card", the opposite order to the
        // previous test.
        tapNth("Card Back", 0);
        Ui.click("Select your card");
        Ui.waitFor(() -> drawnShows("is your card for today"));
    }

    @Test
    public void threeCardsFlippedAndTheirLoveCareerFinanceReadingsShown() {
        open("TARO_THREE");
        assertEquals("Taro3", shown());
        // Card backs 0, 1 and 2 are flipped in turn before the prediction is asked for.
        for (int i = 0; i < 3; i++) tapNth("Card Back", i);
        Ui.click("Show my tarot prediction");
        for (String[] tab : new String[][]{{"Love", "your heart and relationships"}, {"Career", "your work and ambitions"},
                {"Finance", "your money and resources"}}) {
            Ui.click(tab[0]);
            Ui.waitFor(() -> drawnShows(" for " + tab[1] + ": expect "));
            // The card's name is the heading right over its reading ("<name> for your ...").
            List<String> texts = Ui.texts();
            String reading = texts.stream().filter(t -> t.contains(" for " + tab[1] + ": expect ")).findFirst().get();
            // The heading is the text just before the reading in Ui.texts() order: for "X for your
            // work and ambitions: expect ...", the text before it must be "X".
            assertEquals(reading.substring(0, reading.indexOf(" for ")), texts.get(texts.indexOf(reading) - 1));
        }
    }

    @Test
    public void threeCardsFlippedCardStaysDrawnWhileItsFaceLoads() throws Exception {
        // The face image is still on its way (a slow network): its load never ends here.
        Coil.setImageLoader(new ImageLoader.Builder(Ui.app()).components(new ComponentRegistry.Builder()
                .add((Interceptor) (chain, done) -> IntrinsicsKt.getCOROUTINE_SUSPENDED()).build()).build());
        try {
            open("TARO_THREE");
            Ui.click("Continue");
            tapNth("Card Back", 0);
            Ui.waitMs(1000);
            drawnShows("Tarot Card");
            Bitmap shot;
            // The screenshot drawnShows just wrote is decoded to read its pixels.
            try (java.io.InputStream in = new java.io.FileInputStream("target/run/tarot.png")) { shot = BitmapFactory.decodeStream(in); }
            androidx.compose.ui.geometry.Rect card = ((SemanticsNode) Ui.find("Tarot Card")).getBoundsInWindow();
            // The background is sampled at x=2 on the card's vertical middle, left of the card.
            // Points every 4 px inside the card, inset by 4, are then counted; for 200 points, at
            // most 19 may match the background.
            int background = shot.getPixel(2, (int) (card.getTop() + card.getBottom()) / 2), bare = 0, all = 0;
            for (int x = (int) card.getLeft() + 4; x < card.getRight() - 4; x += 4)
                for (int y = (int) card.getTop() + 4; y < card.getBottom() - 4; y += 4, all++)
                    if (shot.getPixel(x, y) == background) bare++;
            assertTrue(bare + " of " + all + " points of the card show the page behind it", bare < all / 10);
        } finally {
            // Puts Coil's default loader back so the hanging interceptor does not reach other
            // tests.
            Coil.reset();
        }
    }

    @Test
    public void yesNoCardPickedAndItsAnswerShown() {
        open("TARO_ONE");
        assertEquals("Taro2", shown());
        Ui.waitMs(1000);
        Ui.click("Tarot card 3");
        Ui.waitFor(() -> drawnShows("Answer: "));
        // substring(8) drops the 8 characters of "Answer: ", leaving the answer word.
        String answer = ((String) Ui.texts().stream().filter(t -> t.startsWith("Answer: ")).findFirst().get()).substring(8);
        assertTrue(answer, answer.equals("Yes") || answer.equals("No") || answer.equals("Maybe"));
        // The lower-cased answer must appear in the sentence, for example "Maybe" gives "and the
        // answer is maybe".
        assertTrue(Ui.shows("and the answer is " + answer.toLowerCase()));
    }

    @Test
    public void yesNoReadingsBackArrowReturnsToTheCards() {
        open("TARO_ONE");
        Ui.waitMs(1000);
        Ui.click("Tarot card 3");
        Ui.waitFor(() -> drawnShows("Answer: "));
        // Back on the reading returns to the cards within the same Taro2 activity.
        Ui.click("Back");
        Ui.waitFor(() -> drawnShows("Tarot card 3"));
        assertEquals("Taro2", shown());
    }

    @Test
    public void nineCardDrawNeedsWalletCredits() {
        open("TARO_NINE");
        assertEquals("Taro9", shown());
        // The stand-in's wallet holds no credits: the deck shows the shortfall instead of a draw.
        Ui.waitFor(() -> drawnShows("Not enough credits (0 of 10)"));
        // While credits are short, no draw button is offered.
        assertTrue(!Ui.shows("Draw cards"));
    }
}
