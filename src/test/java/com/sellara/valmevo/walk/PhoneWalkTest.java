/*
 * An end-to-end walk on a phone-sized screen, starting from the launcher intent. It goes through
 * the language choice, the intro pages, sign-up by email with the code read back from the test
 * backend, and the creation of a birth-chart profile, and ends on each bottom navigation tab of
 * MainDashBoard. A control is named by its visible text or, with a leading #, by its view id's
 * entry name. Every tap goes through Ui.reach and typing goes through Ui.type with a hint or id.
 * The steps must keep this order, since each screen appears only after the previous one's action.
 */
package com.sellara.valmevo.walk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import backend.CoreRoutes;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard;
import com.sellara.valmevo.testing.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A new user on a 360 by 740 dp phone goes from the launcher to the dashboard's tabs by touch alone: each control
 *  it touches has a size, lies on the screen and is what a finger there reaches (Ui.reach). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void newUserReachesEachTabByTouch() {
        Ui.start(Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName()));
        Ui.reach("English");
        Ui.reach("#submit");
        // Five Continue taps, each followed by a 1.5 s pause, step through the intro pages, so
        // each page has time to come up before the next reach.
        for (int i = 0; i < 5; i++) { Ui.reach("Continue"); Ui.waitMs(1500); }
        Ui.reach("Get started");
        Ui.reach("Continue with email");
        Ui.type("Enter your name", "Ada");
        Ui.type("Your email", "ada@example.org");
        Ui.reach("Send code");
        // codeSentTo stays null until the backend has recorded a code for this address. The same
        // call then supplies the code that is typed into the next field.
        Ui.waitFor(() -> CoreRoutes.codeSentTo(backend.server, "ada@example.org") != null);
        Ui.type("We sent a code to ada@example.org", CoreRoutes.codeSentTo(backend.server, "ada@example.org"));
        Ui.reach("Verify");
        Ui.reach("Birth chart");
        Ui.reach("#proceedBtn");
        Ui.type("Your name", "Ada");
        Ui.reach("Next");
        Ui.reach("Female");
        Ui.reach("Single");
        Ui.reach("Next");
        Ui.reach("DD/MM/YYYY");
        Ui.reach("OK");
        Ui.reach("Don't know");
        Ui.reach("Next");
        Ui.reach("Select your birth place");
        Ui.reach("#search_button");
        Ui.type("#search_src_text", "United Kingdom");
        Ui.reach("#text1");
        Ui.reach("#search_button");
        Ui.type("Search in United Kingdom", "Lond");
        Ui.waitFor(() -> Ui.shows("London"));
        Ui.reach("London");
        // London's offset must be filled in before Next. The wait for UTC+00:00 ensures the
        // profile is saved with it.
        Ui.waitFor(() -> Ui.shows("UTC+00:00"));
        Ui.reach("Next");
        Ui.reach("Looks good");
        Ui.waitMs(3500); // the loader's five steps
        Ui.waitFor(() -> Ui.current() instanceof MainDashBoard && Ui.shows("Ada's birth chart"));
        BottomNavigationView tabs = Ui.current().findViewById(R.id.navigation);
        // Each tab id is turned into a "#entry-name" target. The assertEquals after each reach
        // checks that the bottom bar's selected item actually changed to the tab tapped.
        for (int id : new int[] {R.id.navigation_birth_chart, R.id.navigation_moon, R.id.navigation_love, R.id.navigation_chat, R.id.navigation_home}) {
            Ui.reach("#" + Ui.app().getResources().getResourceEntryName(id));
            assertEquals(id, tabs.getSelectedItemId());
        }
    }
}
