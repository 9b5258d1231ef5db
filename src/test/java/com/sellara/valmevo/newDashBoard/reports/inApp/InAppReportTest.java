/*
 * Starts InAppReport directly and walks through its reader. It waits for the first of four pages,
 * bookmarks page 1, jumps to page 3 through the page list and back to page 1 through the saved
 * list, then shares the report. Sharing is confirmed by the PDF written under the app cache's
 * shared_images folder.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.compose.ui.platform.ViewRootForTest;

import com.sellara.valmevo.testing.Ui;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The in-app report reader, which nothing in the app opens: started by name, as the host can, on its
 * own report address (served by the stand-in as a small PDF).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class InAppReportTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Lays out each Compose root before searching, so that text in lazily composed lists can be
     * found.
     */
    private static boolean shows(String spec) {
        for (Object o : Ui.shown()) if (o instanceof ViewRootForTest) ((ViewRootForTest) o).measureAndLayoutForTest();
        return Ui.shows(spec);
    }

    @Test
    public void readerPagesBookmarksAndSharesTheReport() {
        Ui.timeoutMs = 30_000;
        Ui.prefs("FIRST_TIME_USER=bool:false;FIRST_TIME_LANGUAGE_SELECT=bool:false;IS_LOGGED_IN=bool:true;IS_INITIAL_FLOW_SHOW=bool:true");
        Ui.start(new Intent(Ui.app(), InAppReport.class));
        Ui.waitFor(() -> shows("Page 1 of 4"));
        assertTrue(Ui.shows("Birth Chart Report"));

        Ui.click("Bookmark this page");
        Ui.waitFor(() -> shows("Bookmarked page 1"));
        Ui.click("Pages");
        Ui.waitFor(() -> shows("Page 3"));
        Ui.click("Page 3");
        Ui.waitFor(() -> shows("Page 3 of 4"));
        Ui.click("Saved");
        // Page 1 here is expected to come from the bookmark made above, the only one this test
        // creates.
        Ui.waitFor(() -> shows("Page 1"));
        Ui.click("Page 1");
        Ui.waitFor(() -> shows("Page 1 of 4"));

        Ui.click("More");
        Ui.click("Share report");
        // Polls until the shared file exists with content, since an empty or missing file gives a
        // length of zero.
        Ui.waitFor(() -> new File(Ui.app().getCacheDir(), "shared_images/Birth_Chart_Report.pdf").length() > 0);
    }
}
