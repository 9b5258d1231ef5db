package com.sellara.valmevo.astropulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.sellara.valmevo.astropulse.models.PrefResponse;
import com.sellara.valmevo.astropulse.ui.SavedAstroPulse;
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository;
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel;
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The astro pulse landing from its deep link: premium check, preview deck, upsell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class AstroPulseTest {
    static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void unpaidLandingShowsThePreviewDeckAndTheUpsell() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Astro-pulse")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> Ui.shows("Unlock astropulse"));
        Ui.click("See sample preview");
        assertEquals("PreviewAstropulseActivity", Ui.current().getClass().getSimpleName());
        assertTrue(Ui.shows("Swipe for next"));
        Ui.back();
        assertEquals("AstropulseLandingPg", Ui.current().getClass().getSimpleName());
        Ui.click("Unlock astropulse");
        assertTrue(((FragmentActivity) Ui.current()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("NewLockPageBottomPaymentSheet")));
    }

    /** The deck a non-premium user reaches (the sample preview): a swipe sends the top card away and the deck moves on. */
    @Test
    public void previewDeckSwipesToTheNextCard() {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/Astro-pulse")).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> Ui.shows("See sample preview"));
        Ui.click("See sample preview");
        // three cards lie on the deck, the first on top
        assertTrue(Ui.shows("Moon Supports Luck Today"));
        assertFalse(Ui.shows("Your Annual Profected House"));
        Ui.swipe("left");
        Ui.waitFor(() -> Ui.shows("Your Annual Profected House"));
        assertFalse(Ui.shows("Moon Supports Luck Today"));
        assertTrue(Ui.shows("Understand Your Combust Planet"));
    }

    /** Saved pulses (nothing in the app opens the screen: started by name): the stand-in's list, and unsave after asking. */
    @Test
    public void savedPulsesListsTheSavedCardsAndUnsavesAfterAsking() throws Exception {
        Ui.prefs(RETURNING);
        save("{\"pulse_id\":\"p-1\",\"content_date\":\"2026-01-03\"}");
        save("{\"pulse_id\":\"p-2\",\"content_date\":\"2026-01-18\"}");
        Ui.start(new Intent(Ui.app(), SavedAstroPulse.class));
        Ui.waitFor(() -> Ui.shows("18 Jan, 2026") && Ui.shows("03 Jan, 2026"));
        assertTrue(Ui.shows("Saved AstroPulse"));
        // the newest card comes first; its save mark asks before the card goes
        Ui.click("Save");
        Ui.waitFor(() -> Ui.shows("Unsave this pulse?"));
        Ui.click("Unsave");
        Ui.waitFor(() -> !Ui.shows("18 Jan, 2026"));
        assertTrue(Ui.shows("03 Jan, 2026"));
        // the remaining row shows its own card's summary, not the unsaved card's
        assertTrue(Ui.shows("With the Moon in Cancer"));
        assertFalse(Ui.shows("Unsave this pulse?"));
    }

    /** A stored preference (nothing in the app sends one: the view model alone, its service answering success): the signal is true before it resets. */
    @Test
    public void storedPreferenceSignalsBeforeItResets() {
        RetrofitApiInterface api = (RetrofitApiInterface) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RetrofitApiInterface.class}, (p, m, a) -> new PrefResponse(true, 200, "saved"));
        AstroPulseViewModel vm = new AstroPulseViewModel(new AstroPulseRepository(api));
        vm.savePref("7", "2026-01-03", "1", "more");
        assertTrue(vm.getPrefStatus().getValue());
        Ui.waitMs(300);
        assertFalse(vm.getPrefStatus().getValue());
    }

    private void save(String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                backend.server.baseUrl() + "/api.example/user/astropulse/save-content").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
