/*
 * Drives the splash screen's routing with seeded preference strings and checks which activity it
 * starts next: language selection on first launch, login when signed out, the question flow when
 * signed in without IS_INITIAL_FLOW_SHOW, and the dashboard when that flag is also set. The
 * routing cases go through next(), which builds the splash with Robolectric and reads the intent
 * it started. The deep-link and offline cases start from RETURNING instead.
 */
package com.sellara.valmevo.newDashBoard.loginPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHost;
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.UserQuestionPage;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher sends each user to the screen the login and first-run preferences call for. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenRoutingTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Seeds the preferences, runs the splash through its full lifecycle, lets pending main-thread
     * work finish with settle, and returns the class name of the activity the splash started. The
     * test fails if nothing was started, so routing must be done by the time settle returns.
     */
    private static String next(String prefs) {
        Ui.prefs(prefs);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Ui.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensLanguageSelection() {
        // An empty preference string sets no flags, and the test expects the splash to treat that
        // as a first launch.
        assertEquals(LanguageSelectScreen.class.getName(), next(""));
    }

    @Test
    public void signedOutUserOpensLogin() {
        assertEquals(NewLoginPage.class.getName(),
                next("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false"));
    }

    @Test
    public void signedInUserWithoutFirstProfileOpensQuestions() {
        assertEquals(UserQuestionPage.class.getName(),
                next("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true"));
    }

    @Test
    public void returningUserOpensDashboard() {
        assertEquals(MainDashBoard.class.getName(), next("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
                + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true"));
    }

    /**
     * Holds the same flags as returningUserOpensDashboard, so a launch without other input would
     * route to the dashboard.
     */
    private static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    @Test
    public void deepLinksOpenTheirScreens() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Frag?frag=NewBirthFragment&id=birth")).setPackage(Ui.app().getPackageName()));
        // The frag query parameter picks the fragment placed in the R.id.frame container; it is
        // checked by simple name because that class isn't imported here.
        Fragment tab = ((FragmentActivity) Ui.current()).getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals("NewBirthFragment", tab.getClass().getSimpleName());

        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/transit")).setPackage(Ui.app().getPackageName()));
        assertEquals(TransitHost.class, Ui.current().getClass());
    }

    @Test
    public void offlineStartShowsTheConnectionDialog() {
        Ui.prefs(RETURNING);
        shadowOf((ConnectivityManager) Ui.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Ui.settle();
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("internetConnection"));
        // With no active network the splash shows the dialog tagged internetConnection and starts
        // no activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
