package com.sellara.valmevo.astrocartography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mapbox.geojson.Point;
import com.sellara.valmevo.R;
import com.sellara.valmevo.astrocartography.view.Acg;
import com.sellara.valmevo.astrocartography.view.AcgMapView;
import com.sellara.valmevo.astrocartography.view.AstroDataKt;
import com.sellara.valmevo.astrocartography.view.PlanetLine;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.TopLocationBottomSheet;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter.AcgIntroAdapter;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.AstroDataResponse;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.GeoCoordinates;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetaryCrossingData;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.ACGIntroClass;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.AcgIntro;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.CityBottomsheet;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.TopLocationDetails;
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel.AcgViewModel;
import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.chartTab.BirthChartTabTest;
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet;
import com.sellara.valmevo.newDashBoard.fragment.birthPages.ZodiacBirthNatalChart;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;
import com.sellara.valmevo.utils.NetworkResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Astro-cartography from the ACG push: profile pick, the intro on first use, the map of the profile's lines, a line's sheet, best places, the city view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AcgTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** What the map draws: its "lines" or "crossings". */
    @SuppressWarnings("unchecked")
    static <T> List<T> drawn(AcgMapView map, String field) {
        try {
            Field f = AcgMapView.class.getDeclaredField(field);
            f.setAccessible(true);
            return (List<T>) f.get(map);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    /** From the ACG push through the profile pick and the intro to the map, its lines drawn. */
    static AcgMapView openMap() {
        Ui.prefs(BirthChartTabTest.RETURNING_USER);
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "ACG")) instanceof SelectProfileAcg);
        Ui.click("Your astrocartography map");
        assertTrue(Ui.current() instanceof ACGIntroClass);
        while (!(Ui.current() instanceof Acg)) Ui.click(Ui.shows("Done") ? "Done" : "Next");
        AcgMapView map = Ui.current().findViewById(R.id.acg_map);
        Ui.waitFor(() -> !drawn(map, "lines").isEmpty());
        return map;
    }

    /** The intro started by name: the slides of map themes and of the relocation chart play their own videos. */
    @Test
    public void introSlidesPlayTheirOwnVideos() {
        Ui.start(new Intent(Ui.app(), AcgIntro.class));
        RecyclerView pages = (RecyclerView) ((ViewPager2) Ui.current().findViewById(R.id.viewPager)).getChildAt(0);
        AcgIntroAdapter adapter = (AcgIntroAdapter) pages.getAdapter();
        for (int page = 0; page < adapter.getItemCount(); page++) {
            AcgIntroAdapter.SlideVH slide = adapter.onCreateViewHolder(pages, 0);
            adapter.onBindViewHolder(slide, page);
            String title = ((TextView) slide.itemView.findViewById(R.id.tvIntroTitle)).getText().toString();
            String video = ((PlayerView) slide.itemView.findViewById(R.id.pvPlayer)).getPlayer().getCurrentMediaItem().localConfiguration.uri.getLastPathSegment();
            if (title.equals("Map themes")) assertEquals("astrocartography-themes.mp4", video);
            if (title.equals("Relocation chart")) assertEquals("astrocartography-relocation.mp4", video);
            slide.releaseVideo();
        }
    }

    /** Closing the intro releases the player of the first slide too, which waits off screen in the pager's view cache. */
    @Test
    public void closingTheIntroReleasesTheCachedSlidesPlayer() {
        ActivityController<AcgIntro> intro = Robolectric.buildActivity(AcgIntro.class).setup();
        Ui.settle();
        RecyclerView pages = (RecyclerView) ((ViewPager2) intro.get().findViewById(R.id.viewPager)).getChildAt(0);
        View slide = pages.findViewHolderForAdapterPosition(0).itemView;
        PlayerView first = slide.findViewById(R.id.pvPlayer);
        intro.get().findViewById(R.id.nextCard).performClick();
        Ui.settle();
        assertTrue(first.getPlayer() != null && slide.getParent() == null);
        intro.pause().stop().destroy();
        assertNull(first.getPlayer());
    }

    /** A zenith entry of the lines' answer is placed as the midheaven entry of the same degrees is. */
    @Test
    public void zenithEntriesGetCoordinates() {
        AstroDataResponse data = new AstroDataResponse(Map.of("sun", 40), Map.of(), Map.of("sun", 40), Map.of(), Map.of(), List.of());
        assertEquals(new GeoCoordinates(0.0, 40.0), AstroDataKt.extractSinglePointAstroData(data).get(1).getCoordinates());
    }

    static void tap(AcgMapView map, double latitude, double longitude) {
        float x = (float) ((longitude + 180.0) / 360.0 * map.getWidth()), y = (float) ((90.0 - latitude) / 180.0 * map.getHeight());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.settle();
    }

    @Test
    public void introLeadsToTheMapAndALineOpensItsSheet() {
        AcgMapView map = openMap();
        // Tap the middle point of the first line drawn: its interpretation sheet opens.
        PlanetLine line = AcgTest.<PlanetLine>drawn(map, "lines").get(0);
        Point p = line.getPoints().get(line.getPoints().size() / 2);
        tap(map, p.latitude(), p.longitude());
        Ui.waitFor(() -> ((FragmentActivity) Ui.current()).getSupportFragmentManager().findFragmentByTag("LINE_CLICK_BOTTOMSHEET") != null);
        // #30.3: the stand-in's reading of that line; unpaid, a premium card ends at the payment sheet.
        Ui.waitFor(() -> Ui.shows(line.getPlanet() + " on the " + line.getCategory()) && Ui.shows("Relocate / Live Here"));
        // #37: the five premium cards stack in the sheet's scroll; the fifth comes on screen, as wide as the sheet.
        LinearLayout cards = (LinearLayout) Ui.find("#premiumContainer");
        assertEquals(5, cards.getChildCount());
        View fifth = cards.getChildAt(4);
        // the sheet opens at its peek; an upward drag opens it whole before its scroll moves
        View sheet = Ui.roots().get(Ui.roots().size() - 1).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        Ui.waitMs(500);
        fifth.requestRectangleOnScreen(new Rect(0, 0, fifth.getWidth(), fifth.getHeight()), true);
        Ui.settle();
        Rect onScreen = new Rect();
        assertTrue(onScreen.toString(), fifth.getGlobalVisibleRect(onScreen) && onScreen.width() == cards.getWidth());
        Ui.click("Relocate / Live Here");
        Ui.waitFor(() -> shownFragment(NewLockPageBottomPaymentSheet.class) != null);
    }

    /** #30.2: the settings sheet shows the stored settings; Apply draws the planets kept on, Reset all again. */
    @Test
    public void settingsSheetAppliesAndResets() {
        AcgMapView map = openMap();
        int all = drawn(map, "lines").size();
        // #38.7: the sheet's first fetch fails (the app pointed where the stand-in has no route); Retry fills the sheet.
        PreferenceManager.getDefaultSharedPreferences(Ui.app()).edit().putString("backend_base_url", backend.server.baseUrl() + "/down").commit();
        Ui.click("Settings");
        Ui.waitFor(() -> Ui.shows("Retry"));
        PreferenceManager.getDefaultSharedPreferences(Ui.app()).edit().putString("backend_base_url", backend.server.baseUrl()).commit();
        Ui.click("Retry");
        Ui.waitFor(() -> Ui.shows("Line range") && Ui.shows("Map effects") && ((SwitchCompat) Ui.find("#switch_sun")).isChecked());
        Ui.click("#switch_all_lines");
        Ui.click("#switch_sun");
        Ui.click("Apply");
        Ui.waitFor(() -> AcgTest.<PlanetLine>drawn(map, "lines").stream().allMatch(l -> l.getPlanet().equals("sun")));
        // #38.6: every other planet is off, so no crossing (two planets' lines) is drawn.
        assertTrue(drawn(map, "crossings").isEmpty());
        Ui.click("Settings");
        Ui.click("Reset");
        Ui.click("#reset_card");
        Ui.waitFor(() -> drawn(map, "lines").size() == all);
    }

    /** #30.4: a crossing's popup names the two lines that cross there; its interpretation reads both. */
    @Test
    public void crossingPopupNamesBothLines() {
        AcgMapView map = openMap();
        PlanetaryCrossingData crossing = AcgTest.<PlanetaryCrossingData>drawn(map, "crossings").get(0);
        tap(map, Double.parseDouble(crossing.getLatitude()), Double.parseDouble(crossing.getLongitude()));
        Ui.waitFor(() -> Ui.find("#tv_info_text") != null);
        String info = ((TextView) Ui.find("#tv_info_text")).getText().toString();
        assertTrue(info, info.matches("[A-Z][a-z]+ (MC|IC) crosses [A-Z][a-z ]+ (AC|DC)"));
        Ui.click("Interpretation");
        Ui.waitFor(() -> Ui.shows("Where they cross"));
    }

    static Fragment shownFragment(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) Ui.current()).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        return null;
    }

    /** #14.4: the best places of a category are the stand-in's to give; unpaid, the tap ends at the payment sheet. */
    @Test
    public void lockedCategoryOpensThePaymentSheet() {
        openMap();
        Ui.click("Best places");
        assertTrue(Ui.shows("#love_lock"));
        Ui.click("Love");
        Ui.waitFor(() -> shownFragment(NewLockPageBottomPaymentSheet.class) != null);
        assertTrue(Ui.current() instanceof Acg);
    }

    /** The best-places sheet closed while its category's answer is being acted on: the map stays, nothing opens. */
    @Test
    public void bestPlacesSheetClosedAfterTheAnswerLeavesTheMap() {
        openMap();
        Ui.click("Best places");
        TopLocationBottomSheet sheet = (TopLocationBottomSheet) shownFragment(TopLocationBottomSheet.class);
        AcgViewModel model = new ViewModelProvider(sheet).get(AcgViewModel.class);
        // the tap alone; the clock then moves in frames until the answer has reached the sheet
        ((View) Ui.find("#love_container")).performClick();
        for (int i = 0; i < 600 && !(model.getLocationDataResponse().getValue() instanceof NetworkResult.Success); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            SystemClock.sleep(10);
        }
        assertTrue(model.getLocationDataResponse().getValue() instanceof NetworkResult.Success);
        // closed before the sheet's 500 ms wait is over
        sheet.dismiss();
        Ui.waitMs(1000);
        assertTrue(Ui.current() instanceof Acg);
        assertEquals(null, shownFragment(NewLockPageBottomPaymentSheet.class));
    }

    /** #14.4: when the test itself makes the user paid, a category opens its places near its planets' lines. */
    @Test
    public void paidCategoryOpensItsPlaces() throws Exception {
        // the stand-in reads the profile's birth data from the signed-in user's profiles
        CalculatorsTest.signedInWithProfile(backend);
        backend.server.setPremium("current-user", true);
        openMap();
        Ui.click("Best places");
        Ui.click("Career");
        Ui.waitFor(() -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
        Ui.follow();
        assertTrue(Ui.current() instanceof TopLocationDetails);
        assertTrue(Ui.shows("Top locations for Career"));
        assertTrue(((LinearLayout) Ui.current().findViewById(R.id.locations_container)).getChildCount() > 0);
        assertTrue(Ui.shows("Midheaven line") || Ui.shows("Ascendant line") || Ui.shows("Descendant line") || Ui.shows("Nadir line"));
    }

    /** #14.5: a tap on a place of the map opens its popup and its city view: its time zone from the stand-in, its relocated chart. */
    @Test
    public void tappedPlaceOpensItsCityView() {
        // Cape Town lies near one of Ada's line crossings, so the map marks it as a place.
        tap(openMap(), -33.92, 18.42);
        assertTrue(Ui.shows("Cape Town"));
        Ui.click("Relocation chart");
        assertTrue(Ui.current() instanceof CityBottomsheet);
        assertTrue(Ui.shows("CAPE TOWN"));
        Ui.waitFor(() -> shownFragment(ZodiacBirthNatalChart.class) != null && Ui.shows("Ascendant in"));
        // South Africa keeps UTC+2 all year: the chart is cast with the stand-in's time zone of the place.
        assertEquals(2.0, shownFragment(ZodiacBirthNatalChart.class).requireArguments().getDouble("timezone"), 0.0);
        assertEquals(-33.92, shownFragment(ZodiacBirthNatalChart.class).requireArguments().getDouble("latitude"), 0.1);
    }

    /** Once the relocated chart's cards are filled and its wheel fetched, its loader is gone. */
    @Test
    public void relocatedChartHidesItsLoader() {
        tap(openMap(), -33.92, 18.42);
        Ui.click("Relocation chart");
        Ui.waitFor(() -> shownFragment(ZodiacBirthNatalChart.class) != null && Ui.shows("Ascendant in"));
        assertEquals(View.GONE, shownFragment(ZodiacBirthNatalChart.class).requireView().findViewById(R.id.loader).getVisibility());
    }
}
