/*
 * Puts the app in a logged-in, past-onboarding state through preferences, starts the dashboard and
 * checks what fills its frame container or which activity is on top after taps. One test walks all
 * five bottom tabs, one saves and restores the activity to check the birth chart tab and its child
 * fragment come back, and one opens each extended-menu tool and returns with back.
 */
package com.sellara.valmevo.newDashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** A returning user reaches the dashboard from the launcher; each bottom tab shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainDashBoardTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Gives the fragment in R.id.frame by simple class name, or "none" when the container is
     * empty, so assertions compare plain strings and an empty frame fails with a readable value
     * instead of a null pointer.
     */
    private static String shownTab() {
        Fragment f = ((MainDashBoard) Ui.current()).getSupportFragmentManager().findFragmentById(R.id.frame);
        return f == null ? "none" : f.getClass().getSimpleName();
    }

    @Test
    public void everyTabOpensItsScreen() {
        // These four flags mark a returning, logged-in user; the assertions below expect the
        // splash to forward to MainDashBoard, which opens on ComposeDashBoardV5.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Ui.app(), SplashScreen.class));
        assertEquals(MainDashBoard.class, Ui.current().getClass());
        assertEquals("ComposeDashBoardV5", shownTab());

        // Pairs of a bottom-bar view id in '#' form and the fragment it must show; home comes
        // last, so the loop also checks coming back to the first tab after the others.
        String[][] tabs = {{"#navigation_birth_chart", "NewBirthFragment"}, {"#navigation_moon", "NewMoonCalendarHomePage"},
                {"#navigation_love", "NewMatchingV3"}, {"#navigation_chat", "AstrologersListScreen"}, {"#navigation_home", "ComposeDashBoardV5"}};
        for (String[] tab : tabs) {
            Ui.click(tab[0]);
            assertEquals(tab[1], shownTab());
        }
    }

    @Test
    public void theBirthChartTabComesBackWhenTheScreenIsRecreated() {
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        // Frames only as the clock moves, as Ui.start has them.
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, a frame comes only as the clock moves, one per 16 ms.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Built with Robolectric instead of Ui.start so the test holds the controller it needs to
        // save state and destroy this activity.
        ActivityController<MainDashBoard> first = Robolectric.buildActivity(MainDashBoard.class).setup();
        first.get().findViewById(R.id.navigation_birth_chart).performClick();
        Ui.settle();
        // As a rotation or a return after the process was ended: the saved state builds a new screen.
        Bundle saved = new Bundle();
        // Pause, save, stop and destroy run in the order Android uses before recreating an
        // activity; the bundle is all the second activity receives.
        first.pause().saveInstanceState(saved).stop().destroy();
        // setup(saved) hands the bundle to the new activity's creation, so any NewBirthFragment
        // found now comes from restored state, not a fresh click.
        ActivityController<MainDashBoard> again = Robolectric.buildActivity(MainDashBoard.class).setup(saved);
        Ui.settle();
        Fragment f = again.get().getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals("NewBirthFragment", f == null ? "none" : f.getClass().getSimpleName());
        // The restored charts screen is shown inside the tab again.
        Fragment charts = f.getChildFragmentManager().findFragmentByTag("ModifyBirthFragmentV3");
        // The child's view must be a direct child of the tab's root view, so a fragment that is
        // restored in the manager but never placed in its parent fails.
        assertTrue(charts != null && charts.getView() != null && charts.getView().getParent() == f.getView());
    }

    @Test
    public void extendedMenuOpensItsTools() {
        // Besides the returning-user flags, one primary profile, Ada born 10.12.1990 in London, is
        // stored as JSON under user_profiles.
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true;"
                + "USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\",\"gender\":\"Female\",\"birth_date\":10,\"birth_month\":12,"
                + "\"birth_year\":1990,\"birth_hour\":8,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\","
                + "\"birth_place\":\"London\",\"birth_timezone\":\"0\",\"is_primary\":true}]");
        Ui.start(new Intent(Ui.app(), MainDashBoard.class));
        // Pairs of an extended-menu button id and the activity it must start; the menu is reopened
        // before each tap and back must return to MainDashBoard, so a tool that ends the dashboard
        // fails the loop.
        String[][] tools = {{"#tarotBtn", "AllTarotCard"}, {"#numerologyBtn", "NewNumerology"}, {"#transitBtn", "TransitHost"},
                {"#chineseCalBtn", "ChineseCalculatorActivity"}, {"#acgBtn", "SelectProfileAcg"}, {"#moonBtn", "FragmentLoadActivity"}};
        for (String[] tool : tools) {
            Ui.click("#extended_layout");
            Ui.click(tool[0]);
            assertEquals(tool[1], Ui.current().getClass().getSimpleName());
            Ui.back();
            assertEquals(MainDashBoard.class, Ui.current().getClass());
        }
        // The solar button is checked apart from the loop because it switches the dashboard's own
        // tab to NewBirthFragment instead of starting an activity.
        Ui.click("#extended_layout");
        Ui.click("#solarBtn");
        assertEquals("NewBirthFragment", shownTab());
    }
}
