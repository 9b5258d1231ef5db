package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.compose.ui.semantics.SemanticsNode;

import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

/** The home tab (ComposeDashBoardV5) of a returning user, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeFeedTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** The feed's lazy list places its cards when the window is drawn, as the screen does each frame. */
    static boolean drawnShows(String text) {
        try { Ui.screenshot(new File("target/run/home-feed.png")); } catch (IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Ui.app(), SplashScreen.class).setAction(Intent.ACTION_MAIN));
        assertEquals(MainDashBoard.class, Ui.current().getClass());
        Ui.waitMs(3000);
    }

    @Test
    public void feedOfTodayShowsAndItsTarotCardOpensDailyTarot() {
        startHome();
        Ui.waitFor(() -> drawnShows("Draw your card for " + LocalDate.now()));
        assertFalse(Ui.shows("#reload_button"));
        // With the festive banner closed, the date strip's weekday letters show below the top row.
        Ui.click("\u00D7");
        String weekday = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()).substring(0, 1).toUpperCase();
        Ui.waitFor(() -> drawnShows(weekday));
        assertTrue(((SemanticsNode) Ui.find(weekday)).getBoundsInWindow().getTop() >= ((SemanticsNode) Ui.find("\u2699")).getBoundsInWindow().getBottom());
        Ui.click("Draw your card for " + LocalDate.now());
        assertEquals("TaroDaily", Ui.current().getClass().getSimpleName());
    }
}
