package com.sellara.valmevo.community;

import static com.sellara.valmevo.community.CommunityJourneyTest.enterAsSeeker;
import static com.sellara.valmevo.community.CommunityJourneyTest.see;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The community feed (paging, hashtag filter, pull-to-refresh) and the rooms tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityFeedTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Posts written by the stand-in's community user behind the app's back, as from another device. */
    private void postElsewhere(String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/community-service.example/api/community/posts").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(("{\"text\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8)); }
        if (c.getResponseCode() != 200) throw new AssertionError("seed post refused: " + c.getResponseCode());
    }

    /** A slow pull from the middle of the feed towards the bottom, held before lifting (pull-to-refresh). */
    private static void pullDown() {
        android.view.View v = Ui.current().getWindow().getDecorView();
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.5f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 12 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            Ui.waitMs(16);
            android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y + v.getHeight() * 0.035f * Math.min(i, 11), 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        Ui.settle();
    }

    /** Scrolls the feed's lazy list down by a screen's worth, through its scroll action. */
    private static void scrollFeed() {
        for (Object o : Ui.shown())
            if (o instanceof SemanticsNode && ((SemanticsNode) o).getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
                ((SemanticsNode) o).getConfig().get(SemanticsActions.INSTANCE.getScrollBy()).getAction().invoke(0f, 4000f);
                Ui.waitMs(300);
                return;
            }
        throw new AssertionError("no scrollable list shown: " + Ui.texts());
    }

    /** Job 2: a pull brings in posts made elsewhere; the feed pages past 25; a hashtag filters it and shows its room. */
    @Test
    public void feedRefreshesPagesAndFiltersByHashtag() throws Exception {
        enterAsSeeker();
        see(Ui.app().getString(com.sellara.valmevo.R.string.community_no_posts_first_share));
        for (int i = 1; i <= 27; i++) postElsewhere("Transit note " + i + (i % 2 == 0 ? " #fullmoon" : " #venuslove"));
        pullDown();
        see("Transit note 27");
        for (int i = 0; i < 12 && !Ui.shows("Transit note 1 "); i++) scrollFeed();
        see("Transit note 1 #venuslove");
        see("#fullmoon");
        Ui.click("#fullmoon");
        see("members active here");
        see("Transit note 2 #fullmoon");
        assertFalse(Ui.texts().toString(), Ui.shows("venuslove"));
        Ui.click("✕");
        see("#venuslove");
    }

    /** Job 2: the rooms tab lists recommended and common rooms; "How it works" opens the info sheet. */
    @Test
    public void roomsTabListsRoomsAndExplainsThem() {
        enterAsSeeker();
        Ui.click("Rooms");
        see("RECOMMENDED FOR YOU");
        see("Saturn Return");
        see("COMMON ROOMS");
        see("Full Moon Rituals");
        Ui.click("How it works");
        see("picked from your chart|open to everyone");
    }
}
