package com.sellara.valmevo.chartTab;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The birth chart tabs page (natal, planets, houses, aspects) of the selected profile, from the tab's "Planets" quick action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class BirthTabPageTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    static String text(int id) {
        TextView v = Ui.current().findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    @Test
    public void planetsActionShowsTheSelectedProfilesNatalPages() {
        BirthChartTabTest.openBirthChartTab();
        Ui.waitFor(() -> Ui.shows("Planets"));
        Ui.click("Planets");
        assertTrue(String.valueOf(Ui.current()), Ui.current() instanceof BirthTabPage);
        // The natal page reads Ada from the profile store and the stand-in's horoscope of her birth.
        Ui.waitFor(() -> text(R.id.profilename).equals("Ada") && text(R.id.profileplace).equals("London")
                && text(R.id.sunSign).equals("Sun in Sagittarius"));
        // The keyword pages read the rising sign and the Moon phase of the same answer.
        Ui.waitFor(() -> Ui.shows("Taurus rises"));
        // #30.1, #37: the house cusps page stacks its twelve rows, each as wide as the page, and scrolls
        // the twelfth fully on screen.
        Ui.click("House cusp");
        Ui.waitFor(() -> Ui.find("12Th House") != null && ((TextView) Ui.find("12Th House")).getWidth() > 0);
        ViewPager pages = Ui.current().findViewById(R.id.pageViewer);
        Ui.waitFor(() -> pages.getScrollX() == pages.getCurrentItem() * pages.getWidth());   // the page has come to rest
        TextView twelfth = (TextView) Ui.find("12Th House");
        Rect onScreen = new Rect();
        for (int i = 0; i < 6 && !(twelfth.getGlobalVisibleRect(onScreen) && onScreen.height() == twelfth.getHeight()); i++) Ui.swipe("up");
        assertTrue(onScreen.toString(), twelfth.getGlobalVisibleRect(onScreen) && onScreen.height() == twelfth.getHeight()
                && onScreen.width() == twelfth.getWidth());
        Ui.click("Aspects");
        Ui.waitFor(() -> ((ViewPager) Ui.current().findViewById(R.id.pageViewer)).getCurrentItem() == 5 && Ui.shows("Trine"));
    }

    @Test
    public void aStoredProfileIdThatIsGoneFallsBackToTheFirstProfile() {
        Ui.prefs("FIRST_TIME_USER=bool:false;IS_LOGGED_IN=bool:true;SELECTED_PROFILE_SF:selected_profile_id=int:7;"
                + "USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,"
                + "\"birth_year\":1990,\"birth_hour\":8,\"birth_min\":30,\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\","
                + "\"birth_place\":\"London\",\"birth_timezone\":\"0.0\",\"is_primary\":true}]");
        Ui.start(new android.content.Intent(Ui.app(), BirthTabPage.class));
        assertTrue(String.valueOf(Ui.current()), Ui.current() instanceof BirthTabPage);
        Ui.waitFor(() -> text(R.id.profilename).equals("Ada") && text(R.id.profileplace).equals("London"));
    }
}
