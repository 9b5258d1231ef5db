package com.sellara.valmevo.newDashBoard.profileIntelligence;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.sellara.valmevo.newDashBoard.loginPage.SplashScreen;
import com.sellara.valmevo.newDashBoard.profileIntelligence.ui.ProfileIntelligenceActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The profile intelligence report, opened by the PROFILE_INTELLIGENCE push as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ProfileIntelligenceTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/api.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        c.getResponseCode();
    }

    @Test
    public void reportOfTheProfileLoadsAndItsTabsSwitch() throws Exception {
        // A guest with one profile (born 10 Dec 1990, 08:30 UT, London) on the stand-in.
        post("/user/profile/guest", "");
        post("/user/profile", "name=Ada&gender=female&birth_date=10&birth_month=12&birth_year=1990"
                + "&birth_hour=8&birth_min=30&birth_lat=51.5&birth_lon=-0.12&birth_place=London&birth_timezone=0");
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        assertTrue(Ui.start(new Intent(Ui.app(), SplashScreen.class).putExtra("type", "PROFILE_INTELLIGENCE")) instanceof ProfileIntelligenceActivity);
        Ui.waitFor(() -> Ui.shows("Ada") && Ui.shows("Sagittarius") && Ui.shows("Dominant element"));
        Ui.click("Career");
        Ui.waitFor(() -> Ui.texts().toString().contains("Best fit"));
    }
}
