/*
 * Drives the chat offer page through its deep link on a Robolectric device of fixed size. The page
 * talks to the server that the Ui.Backend rule provides. The test writes preferences for a
 * logged-in returning user and starts a VIEW intent. It checks which activity the intent resolved
 * to, submits a referral code the server refuses, and then claims the bonus. Every text check goes
 * through shows, which measures each Compose root first so that Ui.waitFor can poll rows a lazy
 * list has not yet composed.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatOfferScreen;
import androidx.compose.ui.platform.ViewRootForTest;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat offer page, opened by the app's chat_offer deep link as a returning user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatOfferTest {
    /**
     * JUnit only applies rules held in public fields; this one serves the backend the page calls.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Whether spec shows once each Compose window is measured: lazy rows compose only in a measure pass. */
    private static boolean shows(String spec) {
        // Ui.shown() can return objects other than Compose roots; only ViewRootForTest instances
        // get a measure pass, and the rest are skipped.
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    @Test
    public void wrongCodeIsRefusedThenTheBonusIsClaimed() {
        // Ui.timeoutMs is assigned through the class, so it is shared static state rather than a
        // per-test setting.
        Ui.timeoutMs = 30_000;
        // The preferences are written before the activity starts, so they are in place when the
        // launch flow reads them.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        // setPackage keeps resolution inside the app, so the chat_offer link can only open this
        // app's handler.
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/chat_offer")).setPackage(Ui.app().getPackageName()));
        assertEquals(ChatOfferScreen.class, Ui.current().getClass());
        // Both texts must show before the referral dialog is driven, which proves the page has
        // loaded.
        Ui.waitFor(() -> shows("Your referral code") && shows("Have a referral code?"));

        Ui.click("Have a referral code?");
        Ui.type("Chat offer enter referral code", "NOPE123");
        Ui.click("Apply");
        // The refusal has to show before Cancel is clicked, or the click could land before the
        // dialog has answered.
        Ui.waitFor(() -> shows("Invalid referral code"));
        Ui.click("Cancel");

        Ui.click("Claim bonus");
        Ui.waitFor(() -> shows("Bonus claimed"));
    }
}
