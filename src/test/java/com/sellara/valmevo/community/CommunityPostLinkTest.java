package com.sellara.valmevo.community;

import static com.sellara.valmevo.community.CommunityJourneyTest.enterAsSeeker;
import static com.sellara.valmevo.community.CommunityJourneyTest.see;
import static org.junit.Assert.assertEquals;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A post's link into the app. Alone in its class: the screen it opens starts analytics, whose
 * uncaught-exception handler ends the JVM on a later test's window clean-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityPostLinkTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Job 8: a post's app link chip opens that screen of the app. */
    @Test
    public void postLinkOpensItsScreen() throws Exception {
        CommunityPostActionsTest.asMember(backend, "posts",
                "{\"text\":\"Check your Juno placement\",\"app_deeplink\":\"JUNO\",\"deeplink_name\":\"Juno calculator\"}");
        enterAsSeeker();
        see("Juno calculator");
        Ui.click("Juno calculator");
        assertEquals("JunoActivity", Ui.current().getClass().getSimpleName());
    }
}
