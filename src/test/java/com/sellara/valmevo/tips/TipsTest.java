package com.sellara.valmevo.tips;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tips (home key APP_TIPS) from the stand-in; a tapped tip opens its detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TipsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void tipsShowTheStandInsTips() {
        Ui.start(new Intent(Ui.app(), Tips.class));
        Ui.waitFor(() -> Ui.shows("Pick a date"));
        // a tapped tip opens its detail page with its own text, the list gone
        Ui.click("Pick a date");
        Ui.waitFor(() -> !Ui.shows("Switch profiles"));
        assertTrue(Ui.shows("Tap a day on the home date strip"));
    }

    @Test
    public void tipWithoutMediaOpensItsDetail() {
        // the stand-in's last tip has an empty media list
        Ui.start(new Intent(Ui.app(), Tips.class));
        Ui.waitFor(() -> Ui.shows("Ask the AI"));
        Ui.click("Ask the AI");
        Ui.waitFor(() -> !Ui.shows("Switch profiles"));
        assertTrue(Ui.shows("Type a question about your chart in AI search."));
    }
}
