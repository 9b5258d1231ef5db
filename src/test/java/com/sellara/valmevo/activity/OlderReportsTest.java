package com.sellara.valmevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.transition.Transition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellara.valmevo.SolarMyView;
import com.sellara.valmevo.SolarReturn.SRPlanetDailogDetailsFrag;
import com.sellara.valmevo.Synastry.SynastryActivity;
import com.sellara.valmevo.Synastry.SynastryMatchProfileActivity;
import com.sellara.valmevo.Transists.TransistsActivity;
import com.sellara.valmevo.Transists.TransitsRecyclerviewActivity;
import com.sellara.valmevo.activity.numerology.NumerologyActivity;
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.testing.Ui;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older version's report screens (job 3 of the older screens), started by name for the stored profiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OlderReportsTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Ada (12 May 1990 08:30, Delhi) is the selected profile; Ben (3 Nov 1988 21:10, Paris) is the second. */
    @Before
    public void profiles() {
        AppDatabase.getInstance(Ui.app()).clearAllTables();
        String[][] people = {{"Ada", "12", "5", "1990", "8", "30", "Delhi, India", "28.61", "77.2", "5.5"},
                {"Ben", "3", "11", "1988", "21", "10", "Paris, France", "48.85", "2.35", "1"}};
        for (String[] p : people) {
            User u = new User();
            u.setName(p[0]); u.setGender("1"); u.setDate(p[1]); u.setMonth(p[2]); u.setYear(p[3]);
            u.setHour(p[4]); u.setMinute(p[5]); u.setCity_name(p[6]); u.setLatitude(p[7]);
            u.setLongitude(p[8]); u.setTimezone(p[9]); u.setColumn_2("1");
            AppDatabase.getInstance(Ui.app()).appDatabaseObject().addUser(u);
        }
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;SELECTED_PROFILE_ID=" + id(0));
    }

    private static String id(int k) {
        return String.valueOf(AppDatabase.getInstance(Ui.app()).appDatabaseObject().readUser().get(k).getId());
    }

    /** Numerology: the life path page for the selected profile; the Personality tab shows its report. */
    @Test
    public void numerologyPages() {
        Ui.start(new Intent(Ui.app(), NumerologyActivity.class));
        // 1+2+5+1+9+9+0 = 27 -> 9
        Ui.waitFor(() -> Ui.shows("#number"));
        assertEquals("9", ((TextView) Ui.find("#number")).getText().toString());
        Ui.click("Personality");
        Ui.waitFor(() -> Ui.texts().stream().anyMatch(t -> t.startsWith("Your personality number is ")));
    }

    /** The tabNumber extra opens that page: 3 is the expression report. */
    @Test
    public void numerologyOpensTheAskedPage() {
        Ui.start(new Intent(Ui.app(), NumerologyActivity.class).putExtra("tabNumber", "3"));
        assertEquals(3, ((ViewPager) Ui.find("#viewPager")).getCurrentItem());
        Ui.waitFor(() -> Ui.texts().stream().anyMatch(t -> t.startsWith("Your expression number is ")));
    }

    /** Numerology: the soul urge card on the first page opens the soul urge report. */
    @Test
    public void numerologySoulUrgeCardOpensItsReport() {
        Ui.start(new Intent(Ui.app(), NumerologyActivity.class));
        Ui.waitFor(() -> Ui.shows("#soulUrge"));
        Ui.click("#cardSoul");
        Ui.waitFor(() -> Ui.texts().stream().anyMatch(t -> t.startsWith("Your soul urge number is ")));
    }

    /** Solar return: the wheel, planets, house cusps and aspects of this year's return, then the report's landing tab. */
    @Test
    public void solarReturnTabs() {
        Ui.start(new Intent(Ui.app(), SolarReturnActivity.class));
        Ui.waitFor(() -> Ui.shows("#chartFrame") && ((FrameLayout) Ui.find("#chartFrame")).getChildCount() > 0);
        assertTrue(((FrameLayout) Ui.find("#chartFrame")).getChildAt(0) instanceof SolarMyView);
        assertTrue(Ui.shows("Delhi, India"));
        Ui.click("Planets");
        Ui.waitFor(() -> Ui.shows("Sun"));
        Ui.click("House cusps");
        Ui.waitFor(() -> Ui.shows("1St House"));
        Ui.click("Aspects");
        Ui.waitFor(() -> Ui.shows("#aspectplanet"));
        Ui.click("Solar return report");
        Ui.waitFor(() -> Ui.texts().stream().anyMatch(t -> t.endsWith("People bought this report")));
    }

    /** Solar return: a redraw of the wheel (as after a tap) puts every planet where the first draw did. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void solarReturnWheelRedrawsTheSame() {
        Ui.start(new Intent(Ui.app(), SolarReturnActivity.class));
        Ui.waitFor(() -> Ui.shows("#chartFrame") && ((FrameLayout) Ui.find("#chartFrame")).getChildCount() > 0);
        View wheel = ((FrameLayout) Ui.find("#chartFrame")).getChildAt(0);
        Ui.waitFor(() -> wheel.getWidth() > 0);
        Bitmap first = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(first));
        wheel.draw(new Canvas(second));
        assertTrue(first.sameAs(second));
    }

    /** Solar return planet card: a planet in an air sign shows the air element icon (a green dot), not the water one. */
    @Test
    public void solarReturnPlanetInAnAirSignShowsTheAirIcon() {
        FragmentActivity a = (FragmentActivity) Ui.start(new Intent(Ui.app(), SolarReturnActivity.class));
        SRPlanetDailogDetailsFrag card = SRPlanetDailogDetailsFrag.newInstance(0,
                "[{\"name\":\"Sun\",\"sign\":\"Gemini\",\"normDegree\":80.5,\"house\":\"3\",\"isRetro\":false}]");
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        assertEquals("Air", ((TextView) card.requireView().findViewById(com.sellara.valmevo.R.id.element)).getText().toString());
        ImageView icon = card.requireView().findViewById(com.sellara.valmevo.R.id.elementLogo);
        assertEquals(0xFF99D641, ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor());
    }

    /** Transits: today's aspects of the moving planets to the birth chart, fast and slow apart; a row opens its detail. */
    @Test
    public void transitsOfTheDay() {
        Ui.start(new Intent(Ui.app(), TransistsActivity.class));
        Ui.waitFor(() -> Ui.shows("#firstPlanet"));
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)),
                ((TextView) Ui.find("#currentDate")).getText().toString());
        RecyclerView fast = (RecyclerView) Ui.find("#transistRecyclerView"), slow = (RecyclerView) Ui.find("#transistRecyclerView1");
        assertTrue(fast.getAdapter().getItemCount() + slow.getAdapter().getItemCount() > 0);
        for (String planet : planets(fast)) assertTrue(planet, List.of("Sun", "Moon", "Mercury", "Venus", "Mars").contains(planet));
        for (String planet : planets(slow)) assertTrue(planet, List.of("Jupiter", "Saturn", "Uranus", "Neptune", "Pluto").contains(planet));
        RecyclerView list = fast.getAdapter().getItemCount() > 0 ? fast : slow;
        String first = planets(list).get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.follow();
        assertEquals(TransitsRecyclerviewActivity.class, Ui.current().getClass());
        assertEquals(first, ((TextView) Ui.find("#firstPlanet")).getText().toString());
    }

    private static List<String> planets(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(com.sellara.valmevo.R.id.firstPlanet)).getText().toString());
        return out;
    }

    /** Synastry: the second profile is picked on the match page; the report shows both charts, aspects and the love reading. */
    @Test
    public void synastryOfTwoProfiles() {
        Ui.start(new Intent(Ui.app(), SynastryMatchProfileActivity.class).setAction("SYNASTRY"));
        Ui.click("#secondProfile");
        Ui.click("Ben");
        assertEquals("Ben", ((TextView) Ui.find("#secondProfileName")).getText().toString());
        Ui.click("#openSynastryActivity");
        assertEquals(SynastryActivity.class, Ui.current().getClass());
        endSharedElementTransition(Ui.current());
        Ui.waitFor(() -> Ui.shows("Synastry chart") && Ui.shows("GMT 01:00"));
        Ui.click("Planets");
        Ui.waitFor(() -> Ui.shows("#planetoryLayout"));
        Ui.click("Aspects");
        Ui.waitFor(() -> Ui.shows("#aspectplanet"));
        Ui.click("Interpretation");
        // Ada's Sun in Taurus, Ben's in Scorpio
        Ui.waitFor(() -> Ui.shows("Your Suns (Taurus, earth and Scorpio, water) stand opposite each other: attraction, with lessons in balance."));
    }

    /** Synastry planets: each planet of one profile is shown in the house of the other's chart it falls in. */
    @Test
    public void synastryPlanetsInThePartnersHouses() {
        Ui.start(new Intent(Ui.app(), SynastryMatchProfileActivity.class).setAction("SYNASTRY"));
        Ui.click("#secondProfile");
        Ui.click("Ben");
        Ui.click("#openSynastryActivity");
        endSharedElementTransition(Ui.current());
        Ui.waitFor(() -> Ui.shows("Synastry chart"));
        Ui.click("Planets");
        Ui.waitFor(() -> Ui.shows("#planetoryLayout") && ((android.view.ViewGroup) Ui.find("#planetoryLayout")).getChildCount() > 0);
        android.view.ViewGroup rows = (android.view.ViewGroup) Ui.find("#planetoryLayout");
        List<String> houses = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) houses.add(((TextView) rows.getChildAt(i).findViewById(com.sellara.valmevo.R.id.house)).getText().toString());
        // Ada's planets in Ben's houses; in her own chart the third row would be in the 11th
        assertEquals(List.of("11Th H.", "6Th H.", "10Th H.", "9Th H.", "9Th H.", "12Th H.", "7Th H.", "6Th H.", "7Th H.", "4Th H.",
                "7Th H.", "2Nd H.", "7Th H."), houses);
    }

    /** Synastry: when the wheel chart or the love reading is answered with an error status, the failure dialog offers home and retry. */
    @Test
    public void synastryErrorRepliesShowTheFailureDialog() {
        List<?> routes = ReflectionHelpers.getField(backend.server, "routes");
        routes.removeIf(e -> List.of("love_compatibility_report/tropical", "synastry_wheel_chart")
                .contains(String.join("/", ReflectionHelpers.<String[]>getField(e, "segments"))));
        Ui.start(new Intent(Ui.app(), SynastryMatchProfileActivity.class).setAction("SYNASTRY"));
        Ui.click("#secondProfile");
        Ui.click("Ben");
        Ui.click("#openSynastryActivity");
        endSharedElementTransition(Ui.current());
        Ui.waitFor(() -> Ui.shows("Synastry chart") && Ui.shows("Error message") && Ui.shows("Retry"));
        Ui.back();
        Ui.waitFor(() -> !Ui.shows("Error message"));
        Ui.click("Interpretation");
        Ui.waitFor(() -> Ui.shows("Error message") && Ui.shows("Go to home") && Ui.shows("Retry"));
    }

    /** Synastry: a love reading that fails after its page has been left shows no failure dialog for the page that is gone. */
    @Test
    public void synastryReadingFailingAfterItsPageIsLeftShowsNoDialog() {
        List<?> routes = ReflectionHelpers.getField(backend.server, "routes");
        routes.removeIf(e -> String.join("/", ReflectionHelpers.<String[]>getField(e, "segments")).equals("love_compatibility_report/tropical"));
        Ui.start(new Intent(Ui.app(), SynastryMatchProfileActivity.class).setAction("SYNASTRY"));
        Ui.click("#secondProfile");
        Ui.click("Ben");
        Ui.click("#openSynastryActivity");
        endSharedElementTransition(Ui.current());
        Ui.waitFor(() -> Ui.shows("Synastry chart") && Ui.shows("GMT 01:00"));
        // the reading is asked for, and the chart tab is back before its answer comes
        ViewPager pages = (ViewPager) Ui.find("#pageViewer");
        pages.setCurrentItem(3);
        pages.setCurrentItem(0);
        Ui.waitMs(1000);
        assertTrue(!Ui.shows("Error message"));
        assertEquals(SynastryActivity.class, Ui.current().getClass());
    }

    /** Composite: the second profile is picked on the match page; the composite page opens with its loader gone. */
    @Test
    public void compositeOfTwoProfiles() {
        Ui.start(new Intent(Ui.app(), SynastryMatchProfileActivity.class).setAction("COMPOSITE"));
        Ui.click("#secondProfile");
        Ui.click("Ben");
        Ui.click("#openSynastryActivity");
        assertEquals(com.sellara.valmevo.Composite.CompositeActivity.class, Ui.current().getClass());
        assertEquals("Ben", ((TextView) Ui.find("#secondProfileName")).getText().toString());
        assertEquals(android.view.View.GONE, Ui.current().findViewById(com.sellara.valmevo.R.id.loader).getVisibility());
    }

    /** The match page refuses to compare a profile with itself. */
    @Test
    public void synastryNeedsTwoProfiles() {
        Ui.start(new Intent(Ui.app(), SynastryMatchProfileActivity.class).setAction("SYNASTRY"));
        Ui.click("#openSynastryActivity");
        assertEquals("Please select different profile", ShadowToast.getTextOfLatestToast());
        assertEquals(SynastryMatchProfileActivity.class, Ui.current().getClass());
    }

    /**
     * The match page opens the report with a shared-element scene transition; the system ends it once
     * the cards have moved, and the report asks for its data then. Robolectric runs no scene transition.
     */
    private static void endSharedElementTransition(Activity activity) {
        Transition t = activity.getWindow().getSharedElementEnterTransition();
        List<Transition.TransitionListener> listeners = ReflectionHelpers.getField(t, "mListeners");
        for (Transition.TransitionListener l : new ArrayList<>(listeners)) l.onTransitionEnd(t);
        Ui.settle();
    }
}
