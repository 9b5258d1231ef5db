/*
 * Stores a birth profile and starts the launcher with a TARO_ALL push, which opens the tarot menu.
 * From the menu it goes through the yes/no card list to a single card's reading. The answer text
 * arrives asynchronously, so the test waits until it is filled in. It then accepts any one of
 * three answers.
 */
package com.sellara.valmevo.activity.tarot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sellara.valmevo.R;
import com.sellara.valmevo.activity.splashScreen.SplashActivity;
import com.sellara.valmevo.database.AppDatabase;
import com.sellara.valmevo.database.User;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older version's tarot: its launcher's TARO_ALL push opens the XML tarot menu, whose yes/no card reads an answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OlderTarotMenuTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void olderLauncherOpensTheTarotMenuAndAYesNoReading() {
        // A stored profile keeps the launcher from sending the user to profile creation. Existing
        // rows are not cleared, so this one is added to them.
        User u = new User();
        u.setName("Ada"); u.setGender("1"); u.setDate("12"); u.setMonth("5"); u.setYear("1990");
        u.setHour("8"); u.setMinute("30"); u.setCity_name("Delhi, India"); u.setLatitude("28.61");
        u.setLongitude("77.2"); u.setTimezone("5.5"); u.setColumn_2("1");
        AppDatabase.getInstance(Ui.app()).appDatabaseObject().addUser(u);
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false");
        Ui.start(new Intent(Ui.app(), SplashActivity.class).putExtra("type", "TARO_ALL"));
        assertEquals(AllTarotCardsActivity.class, Ui.current().getClass());
        Ui.click("Yes or No");
        assertEquals(YesNoActivity.class, Ui.current().getClass());
        // The card list fills after layout, so the test waits until a card icon is shown before
        // clicking it.
        Ui.waitFor(() -> Ui.shows("#cardIcon"));
        Ui.click("#cardIcon");
        assertEquals(YesNoDetails.class, Ui.current().getClass());
        // The answer is empty until the reading comes back, so the test waits for non-empty text.
        Ui.waitFor(() -> ((android.widget.TextView) Ui.current().findViewById(R.id.value)).length() > 0);
        String answer = ((android.widget.TextView) Ui.current().findViewById(R.id.value)).getText().toString();
        // The assertion message is the answer itself, so a failure shows which text arrived.
        assertTrue(answer, answer.equals("Yes") || answer.equals("No") || answer.equals("Maybe"));
    }
}
