/*
 * Checks the transit feature three ways: through the splash's TRANSIT push into TransitHost,
 * directly on the global and personal view models where the later of two overlapping loads must
 * win, and by composing single components into a bare AppCompatActivity. Tests append place
 * preferences to RETURNING_USER; without a place the screen asks for one. Compose screens are
 * driven through semantics nodes, and clickNode invokes the onClick found from a label. The
 * progression chart test calls the theme composable by reflection with a hand-built defaults mask.
 */
package com.sellara.valmevo.newDashBoard.activity.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalizedTransitComponent2Kt;
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalizedTransitListType;
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange;
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRangeKt;
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalTransitSettingsStore;
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem;
import com.sellara.valmevo.newDashBoard.activity.transit.ui.ProgressionChartKt;
import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHost;
import com.sellara.valmevo.newDashBoard.activity.transit.viewmodel.GlobalTransitViewModel;
import com.sellara.valmevo.newDashBoard.activity.transit.viewmodel.PersonalTransitViewModel;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;
import com.sellara.valmevo.theme.AppTheme;
import com.sellara.valmevo.theme.ThemeKt;
import com.sellara.valmevo.utils.ThemePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Transits, opened from the TRANSIT push as the splash opens it, for a user whose transit place is London. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TransitTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Two profiles so a switch can be tested: Ada (id 1, primary, London) and Ben (id 2, Paris),
     * with id 1 selected; entries are joined by ';', so appended text starts with ';'.
     */
    public static final String RETURNING_USER = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true;USER_PROFILES_SF:user_profiles=[{\"id\":1,\"name\":\"Ada\","
            + "\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,\"birth_year\":1990,\"birth_hour\":14,\"birth_min\":30,"
            + "\"birth_lat\":\"51.5074\",\"birth_lon\":\"-0.1278\",\"birth_place\":\"London\",\"birth_timezone\":\"0.0\",\"is_primary\":true},"
            + "{\"id\":2,\"name\":\"Ben\",\"gender\":\"male\",\"birth_date\":4,\"birth_month\":7,\"birth_year\":1985,\"birth_hour\":9,\"birth_min\":15,"
            + "\"birth_lat\":\"48.8566\",\"birth_lon\":\"2.3522\",\"birth_place\":\"Paris\",\"birth_timezone\":\"1.0\",\"is_primary\":false}];"
            + "SELECTED_PROFILE_SF:selected_profile_id=int:1";

    /**
     * place is appended as is, so it must start with ';' or be empty; the fixed 3 s wait lets the
     * first loads run before the test looks.
     */
    private static void openFromPush(String place) {
        Ui.prefs(RETURNING_USER + place);
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "TRANSIT")) instanceof TransitHost);
        Ui.waitMs(3000);
    }

    @Test
    public void globalTransitsLoadForTheChosenRange() {
        // The weekly heading must be absent before the Weekly tap, so finding it afterwards shows
        // the tap loaded that range.
        openFromPush(";MyPrefs:place_lat=51.5074;MyPrefs:place_lon=-0.1278;MyPrefs:timeZone=0.0");
        assertFalse(Ui.shows("This Week's aspects"));
        Ui.click("Weekly");
        Ui.waitMs(2000);
        Ui.waitFor(() -> Ui.shows("This Week's aspects") && Ui.shows("See all ("));
    }

    @Test
    public void withoutAPlaceNoTransitsAreAsked() {
        // No place keys at all, so the screen must show its no-location text and no list.
        openFromPush("");
        assertTrue(Ui.texts().toString(), Ui.shows("Transit location not selected"));
        assertFalse(Ui.shows("See all ("));
    }

    /** Ben chosen while Ada's transits are still loading: Ben's transits are the ones loaded. */
    @Test
    public void aProfileChosenWhileAnotherLoadsGetsItsOwnTransits() {
        Ui.prefs(RETURNING_USER);
        // Built without a screen, so only the model's loading logic is under test.
        PersonalTransitViewModel model = new PersonalTransitViewModel(Ui.app());
        TransitDateRange week = TransitDateRangeKt.defaultTransitEventsRange(LocalDate.now());
        model.loadPersonalTransits("Ada", false, week);
        // Asked before Ada's load can end; the loaded id must be 2, so a late result for Ada must
        // not replace Ben's.
        model.loadPersonalTransits("Ben", false, week);
        Ui.waitFor(() -> !model.getUiState().getValue().isLoading());
        assertEquals(Integer.valueOf(2), model.getUiState().getValue().getLoadedProfileId());
    }

    /** A month chosen while the default range's global transits are still loading: the month's events are the ones loaded. */
    @Test
    public void aRangeChosenWhileAnotherLoadsGetsItsOwnEvents() {
        Ui.prefs(RETURNING_USER + ";MyPrefs:place_lat=51.5074;MyPrefs:place_lon=-0.1278;MyPrefs:timeZone=0.0");
        GlobalTransitViewModel model = new GlobalTransitViewModel(Ui.app());
        LocalDate today = LocalDate.now();
        // A month starting 30 days out is the second range; after both loads the loaded range must
        // equal it, not the default one.
        TransitDateRange month = new TransitDateRange(today.plusDays(30), today.plusDays(60));
        model.loadTransitData(false, TransitDateRangeKt.defaultTransitEventsRange(today), today);
        model.loadTransitData(false, month, today);
        Ui.waitFor(() -> !model.getUiState().getValue().isLoading());
        assertEquals(month, model.getUiState().getValue().getLoadedEventsRange());
    }

    /** Clicks the node labelled label at index n of those shown (-1: the last), or the first clickable node after it (beside). */
    private static void clickNode(String label, int n, boolean beside) {
        List<Object> all = Ui.shown();
        int hit = -1;
        // hit keeps the last index that passes: with n < 0 every match overwrites it, so the last
        // wins; with n >= 0, seen counts matches only and just the n-th passes, e.g. n = 0 picks
        // the first.
        for (int i = 0, seen = 0; i < all.size(); i++) if (Ui.labels(all.get(i)).contains(label) && (n < 0 || seen++ == n)) hit = i;
        if (hit < 0) throw new AssertionError("no '" + label + "' shown: " + Ui.texts());
        // Walks forward in shown order from the match to the first node that has onClick.
        for (int i = hit; i < all.size(); i++) {
            SemanticsNode node = (SemanticsNode) all.get(i);
            // Unless beside, climbs to the root and keeps the highest ancestor with onClick, so a
            // label inside a clickable card clicks the outermost one; with beside the climb never
            // runs and the next clickable node in order is taken, as for a switch next to its
            // label.
            for (SemanticsNode up = node; up != null && !beside; up = up.getParent()) node = up.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) ? up : node;
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                Ui.waitMs(1000);
                return;
            }
        }
        throw new AssertionError("nothing to click at '" + label + "': " + Ui.texts());
    }

    /**
     * The ' Your ' test keeps headings that merely begin with prefix from counting; with an empty
     * prefix any such row matches.
     */
    private static boolean showsStartingWith(String prefix) {
        return Ui.texts().stream().anyMatch(t -> t.startsWith(prefix) && t.contains(" Your "));
    }

    /** From the transit push, with London as the place: Ben picked in the profile sheet, then his personal transits. */
    private static void bensPersonalTransits() {
        Ui.prefs(RETURNING_USER + ";MyPrefs:place=London;MyPrefs:place_lat=51.5074;MyPrefs:place_lon=-0.1278;MyPrefs:timeZone=0.0");
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "TRANSIT")) instanceof TransitHost);
        // At most 15 swipes, so a missing section ends the loop instead of hanging; the clicks
        // below then find it or fail.
        for (int i = 0; i < 15 && !Ui.shows("Look at your inner wheel"); i++) Ui.swipe("up");
        // Tapping the shown name Ada opens the profile sheet, and Ben is picked in it; the wait
        // below expects the sheet to close.
        Ui.click("Ada");
        Ui.click("Ben");
        Ui.waitFor(() -> !Ui.shows("Search your profile"));
        for (int i = 0; i < 15 && !Ui.shows("Look at your inner wheel"); i++) Ui.swipe("up");
        // -1 takes the last node labelled Your transits among those shown.
        clickNode("Your transits", -1, false);
        // showsStartingWith("") holds once any row with ' Your ' is shown, so the personal list
        // has loaded.
        Ui.waitFor(() -> Ui.shows("This week for your chart") && showsStartingWith(""));
    }

    @Test
    public void personalTransitsOfTheChosenProfileFollowItsSettings() {
        bensPersonalTransits();
        assertTrue(Ui.shows("Ben"));
        // No Moon rows before the change, so finding them later proves the setting took effect.
        assertFalse("the Moon is left out by default", showsStartingWith("Moon "));
        // Settings: the Moon's transits on; the store keeps them for the next request.
        clickNode("Settings", 0, false);
        Ui.waitFor(() -> Ui.shows("Transit settings"));
        // beside: the switch sits after its label, so the next clickable node is toggled rather
        // than an ancestor of the text.
        clickNode("Include Moon transits", 0, true);
        clickNode("Apply", 0, false);
        // Up to 10 waits of 500 ms for the dialog to close; the waitFor below demands it gone
        // anyway.
        for (int i = 0; i < 10 && Ui.shows("Transit settings"); i++) Ui.waitMs(500);

        // Read straight from the store, so the setting must be saved and not only held by the
        // screen.
        assertTrue(PersonalTransitSettingsStore.INSTANCE.load(Ui.app()).getIncludeMoonTransits());
        Ui.waitFor(() -> !Ui.shows("Transit settings") && showsStartingWith("Moon "));
    }

    /** Ben's transits shown: the header's profile sheet, opened and closed, leaves Ben's name over them. */
    @Test
    public void theProfileSheetKeepsTheNameOfTheShownTransits() {
        bensPersonalTransits();
        // Tapping Ben's name in the header reopens the profile sheet; back closes it without a
        // choice.
        Ui.click("Ben");
        Ui.waitFor(() -> Ui.shows("Search your profile"));
        Ui.back();
        Ui.waitFor(() -> !Ui.shows("Search your profile"));
        assertTrue(Ui.shows("Ben"));
        // Closing the sheet without a choice must not bring Ada's name back.
        assertFalse(Ui.shows("Ada"));
    }

    /** The weekly list's aspect table: a tapped row hands its event to the list's onEventClick. */
    @Test
    public void aTappedWeeklyAspectRowReachesTheListsHandler() {
        // A bare AppCompatActivity hosts the component alone, so no app screen is involved.
        AppCompatActivity host = (AppCompatActivity) Ui.start(new Intent(Ui.app(), AppCompatActivity.class));
        // The tap below expects these values to label the row Mars Square Your Sun.
        PersonalizedTransitTimelineItem mars = new PersonalizedTransitTimelineItem("square", "aspect", null, null, "Sun", "sun", "Mars", "mars");
        List<PersonalizedTransitTimelineItem> tapped = new ArrayList<>();
        androidx.activity.compose.ComponentActivityKt.setContent(host, null, (Function2<Composer, Integer, Unit>) (c, changed) -> {
            // The last two ints are changed flags and the defaults mask; a mask of 0 means every
            // parameter is given.
            PersonalizedTransitComponent2Kt.PersonalizedTransitWeeklyList2(List.of(mars), PersonalizedTransitListType.Aspects, AppTheme.INSTANCE.getCosmicCustomColors(),
                    (Function1<PersonalizedTransitTimelineItem, Unit>) e -> { tapped.add(e); return Unit.INSTANCE; }, c, 0, 0);
            return Unit.INSTANCE;
        });
        Ui.click("Mars Square Your Sun");
        // Exactly one tap carrying the same item must reach the handler.
        assertEquals(List.of(mars), tapped);
    }

    /**
     * Nothing in the app opens the progressed chart: TransitHost never sets its ProgressionChart
     * state (its header's onProgressionClick is {}), so the chart is composed as TransitHost composes
     * it, inside ValmeVoTheme(darkTheme = true, isNightModeEnabled = !light theme).
     */
    @Test
    public void progressionChartKeepsItsPremiumCardLocked() throws ReflectiveOperationException {
        Ui.prefs(RETURNING_USER);
        AppCompatActivity host = (AppCompatActivity) Ui.start(new Intent(Ui.app(), AppCompatActivity.class));
        Method theme = null;
        // Takes the ThemeKt public method whose name starts with ValmeVoTheme; the code below
        // assumes 21 theme parameters, content at index 21, the Composer at 22, then ints with the
        // defaults mask last.
        for (Method m : ThemeKt.class.getMethods()) if (m.getName().startsWith("ValmeVoTheme")) theme = m;
        Object[] args = new Object[theme.getParameterCount()];
        Class<?>[] types = theme.getParameterTypes();
        // Boolean slots need a non-null Boolean for reflection; every other parameter starts null.
        for (int i = 0; i < 21; i++) args[i] = types[i] == boolean.class ? Boolean.FALSE : null;
        args[4] = Boolean.TRUE;                                          // darkTheme
        args[7] = !ThemePreference.isLightTheme(host);                   // isNightModeEnabled
        // The chart gets null and a mask of 1, so its first parameter takes its default.
        args[21] = (Function2<Composer, Integer, Unit>) (c, changed) -> {
            ProgressionChartKt.ProgressionChart(null, c, 0, 1);
            return Unit.INSTANCE;
        };
        // Every int after the Composer starts at 0, including the changed flags.
        for (int i = 23; i < args.length; i++) args[i] = 0;
        // (1 << 21) - 1 sets bits 0 to 20, one per theme parameter; clearing bits 4 and 7 gives
        // 0x1FFF6F, so only darkTheme and isNightModeEnabled come from args.
        args[args.length - 1] = ((1 << 21) - 1) & ~(1 << 4) & ~(1 << 7); // the other parameters keep their defaults
        Method valmeVoTheme = theme;
        androidx.activity.compose.ComponentActivityKt.setContent(host, null, (Function2<Composer, Integer, Unit>) (c, changed) -> {
            // The Composer exists only inside setContent, so it is written into the shared args
            // array at each composition before the call.
            args[22] = c;
            try {
                // The receiver is null because ValmeVoTheme is called as a static method.
                valmeVoTheme.invoke(null, args);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return Unit.INSTANCE;
        });
        // Either heading counts as the chart having composed.
        Ui.waitFor(() -> Ui.shows("Your progressed chart") || Ui.shows("YOUR INNER SEASON NOW"));
        // At most 20 swipes to bring the premium card's One-Time label into view.
        for (int i = 0; i < 20 && !Ui.shows("One-Time"); i++) Ui.swipe("up");
        assertTrue(Ui.texts().toString(), Ui.shows("Your whole progressed life.") && Ui.shows("$34"));
        // The card offers nothing to buy: neither its price nor anything around it takes a tap.
        for (String label : new String[] {"Go all-in", "$34", "One-Time"}) {
            // Climbs from each label's node to the root; any ancestor with onClick, such as a
            // clickable card around the price, fails the test.
            for (SemanticsNode up = (SemanticsNode) Ui.find(label); up != null; up = up.getParent()) {
                assertFalse(label, up.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()));
            }
        }
    }
}
