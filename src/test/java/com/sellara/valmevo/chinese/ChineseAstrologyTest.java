package com.sellara.valmevo.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.sellara.valmevo.testing.Ui;

import java.util.List;
import java.util.regex.Pattern;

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
        addProfile("Ada", 10, 12, 1990);
    }

    private void addProfile(String name, int date, int month, int year) throws java.io.IOException {
        post("/api.example/user/profile", "{\"name\":\"" + name + "\",\"gender\":\"female\",\"birth_date\":" + date
                + ",\"birth_month\":" + month + ",\"birth_year\":" + year + ",\"birth_hour\":8,\"birth_min\":30,"
                + "\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\",\"birth_timezone\":\"0\"}");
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

    /** Clicks the first clickable node after the one labelled label (a switch beside its title has no label). */
    private static void clickAfter(String label) {
        List<Object> all = Ui.shown();
        int i = 0;
        while (i < all.size() && !Ui.labels(all.get(i)).contains(label)) i++;
        for (int j = i + 1; j < all.size(); j++)
            if (all.get(j) instanceof SemanticsNode && ((SemanticsNode) all.get(j)).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                ((SemanticsNode) all.get(j)).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                Ui.settle();
                return;
            }
        throw new AssertionError("nothing clickable after " + label);
    }

    /** The decade ranges ("1994 – 2004") of the luck pillars shown. */
    private static List<String> luckDecades() {
        drawn();
        Pattern decade = Pattern.compile("\\d{4} – \\d{4}");
        return Ui.texts().stream().filter(t -> decade.matcher(t).matches()).collect(java.util.stream.Collectors.toList());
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
    public void baziChartShowsTheFourPillarsAndLuckPillarsOfThePickedProfile() throws Exception {
        withProfile();
        addProfile("Ben", 15, 6, 1984);
        open("BAZI", "Day Master");
        assertTrue(Ui.shows("Ada"));
        for (String pillar : new String[]{"Hour", "Day", "Month", "Year", "Day Master", "Luck pillars"})
            assertTrue(pillar, Ui.shows(pillar));
        // born 1990: the year pillar is Geng Wu (the Horse)
        assertTrue(Ui.shows("庚午"));
        // the profile chip opens the picker; Ben (born 1984) has Jia Zi, the Rat
        Ui.click("Ada");
        Ui.click("Ben");
        Ui.waitFor(() -> { drawn(); return Ui.shows("甲子"); });
        assertTrue(Ui.shows("Ben"));
    }

    @Test
    public void baziAnnualRangeAtItsFirstYearWidensFromATouchOnTheTrack() throws Exception {
        withProfile();
        Ui.prefs("bazi_chart_settings:annual_from_year=int:2021;bazi_chart_settings:annual_to_year=int:2021");
        open("BAZI", "Day Master");
        Ui.click("BaZi chart settings");
        Ui.waitFor(() -> { drawn(); return Ui.shows("2021–2021"); });
        Ui.waitMs(1500); // the sheet slides up
        drawn(); // and is laid out where it rests
        // a finger on the track under the years, right of both handles: the end year follows it
        Ui.tap("2021–2021", 0f, 1.7f);
        drawn();
        assertTrue(Ui.texts().toString(), !Ui.shows("2021–2021") && Ui.texts().stream().anyMatch(t -> t.matches("2021–20[23]\\d")));
    }

    @Test
    public void baziSettingsResetToEightLuckPillarsAndTheInfoSheetTellsTheStory() throws Exception {
        withProfile();
        Ui.prefs("bazi_chart_settings:luck_pillars=int:1");
        open("BAZI", "Day Master");
        Ui.waitFor(() -> luckDecades().size() == 1);
        String[] first = luckDecades().get(0).split(" – ");

        Ui.click("BaZi chart settings");
        assertTrue(Ui.shows("Early Zi hour starts a new day"));
        Ui.click("Reset defaults");
        Ui.click("Save");
        assertEquals(8, Ui.app().getSharedPreferences("bazi_chart_settings", 0).getInt("luck_pillars", 0));
        // the chart is asked again with the options: the next decade follows the first
        String next = first[1] + " – " + (Integer.parseInt(first[1]) + 10);
        Ui.waitFor(() -> luckDecades().contains(next));

        Ui.click("Info");
        Ui.waitFor(() -> Ui.shows("What is BaZi?"));
        // each slide runs for seven seconds, then the next one shows
        Ui.waitMs(7_500);
        assertTrue(Ui.shows("What the four pillars mean"));
        Ui.click("Close");
        Ui.waitFor(() -> !Ui.shows("What the four pillars mean"));
    }

    @Test
    public void taiSuiShowsTheYearsClashesAndTheProfilesOffence() throws Exception {
        withProfile();
        Ui.prefs("tai_sui_settings:target_year=int:2026");
        open("TAI_SUI", "Zhi Tai Sui (same sign)");
        assertTrue(Ui.shows("Ada"));
        // 2026 is a Horse year: the Rat clashes with it
        assertTrue(Ui.shows("Chong Tai Sui (clash)"));
        assertFalse(Ui.shows("值太歲"));
        // the switch beside the profile turns to the profile's own reading: a Horse (1990) in a
        // Horse year sits in Zhi Tai Sui
        clickAfter("Ada");
        Ui.waitFor(() -> Ui.shows("Horse · offending"));
        assertTrue(Ui.shows("值太歲"));
        assertTrue(Ui.shows("Zhi Tai Sui (same sign)"));
    }

    @Test
    public void ziWeiShowsThePalacesTheirListingSettingsAndInfo() throws Exception {
        withProfile();
        open("ZI_WEI_DOU_SHU", "Life timeline");
        assertTrue(Ui.shows("Ada"));
        assertTrue(Ui.shows("命宮 Life"));
        Ui.click("Life timeline");
        Ui.waitFor(() -> { drawn(); return Ui.shows("Explore the twelve palaces of your Zi Wei chart."); });
        Ui.back();
        Ui.waitFor(() -> { drawn(); return Ui.shows("命宮 Life"); });

        Ui.click("Settings");
        assertTrue(Ui.shows("Zi Wei settings"));
        clickAfter("Use solar time");
        Ui.click("Save");
        assertTrue(Ui.app().getSharedPreferences("zi_wei_dou_shu_settings", 0).getBoolean("use_solar_time", false));
        Ui.waitFor(() -> { drawn(); return Ui.shows("命宮 Life"); });

        Ui.click("Info");
        Ui.waitFor(() -> Ui.shows("What is Zi Wei Dou Shu?"));
        Ui.click("Close");
        Ui.waitFor(() -> !Ui.shows("What is Zi Wei Dou Shu?"));
    }
}
