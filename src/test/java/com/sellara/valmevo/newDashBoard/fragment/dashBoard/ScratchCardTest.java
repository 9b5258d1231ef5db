/*
 * Claims the free festival reward from the scratch card in the festive banner. The foil's tap
 * action is nested inside the banner's merged clickable node, so tapUnmerged walks each window
 * root. It finds the first Compose view depth first, searches its unmerged semantics tree for a
 * clickable node with the given content description, and invokes that node's onClick directly.
 * After the reveal, the test claims through the gift sheets until Claimed shows.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The festive banner's scratch card: revealed, its gifts sheet lists the festival rewards and the free one is claimed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ScratchCardTest {
    /**
     * Provides the backend server that lists and grants the festival rewards.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static boolean drawnShows(String text) {
        // Drawing the window places the feed's lazy cards before the lookup.
        try { Ui.screenshot(new java.io.File("target/run/home-feed.png")); } catch (java.io.IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new android.content.Intent(Ui.app(), com.sellara.valmevo.newDashBoard.loginPage.SplashScreen.class));
        // A fixed wait lets home load before the banner is polled.
        Ui.waitMs(3000);
    }

    /** The scratch foil sits inside the banner's merged (clickable) node: its own tap action is reached in the unmerged tree. */
    private static void tapUnmerged(String description) {
        for (android.view.View root : Ui.roots()) {
            // The search covers one Compose view per root, the first one reached depth first.
            android.view.View compose = find(root);
            if (compose == null) continue;
            // The unmerged tree is used because the merged one folds the foil's action into the
            // banner's click.
            SemanticsNode hit = find(((ViewRootForTest) compose).getSemanticsOwner().getUnmergedRootSemanticsNode(), description);
            if (hit != null) {
                // The onClick action is invoked directly, with no touch event, and its result is
                // not checked.
                hit.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                // The UI settles before returning, so the following wait starts from the state the
                // tap produced.
                Ui.settle();
                return;
            }
        }
        // Reached only when no root holds a matching clickable node.
        throw new AssertionError("no '" + description + "'");
    }

    private static android.view.View find(android.view.View v) {
        if (v instanceof ViewRootForTest) return v;
        // The instanceof test in the loop condition makes a view that is not a group loop zero
        // times and return null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode n, String description) {
        SemanticsConfiguration c = n.getConfig();
        // A node matches only if it has both a content description and a click action. The
        // description is a list of strings, so contains needs an exact element match, not a
        // substring.
        if (c.contains(SemanticsProperties.INSTANCE.getContentDescription()) && c.contains(SemanticsActions.INSTANCE.getOnClick())
                && c.get(SemanticsProperties.INSTANCE.getContentDescription()).contains(description)) return n;
        for (SemanticsNode child : n.getChildren()) {
            SemanticsNode hit = find(child, description);
            // Children are searched in order, and the first match found depth first is returned.
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void scratchedCardClaimsTheFreeFestivalReward() {
        startHome();
        Ui.waitFor(() -> drawnShows("Scratch to reveal"));
        tapUnmerged("Scratch to reveal");
        // This Claim is on the sheet the revealed card opens.
        Ui.waitFor(() -> drawnShows("Claim"));
        Ui.click("Claim");
        // The gifts sheet lists rewards that are free to claim and rewards that need unlocking,
        // and both must show before the second Claim.
        Ui.waitFor(() -> drawnShows("Scratch for your gift") && Ui.shows("Unlock"));
        // The second Claim on the gifts sheet claims the free reward.
        Ui.click("Claim");
        Ui.waitFor(() -> drawnShows("Claimed"));
    }
}
