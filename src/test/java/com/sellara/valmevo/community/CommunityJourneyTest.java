package com.sellara.valmevo.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.sellara.valmevo.community.ui.CommunityActivity;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The community, entered as a returning user through its deep link on the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityJourneyTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static void enter(String link) {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(Ui.app(), SplashScreen.class));
        assertEquals(CommunityActivity.class, Ui.current().getClass());
    }

    /** Waits until spec shows; draws the window each round, as lazy lists and tab rows compose while laid out. */
    static void see(String specs) {
        java.util.function.BooleanSupplier shown = () -> java.util.Arrays.stream(specs.split("\\|")).anyMatch(Ui::shows);
        for (long end = System.currentTimeMillis() + 20_000; !shown.getAsBoolean() && System.currentTimeMillis() < end; ) {
            View v = Ui.current().getWindow().getDecorView();
            v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
            Ui.waitMs(250);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        assertTrue("no '" + specs + "' shown; shown: " + Ui.texts(), shown.getAsBoolean());
    }

    static void enterAsSeeker() {
        Ui.prefs("app_preferences:community_in_app_guide_version=int:2");   // the community tour seen
        enter("valmevo://community/feed");
        see("Who are you here as?");
        Ui.click("Astrology seeker");
        see("Mercury Retrograde");
    }

    /** Job 1: the first visit asks for a role, creates the community user and opens the feed with its room strip. */
    @Test
    public void firstVisitPicksRoleAndOpensFeed() {
        enter("valmevo://community/feed");
        see("Who are you here as?");
        Ui.click("Astrology seeker");
        see(Ui.app().getString(com.sellara.valmevo.R.string.community_tour_feed_title));
        see("Share what the sky");
        see("Rooms");
        see("Mercury Retrograde");
    }

    /** Job 4: a post goes to the feed; an empty one is refused, a longer one is cut at the limit. */
    @Test
    public void createPostShowsInFeedAndEmptyIsRefused() {
        enterAsSeeker();
        Ui.click("Post");
        see("Write something before posting");
        Ui.type("Share what the sky", "Mars square my Sun today #fullmoon");
        Ui.click("Post");
        see("Mars square my Sun today");
        see("0/180");
        Ui.type("Share what the sky", "x".repeat(200));
        see("180/180");
    }

    /** Job 3: a room from the feed's strip opens its feed; join and leave change the membership; a post goes into the room. */
    @Test
    public void joinAndLeaveRoom() {
        enterAsSeeker();
        see("Mercury Retrograde");
        Ui.click("Mercury Retrograde");
        see("Join room");
        Ui.click("Join room");
        see("Leave room");
        see("1 members");
        // the composer of the room's feed posts into that room
        Ui.type("Share what the sky", "Backing up every file this week");
        Ui.click("Post");
        see("Backing up every file this week");
        Ui.click("Leave room");
        see("Join room");
        see("0 members");
    }

    /** Job 5: a post's thread takes a comment and a reply. */
    @Test
    public void commentAndReplyInThread() {
        enterAsSeeker();
        Ui.type("Share what the sky", "Saturn is testing me #saturnreturn");
        Ui.click("Post");
        see("Saturn is testing me");
        Ui.click("Saturn is testing me");
        see("Add a comment");
        Ui.type("Add a comment", "Hang in there");
        Ui.click("Send");
        see("Hang in there");
        Ui.click("Reply");
        see("Replying to @");
        Ui.type("Replying to @", "Thanks, I will");
        Ui.click("Send");
        see("View 1 reply");
        assertFalse(Ui.texts().toString(), Ui.shows("Thanks, I will"));   // the reply waits behind its count
        Ui.click("View 1 reply");
        see("Thanks, I will");
    }
}
