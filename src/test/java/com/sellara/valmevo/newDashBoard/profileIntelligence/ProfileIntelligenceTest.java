/*
 * Creates a guest with one profile on the backend through form posts. It then starts the splash
 * with the PROFILE_INTELLIGENCE push type and checks that ProfileIntelligenceActivity opens with
 * that profile's report. Next it finds the tab row from the bounds of the Intelligences chip,
 * swipes it left until the Career tab is visible, and opens that tab. Native graphics mode and a
 * fixed screen size give the Compose layout real sizes, which the touch coordinates depend on.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.compose.ui.semantics.SemanticsNode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.newDashBoard.profileIntelligence.ui.ProfileIntelligenceActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The profile intelligence report, opened by the PROFILE_INTELLIGENCE push as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ProfileIntelligenceTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Posts a URL-encoded form under the backend's api path; the response code is read only to
     * complete the request, and failures are not asserted.
     */
    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/api.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        c.getResponseCode();
    }

    /** A finger dragged slowly leftwards along the tab row (its middle at height y), held before lifting. */
    private static void swipeTabRowLeft(float y) {
        View v = Ui.current().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Eleven events: a down at i=0, nine moves and an up at i=10. x starts at 80% of the width
        // and drops 5% per step until i=9, so the last move and the up both sit at 35%.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Advancing the main looper's clock spaces the events in time as a real drag would;
            // the last gap, 200 ms, is the hold before lifting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 10 ? 200 : 16));
            // Every event shares the same down time, as one gesture requires, and each is recycled
            // after it is dispatched.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, v.getWidth() * (0.8f - 0.05f * Math.min(i, 9)), y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        Ui.settle();
    }

    @Test
    public void reportOfTheProfileLoadsAndItsTabsSwitch() throws Exception {
        // A guest with one profile (born 10 Dec 1990, 08:30 UT, London) on the stand-in.
        post("/user/profile/guest", "");
        post("/user/profile", "name=Ada&gender=female&birth_date=10&birth_month=12&birth_year=1990"
                + "&birth_hour=8&birth_min=30&birth_lat=51.5&birth_lon=-0.12&birth_place=London&birth_timezone=0");
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "PROFILE_INTELLIGENCE")) instanceof ProfileIntelligenceActivity);
        Ui.waitFor(() -> Ui.shows("Ada") && Ui.shows("Sagittarius") && Ui.shows("Dominant element"));
        androidx.compose.ui.geometry.Rect chip = ((SemanticsNode) Ui.find("Intelligences")).getBoundsInWindow();
        float rowY = (chip.getTop() + chip.getBottom()) / 2;
        // At most four swipes, stopping as soon as Career is on screen, so none are made if it is
        // already visible.
        for (int i = 0; i < 4 && !Ui.shows("Career"); i++) swipeTabRowLeft(rowY);
        Ui.click("Career");
        Ui.waitFor(() -> Ui.texts().toString().contains("Best fit"));
    }
}
