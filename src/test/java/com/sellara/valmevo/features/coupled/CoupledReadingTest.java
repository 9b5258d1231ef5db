package com.sellara.valmevo.features.coupled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.sellara.valmevo.features.coupled.ui.CoupledLandingActivity;
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.LoveTabTest;
import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The COUPLED deep link: "you" is the selected profile, the partner is picked from the list, the reading starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CoupledReadingTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void partnerPickedFromProfilesStartsTheReading() {
        Ui.prefs(LoveTabTest.RETURNING + "TOKEN=signed-in;" + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        assertEquals("CoupledLandingActivity", LoveTabTest.shownActivity());
        Ui.waitFor(() -> LoveTabTest.drawnShows("Partner"));
        Ui.click("Partner");
        Ui.click("Choose from your list");
        Ui.click("Leo Hart");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Calculate Our Compatibility"));
        Ui.click("Calculate Our Compatibility");
        // The reading is created for the two picked profiles and is being read.
        Ui.waitFor(() -> LoveTabTest.drawnShows("Reading both charts"));
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows("Ava & Leo"));
    }

    /** From the deep link to the finished free reading of Ava (Aquarius, Air) and Leo (Leo, Fire). */
    static void readingOfAvaAndLeo() {
        Ui.prefs(LoveTabTest.RETURNING + "TOKEN=signed-in;" + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        Ui.waitFor(() -> LoveTabTest.drawnShows("Partner"));
        Ui.click("Partner");
        Ui.click("Choose from your list");
        Ui.click("Leo Hart");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Calculate Our Compatibility"));
        Ui.click("Calculate Our Compatibility");
        awaitShown("Air meets Fire");
    }

    /** The reading keeps its loader up at least 3 s of the clock: the clock is moved on until spec shows. */
    static void awaitShown(String spec) {
        for (int i = 0; i < 20 && !LoveTabTest.drawnShows(spec); i++) Ui.waitMs(500);
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows(spec));
    }

    @Test
    public void theReadingIsCalculatedWithItsTabsAndChartData() {
        readingOfAvaAndLeo();
        // Air and Fire support each other (80), the Suns oppose (80).
        assertTrue(Ui.texts().toString(), Ui.shows("80%"));
        // One header (the activity's top bar, no second Back row) and chips sharing the row: "Staying Power" keeps a word's width.
        assertTrue(Ui.texts().toString(), !Ui.shows("‹ Back")
                && ((androidx.compose.ui.semantics.SemanticsNode) Ui.find("Staying Power")).getBoundsInRoot().getWidth() > 60);
        Ui.click("Chart Data");
        Ui.click("Synastry");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Sun opposition Sun (karmic)"));
        Ui.click("Free Reading");
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows("Chemistry"));
    }

    @Test
    public void theInviteLinkLetsThePartnerCompleteTheReading() {
        Ui.prefs(LoveTabTest.RETURNING + "TOKEN=signed-in;" + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        Ui.waitFor(() -> LoveTabTest.drawnShows("Partner"));
        Ui.click("Partner");
        Ui.click("Send them a link");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Waiting for your partner..."));
        String link = Ui.texts().stream().filter(t -> t.startsWith("valmevo://coupled/")).findFirst().orElse(null);
        // The partner opens the link on their phone.
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Ui.waitFor(() -> LoveTabTest.drawnShows("Ava Stone invited you"));
        Ui.click("Choose from your list");
        Ui.click("Leo Hart");
        Ui.click("Continue as Leo Hart");
        // The partner's details complete the pair; both now see the same reading.
        awaitShown("Air meets Fire");
        assertTrue(Ui.texts().toString(), Ui.shows("80%"));
    }

    /** An invite link opening the page afresh, with the user's profile on the device and on the server: the receiver starts with no profile chosen. */
    @Test
    public void theInviteLinkStartsTheReceiverWithNoProfileChosen() {
        backend.returningUser("Ada;female;1990-12-10;08:30;London");
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://coupled/reading?id=token1&from=Bea"), Ui.app(), CoupledLandingActivity.class));
        Ui.waitFor(() -> LoveTabTest.drawnShows("Bea invited you"));
        // the profile list fetched at the start has come back
        Ui.waitMs(1000);
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows("Choose profile") && !Ui.shows("Continue as Ada"));
    }

    @Test
    public void theSendersInviteTurnsIntoTheReadingOnceThePartnerHasAddedTheirDetails() throws Exception {
        Ui.prefs(LoveTabTest.RETURNING + "TOKEN=signed-in;" + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        Ui.waitFor(() -> LoveTabTest.drawnShows("Partner"));
        Ui.click("Partner");
        Ui.click("Send them a link");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Waiting for your partner..."));
        String link = Ui.texts().stream().filter(t -> t.startsWith("valmevo://coupled/")).findFirst().orElse(null);
        // The partner completes the invite on their own phone.
        String person = "{\"name\":\"Leo Hart\",\"dob\":\"1992-08-03\",\"tob\":\"08:30\",\"place\":\"London\",\"lat\":51.5,\"lon\":-0.12}";
        post("/coupled/invite/" + Uri.parse(link).getQueryParameter("id"), "{\"personB\":" + person + "}");
        // The sender's page checks the invite and goes on to the pair's reading.
        assertTrue(LoveTabTest.drawnShows("Waiting for your partner..."));
        for (int i = 0; i < 10 && !LoveTabTest.drawnShows("Air meets Fire"); i++) Ui.waitMs(1000);
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows("Ava & Leo"));
    }

    @Test
    public void partnersBirthFormRefusesAMissingFieldAndTakesTheirDetails() throws Exception {
        com.sellara.valmevo.calculators.CalculatorsTest.post(backend, "/user/profile/guest", ""); // signed in: the partner is saved as a profile
        Ui.prefs(LoveTabTest.RETURNING + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        Ui.waitFor(() -> LoveTabTest.drawnShows("Partner"));
        Ui.click("Partner");
        Ui.click("Enter their details");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Partner's details"));
        Ui.click("Continue");
        assertEquals("Enter partner name", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.type("Name", "Leo Hart");
        Ui.click("Continue");
        Ui.click("Continue");
        assertEquals("Enter complete birth date", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // then the date, an unknown time and the place complete the partner
        Ui.click("Select");
        Ui.click("OK");
        Ui.click("Continue");
        Ui.click("I don't know the birth time");
        Ui.click("Continue");
        Ui.click("Birth place");
        Ui.click("#search_button");
        Ui.type("#search_src_text", "United Kingdom");
        Ui.click("#text1");
        Ui.click("#search_button");
        Ui.type("Search in United Kingdom", "Lond");
        Ui.waitFor(() -> Ui.shows("London"));
        Ui.click("London");
        Ui.waitMs(1000);
        Ui.click("Continue");
        for (int i = 0; i < 10 && !LoveTabTest.drawnShows("Calculate Our Compatibility"); i++) Ui.waitMs(500);
        assertEquals("Partner profile has been saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.texts().toString(), Ui.shows("Leo Hart") && Ui.shows("Calculate Our Compatibility"));
    }

    /** The stand-in's own API, as another device of the user would call it: a calculated reading for name and Leo. */
    private String seedReading(String name) throws java.io.IOException {
        String person = "{\"name\":\"%s\",\"dob\":\"%s\",\"tob\":\"08:30\",\"place\":\"London\",\"lat\":51.5,\"lon\":-0.12,\"element\":\"air\"}";
        String body = "{\"personA\":" + String.format(person, name, "1994-02-14") + ",\"personB\":" + String.format(person, "Leo Hart", "1992-08-03") + "}";
        String id = com.google.gson.JsonParser.parseString(post("/coupled/reading", body)).getAsJsonObject().get("readingId").getAsString();
        post("/coupled/reading/" + id + "/calculate", "{}");
        return id;
    }

    private String post(String path, String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.server.baseUrl() + "/coupled.app.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void myReadingsPageOpenAndDelete() throws Exception {
        for (int i = 1; i <= 11; i++) seedReading("Ava " + i);
        Ui.prefs(LoveTabTest.RETURNING + "TOKEN=signed-in;" + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        Ui.waitFor(() -> LoveTabTest.drawnShows("My Readings"));
        Ui.click("My Readings");
        // Newest first, ten a page: the eleventh (the oldest) comes with the next page at the end of the list.
        Ui.waitFor(() -> LoveTabTest.drawnShows("Ava 11 & Leo Hart"));
        for (int i = 0; i < 6 && !LoveTabTest.drawnShows("Ava 1 & Leo Hart"); i++) Ui.swipe("up");
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows("Ava 1 & Leo Hart"));
        // Delete the first card shown, confirmed in the dialog: it leaves the list (and the stand-in).
        String first = Ui.texts().stream().filter(t -> t.endsWith(" & Leo Hart")).findFirst().get();
        Ui.click("Delete");
        Ui.click("Delete");
        Ui.waitFor(() -> !LoveTabTest.drawnShows(first));
        Ui.click("Ava 1 & Leo Hart");
        awaitShown("Air meets Fire");
        assertTrue(Ui.texts().toString(), Ui.shows("Ava & Leo"));
    }

    /** A reading made earlier, opened from My Readings. */
    private void openSeededReading() throws java.io.IOException {
        seedReading("Ava Stone");
        Ui.prefs(LoveTabTest.RETURNING + "TOKEN=signed-in;" + LoveTabTest.PROFILES);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/COUPLED"), Ui.app(), SplashScreen.class));
        Ui.waitFor(() -> LoveTabTest.drawnShows("My Readings"));
        Ui.click("My Readings");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Ava Stone & Leo Hart"));
        Ui.click("Ava Stone & Leo Hart");
        awaitShown("Air meets Fire");
    }

    @Test
    public void premiumButtonsReachThePaymentPagesAndTheReadingStaysLocked() throws Exception {
        openSeededReading();
        Ui.swipe("up");
        Ui.click("Go premium");
        assertTrue(((androidx.fragment.app.FragmentActivity) Ui.current()).getSupportFragmentManager()
                .findFragmentByTag("coupledSubscriptionBottomSheet") != null);
        Ui.back();
        Ui.click("Unlock the full report");
        assertEquals("PaymentTypes", LoveTabTest.shownActivity());
        Ui.back();
        assertEquals("CoupledLandingActivity", LoveTabTest.shownActivity());
        assertTrue(Ui.texts().toString(), LoveTabTest.drawnShows("Unlock the full report"));
    }

    @Test
    public void theResultCardIsExportedAsAnImageAndShared() throws Exception {
        openSeededReading();
        Ui.swipe("up");
        Ui.click("Share card");
        Ui.waitFor(() -> LoveTabTest.drawnShows("Card preview"));
        Ui.click("Share");
        java.io.File card = new java.io.File(Ui.app().getCacheDir(), "shared_images/coupled_stories.png");
        Ui.waitFor(card::exists);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(card);
        assertEquals(1080, image.getWidth());
        assertEquals(1920, image.getHeight());
        // The share sheet (a chooser, outside the app) was asked for; no failure was shown.
        assertTrue(org.robolectric.shadows.ShadowToast.getLatestToast() == null);
    }
}
