/*
 * Tests the home tab in two ways. The first test launches the app from the splash screen as the
 * launcher would, then checks today's feed, the place of the date strip after the festive banner
 * is closed, and that the tarot card opens its screen. The other two tests skip home entirely:
 * they bind DashboardItemAdapter by hand to a one-item list of transit cards, inside a FrameLayout
 * of a plain AppCompatActivity, and inspect the views of the bound holder.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.adapters.DashboardItemAdapter;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.newDashBoard.model.TransitItemModel;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The home tab (ComposeDashBoardV5) of a returning user, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeFeedTest {
    /**
     * Provides the backend server for the launch test.
     */
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** The feed's lazy list places its cards when the window is drawn, as the screen does each frame. */
    static boolean drawnShows(String text) {
        // The lazy list only places its cards when the window is drawn, so the screenshot comes
        // before every lookup.
        try { Ui.screenshot(new File("target/run/home-feed.png")); } catch (IOException e) { throw new AssertionError(e); }
        return Ui.shows(text);
    }

    static void startHome() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        // Ui.start reports the activity on top after the launch, so the assertion checks where the
        // splash screen led.
        Ui.start(new Intent(Ui.app(), SplashScreen.class).setAction(Intent.ACTION_MAIN));
        assertEquals(MainDashBoard.class, Ui.current().getClass());
        // A fixed wait lets home finish loading before the first poll.
        Ui.waitMs(3000);
    }

    @Test
    public void feedOfTodayShowsAndItsTarotCardOpensDailyTarot() {
        startHome();
        Ui.waitFor(() -> drawnShows("Draw your card for " + LocalDate.now()));
        // The reload button must be absent, which shows that the feed loaded without the failure
        // sheet.
        assertFalse(Ui.shows("#reload_button"));
        // With the festive banner closed, the date strip's weekday letters show below the top row.
        Ui.click("\u00D7");
        // The weekday letter is the first character of the short name in the default locale,
        // upper-cased. In an English locale, Monday gives "Mon", so the test looks for "M".
        String weekday = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()).substring(0, 1).toUpperCase();
        Ui.waitFor(() -> drawnShows(weekday));
        // Ui.find returns an Object, which is cast to a Compose SemanticsNode to compare window
        // bounds: the letter's top must not be above the other node's bottom.
        assertTrue(((SemanticsNode) Ui.find(weekday)).getBoundsInWindow().getTop() >= ((SemanticsNode) Ui.find("\u2699")).getBoundsInWindow().getBottom());
        Ui.click("Draw your card for " + LocalDate.now());
        // Clicking the card has to make TaroDaily the activity on top.
        assertEquals("TaroDaily", Ui.current().getClass().getSimpleName());
    }

    /** The dashboard list's transit card: the sign's icon in the first image, the planet's in the second. */
    @Test
    public void transitCardPutsTheSignIconFirstAndThePlanetIconSecond() {
        // An adapter item is a map whose "itemType" selects the view type and whose
        // "transitItemData" holds the model.
        Map<String, Object> item = new HashMap<>();
        item.put("itemType", "transitCard");
        // The second argument holds the mars image and the third holds the leo image. The
        // assertions below expect the third argument in signOneImg and the second in signTwoImg.
        item.put("transitItemData", new TransitItemModel("Transits", "https://img.example/mars.png", "https://img.example/leo.png", null, "Mars in Leo", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        // The adapter's two other constructor arguments are passed as null.
        DashboardItemAdapter adapter = new DashboardItemAdapter(items, null, null);
        // Ui.start returns the started activity, which serves as context for the parent
        // FrameLayout; getItemViewType(0) selects the transit card layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(Ui.start(new Intent(Ui.app(), AppCompatActivity.class))), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // A DrawableImageViewTarget wrapped around an existing ImageView reads the Glide request
        // stored on that view; the request's string form is checked for the URL it loads.
        assertTrue(String.valueOf(new DrawableImageViewTarget(holder.itemView.findViewById(R.id.signOneImg)).getRequest()).contains("model=https://img.example/leo.png"));
        assertTrue(String.valueOf(new DrawableImageViewTarget(holder.itemView.findViewById(R.id.signTwoImg)).getRequest()).contains("model=https://img.example/mars.png"));
    }

    /** The dashboard list's first transit row keeps its header when it is bound again (scrolled back, or the list refreshed). */
    @Test
    public void transitCardKeepsItsHeaderWhenBoundAgain() {
        Map<String, Object> item = new HashMap<>();
        item.put("itemType", "transitCard");
        // With all image URLs null, only the header and see-all views matter to this test.
        item.put("transitItemData", new TransitItemModel("Transits", null, null, null, "Mars in Leo", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item);
        DashboardItemAdapter adapter = new DashboardItemAdapter(items, null, null);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(Ui.start(new Intent(Ui.app(), AppCompatActivity.class))), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // The second bind of the same holder stands in for a rebind after scrolling or a refresh;
        // the header must still be visible after it.
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.headTxt).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.seeTxt).getVisibility());
    }
}
