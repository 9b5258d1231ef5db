package com.sellara.valmevo.chinese;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BaZi, Tai Sui and Zi Wei Dou Shu, each opened by its deep link through the splash. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChineseAstrologyTest {
    static final String RETURNING = "FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;"
            + "IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true";

    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** A returning user with one birth profile on the server (signed in as a guest). */
    private void withProfile() throws java.io.IOException {
        post("/api.example/user/profile/guest", "{}");
        post("/api.example/user/profile", "{\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":10,\"birth_month\":12,"
                + "\"birth_year\":1990,\"birth_hour\":8,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\","
                + "\"birth_place\":\"London\",\"birth_timezone\":\"0\"}");
    }

    private void post(String path, String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(path, c.getResponseCode() < 300);
        c.disconnect();
    }

    private static void open(String key, String shownWhenLoaded) {
        Ui.prefs(RETURNING);
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/" + key)).setPackage(Ui.app().getPackageName()));
        Ui.waitFor(() -> { drawn(); return Ui.shows(shownWhenLoaded); });
    }

    /** Draws the screen once, as a frame would: the lazy lists compose their rows on layout. */
    private static void drawn() {
        try {
            Ui.screenshot(java.io.File.createTempFile("chinese", ".png"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void baziChartShowsTheFourPillarsAndLuckPillarsOfTheProfile() throws Exception {
        withProfile();
        open("BAZI", "Day Master");
        assertTrue(Ui.shows("Ada"));
        for (String pillar : new String[]{"Hour", "Day", "Month", "Year", "Day Master", "Bazi luck pillars"})
            assertTrue(pillar, Ui.shows(pillar));
        // born 1990: the year pillar is Geng Wu (the Horse)
        assertTrue(Ui.shows("庚午"));
    }

    @Test
    public void taiSuiShowsTheYearsClashesAndTheProfilesOffence() throws Exception {
        withProfile();
        open("TAI_SUI", "Zhi Tai Sui (same sign)");
        assertTrue(Ui.shows("Ada"));
        assertTrue(Ui.shows("Chong Tai Sui (clash)"));
        // a Horse (1990) in a Horse year sits in Zhi Tai Sui
        assertTrue(Ui.shows("Zhi Tai Sui (same sign)"));
    }

    @Test
    public void ziWeiShowsThePalacesOfTheProfile() throws Exception {
        withProfile();
        open("ZI_WEI_DOU_SHU", "Life timeline");
        assertTrue(Ui.shows("Ada"));
        assertTrue(Ui.shows("Life timeline"));
        assertTrue(Ui.shows("命宮 Life"));
    }
}
