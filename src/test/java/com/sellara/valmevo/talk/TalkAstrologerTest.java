package com.sellara.valmevo.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.platform.ViewRootForTest;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Talk to an astrologer, opened by the app's TALK deep link as a returning user with one profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class TalkAstrologerTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Whether spec shows once each Compose window is measured: lazy rows compose only in a measure pass. */
    private static boolean shows(String spec) {
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    @Test
    public void emptyWalletRefusesTheCallWithTheRechargeSheet() {
        Ui.timeoutMs = 30_000;
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;"
                + "IS_INITIAL_FLOW_SHOW=bool:true;AppPrefs:ARE_PROFILES_AVAILABLE=bool:true;USER_PROFILES_SF:user_profiles="
                + "[{\"id\":1,\"name\":\"Ada\",\"gender\":\"female\",\"birth_date\":12,\"birth_month\":5,\"birth_year\":1990,"
                + "\"birth_hour\":10,\"birth_min\":30,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_place\":\"London\","
                + "\"birth_timezone\":\"0\",\"is_primary\":true}]");
        Ui.start(new Intent(Intent.ACTION_VIEW, Uri.parse("valmevo://open/TALK")).setPackage(Ui.app().getPackageName()));
        assertEquals(TalkAstrologerSelectionActivity.class, Ui.current().getClass());
        Ui.waitFor(() -> shows("Talk Now") && shows("0.00"));
        Ui.click("Talk Now");
        Ui.waitFor(() -> shows("Low wallet balance"));
        assertTrue(Ui.shows("at least one minute of wallet balance"));
        assertEquals(TalkAstrologerSelectionActivity.class, Ui.current().getClass());
    }
}
