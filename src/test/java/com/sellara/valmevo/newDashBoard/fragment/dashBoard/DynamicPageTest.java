/*
 * Opens the server-driven page directly with the page id in its "id" extra and waits for that
 * page's content to show.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard;

import android.content.Intent;

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage.DynamicPage;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The server-driven page, opened with the page id a DYNAMIC_PAGE push carries ("id" extra). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class DynamicPageTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void pageShowsTheStandInsComponentsForItsId() {
        // The page takes its id from the "id" extra; here it is "winter_solstice".
        Ui.start(new Intent(Ui.app(), DynamicPage.class).putExtra("id", "winter_solstice"));
        // Ui.waitFor polls until this text shows or the wait times out.
        Ui.waitFor(() -> Ui.shows("winter solstice"));
    }
}
