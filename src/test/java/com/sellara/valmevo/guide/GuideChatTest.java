package com.sellara.valmevo.guide;

import android.content.Intent;

import com.sellara.valmevo.guide.ui.GuideChatActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app guide chat: a topic from its asset file shows its messages; the reply reveals the next answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class GuideChatTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static boolean drawnShows(String text) {
        try { Ui.screenshot(new java.io.File("target/run/guide.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    @Test
    public void topicOpensItsMessages() {
        // As the Tips screen's guide tab starts it for the topic "home_feed" of the asset file.
        Ui.start(new Intent(Ui.app(), GuideChatActivity.class).putExtra("GUIDE_ID", "home_feed"));
        Ui.waitFor(() -> drawnShows("The home feed shows your day"));
        Ui.click("How do I see another day?");
        Ui.waitMs(3000);
        Ui.waitFor(() -> drawnShows("Tap a date on the strip at the top"));
    }
}
