/*
 * Opens the AI search screen with a name and birth date in its extras and taps a suggested
 * question once it shows. It then waits for the answer with its cards and checks that tapping a
 * card opens the dashboard with the FRAG extra set to moon.
 */
package com.sellara.valmevo.searchAi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** AI search: a trending question is asked, the stand-in's answer and its cards show, a card opens its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SearchAiTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void askedQuestionShowsTheAnswerAndItsCardOpensTheScreen() {
        // Date, month and year go in as ints; the answer checked below includes the name from
        // these extras.
        Ui.start(new Intent(Ui.app(), SearchAiClass.class).putExtra("action", "searchBox")
                .putExtra("name", "Mira").putExtra("date", 21).putExtra("month", 3).putExtra("year", 1994));
        Ui.waitFor(() -> Ui.shows("What does today's moon mean for me?"));
        Ui.click("What does today's moon mean for me?");
        Ui.waitFor(() -> Ui.shows("Moon phase"));
        // The assertion message lists every label shown, which helps when a run fails.
        assertTrue(Ui.texts().toString(), Ui.shows("Mira, as an Aries Sun"));
        Ui.click("Moon phase");
        assertEquals("MainDashBoard", Ui.current().getClass().getSimpleName());
        assertEquals("moon", Ui.current().getIntent().getStringExtra("FRAG"));
    }
}
