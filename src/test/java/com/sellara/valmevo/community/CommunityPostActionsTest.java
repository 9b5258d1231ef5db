/*
 * Drives actions on community posts and comments through the UI, against the server held by the
 * Ui.Backend rule. asMember writes posts and comments over HTTP as a second member, so content
 * from another user can exist before or during a journey. longPress finds the node that takes a
 * long press, which opens a post's action sheet. post and myPostId let a test write its own post
 * and then learn that post's id from the server.
 */
package com.sellara.valmevo.community;

import static com.sellara.valmevo.community.CommunityJourneyTest.enterAsSeeker;
import static com.sellara.valmevo.community.CommunityJourneyTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Acting on posts and comments (react, save, hide, delete, report) and the notifications they bring. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityPostActionsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Another member (by user identifier) writes to the stand-in, as from another phone; answers the new id. */
    static String asMember(Ui.Backend backend, String path, String json) throws Exception {
        // The header X-USER-IDENTIFIER "member-2" makes the server treat the write as coming from
        // a member other than the app's user.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/community-service.example/api/community/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-USER-IDENTIFIER", "member-2");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        // The status is checked first because HttpURLConnection.getInputStream throws on an error
        // status; a failed write then fails the test with the code.
        assertEquals(200, c.getResponseCode());
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // (?s) lets the pattern span line breaks, and the lazy .*? stops at the first "id", so
        // {"id":"p7","text":"x"} gives p7. With no "id" in the body, the whole body comes back
        // unchanged.
        return body.replaceFirst("(?s).*?\"id\":\"([^\"]+)\".*", "$1");
    }

    private String asMember(String path, String text) throws Exception {
        // text goes into the JSON as it is, so it must hold no quote or backslash.
        return asMember(backend, path, "{\"text\":\"" + text + "\"}");
    }

    static void longPress(String spec) {
        // The walk starts at the node holding spec and climbs parents until one offers
        // OnLongClick. The root's parent is null, which fails instanceof and ends the loop at the
        // AssertionError below.
        for (Object n = Ui.find(spec); n instanceof SemanticsNode; n = ((SemanticsNode) n).getParent())
            if (((SemanticsNode) n).getConfig().contains(SemanticsActions.INSTANCE.getOnLongClick())) {
                ((SemanticsNode) n).getConfig().get(SemanticsActions.INSTANCE.getOnLongClick()).getAction().invoke();
                // Settling lets the opened sheet compose before the caller taps one of its
                // options.
                Ui.settle();
                return;
            }
        throw new AssertionError("no long-press on '" + spec + "': " + Ui.texts());
    }

    /**
     * Waits until the text is shown, so later steps act on a post that is already listed.
     */
    static void post(String text) {
        Ui.type("Share what the sky", text);
        Ui.click("Post");
        see(text);
    }

    /** Job 5: own post: react, save from the sheet (saved count on the profile), delete after confirming. */
    @Test
    public void reactSaveAndDeleteOwnPost() {
        enterAsSeeker();
        post("Pluto moved my furniture");
        Ui.click("Felt this");
        longPress("Pluto moved my furniture");
        Ui.click("Save");
        see("Unsave");
        longPress("Pluto moved my furniture");
        Ui.click("Delete my post");
        // Deleting asks for confirmation first; the next "Delete" is the dialog's button.
        see("It can't be undone");
        Ui.click("Delete");
        // see can only wait for something to appear, so a fixed wait lets the deletion finish
        // before its absence is checked.
        Ui.waitMs(500);
        assertFalse(Ui.texts().toString(), Ui.shows("Pluto moved my furniture"));
    }

    /** Job 5: another member's post is reported and hidden; in its thread their comment is reported, mine deleted. */
    @Test
    public void reportAndHideOthersPostAndComments() throws Exception {
        // The post and its comment are written before entering, so the feed loaded on entry
        // already has them.
        String postId = asMember("posts", "Venus loves you all");
        asMember("posts/" + postId + "/comments", "Only on Fridays");
        enterAsSeeker();
        see("Venus loves you all");
        longPress("Venus loves you all");
        Ui.click("Report");
        Ui.click("Spam");
        Ui.click("Submit report");
        // A report leaves the post in the feed; only "Hide this post" at the end removes it.
        see("Venus loves you all");
        assertEquals("Report submitted", ShadowToast.getTextOfLatestToast());
        Ui.click("Venus loves you all");
        see("Only on Fridays");
        Ui.click("Only on Fridays");
        Ui.click("Report");
        Ui.click("Harassment");
        Ui.click("Submit report");
        Ui.type("Add a comment", "Mine to take back");
        Ui.click("Send");
        see("Mine to take back");
        Ui.click("Mine to take back");
        Ui.click("Delete");
        Ui.waitMs(500);
        assertFalse(Ui.shows("Mine to take back"));
        // Back leaves the thread for the feed, where the post can be long-pressed again.
        Ui.back();
        longPress("Venus loves you all");
        Ui.click("Hide this post");
        Ui.waitMs(500);
        assertFalse(Ui.shows("Venus loves you all"));
    }

    /** Job 6: a member's comment on my post notifies me; opening it marks it read and opens the thread. */
    @Test
    public void notificationOpensItsPost() throws Exception {
        enterAsSeeker();
        post("Is anyone else feeling this eclipse");
        // The member's comment goes to the post just written, so the app's user has a notification
        // waiting.
        asMember("posts/" + myPostId() + "/comments", "Yes, the eclipse hits my 7th house");
        Ui.click("Notifications");
        see("New comment");
        Ui.click("Yes, the eclipse hits my 7th house");
        see("Add a comment");
        see("Is anyone else feeling this eclipse");
    }

    /**
     * Reads the my-posts listing without a user header and returns its first id, worked out as in
     * asMember. Here that listing has a single post.
     */
    private String myPostId() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/community-service.example/api/community/posts/my-posts").openConnection();
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return body.replaceFirst("(?s).*?\"id\":\"([^\"]+)\".*", "$1");
    }
}
