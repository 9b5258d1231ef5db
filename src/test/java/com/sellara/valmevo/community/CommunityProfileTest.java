package com.sellara.valmevo.community;

import static com.sellara.valmevo.community.CommunityJourneyTest.enterAsSeeker;
import static com.sellara.valmevo.community.CommunityJourneyTest.see;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The community profile (handle, role, counts and lists) and the post composer's tags and links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityProfileTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Job 7: my posts are counted and listed; a handle is checked as typed (a malformed one refused, a free one offered). */
    @Test
    public void myPostsAndHandleCheck() {
        enterAsSeeker();
        CommunityPostActionsTest.post("Moon in Cancer, soup for everyone");
        Ui.click("Profile");
        see("Role: seeker");
        Ui.click("My posts");
        see("Moon in Cancer, soup for everyone");
        Ui.back();
        Ui.click("Change handle");
        Ui.type("Handle", "ab");
        see("is not avai");   // the app's own wording
        Ui.type("Handle", "Moonchild_7");
        see("Available");
    }

    /** Job 4: the composer tags a member picked from the @ suggestions and links an app screen; both go with the post. */
    @Test
    public void composerTagsAMemberAndLinksAScreen() throws Exception {
        CommunityPostActionsTest.asMember(backend, "posts", "{\"text\":\"Hello from the other side\"}");
        enterAsSeeker();
        see("Hello from the other side");
        Ui.type("Share what the sky", "Thanks @Memb");
        see("@Member");
        Ui.click("@Member");
        Ui.click("Link a screen");
        Ui.click("Juno");
        Ui.click("Post");
        see("0/180");
        java.net.URLConnection c = new java.net.URL(backend.server.baseUrl() + "/community-service.example/api/community/posts/my-posts").openConnection();
        String mine = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        org.junit.Assert.assertTrue(mine, mine.matches("(?s).*\"text\":\"Thanks @Member\\d+\".*\"tagged_user_ids\":\\[\\d+\\].*\"app_deeplink\":\"JUNO\".*"));
        see("Thanks @Member");
    }

    private String profileFromStandIn() throws Exception {
        return new String(new java.net.URL(backend.server.baseUrl() + "/community-service.example/api/community/profile")
                .openConnection().getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The count shown beside a profile row's label (the row is one node with both texts). */
    private static String countOf(String label) {
        java.util.List<String> row = Ui.labels(Ui.find(label));
        return row.get(row.indexOf(label) + 1);
    }

    /** Job 7: a free handle is saved and the role changed; both come back from the stand-in. */
    @Test
    public void handleAndRoleAreSaved() throws Exception {
        enterAsSeeker();
        Ui.click("Profile");
        see("Role: seeker");
        Ui.click("Change handle");
        Ui.type("Handle", "Moonchild_7");
        see("Available");
        Ui.click("Save");
        see("@Moonchild_7");
        Ui.click("Astrologer");
        see("Role: astrologer");
        String me = profileFromStandIn();
        assertTrue(me, me.contains("\"anonymous_handle\":\"Moonchild_7\"") && me.contains("\"role\":\"astrologer\""));
    }

    /** Job 7: a saved post and a joined room are counted on the profile and listed behind their rows. */
    @Test
    public void savedPostsAndJoinedRoomsAreListed() throws Exception {
        CommunityPostActionsTest.asMember(backend, "posts", "{\"text\":\"Venus in Leo loves a stage\"}");
        enterAsSeeker();
        see("Venus in Leo loves a stage");
        CommunityPostActionsTest.longPress("Venus in Leo loves a stage");
        Ui.click("Save");
        Ui.click("Mercury Retrograde");
        Ui.click("Join room");
        see("Leave room");
        Ui.back();
        Ui.click("Profile");
        see("Saved posts");
        assertEquals("1", countOf("Saved posts"));
        assertEquals("1", countOf("Joined rooms"));
        Ui.click("Saved posts");
        see("Venus in Leo loves a stage");
        Ui.back();
        Ui.click("Joined rooms");
        see("Mercury Retrograde");
    }
}
