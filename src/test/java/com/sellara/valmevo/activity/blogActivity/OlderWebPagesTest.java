package com.sellara.valmevo.activity.blogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sellara.valmevo.activity.WebViewForDialog;
import com.sellara.valmevo.activity.notifiWebview.NotificationWebViewOpen;
import com.sellara.valmevo.activity.offerBanner.DashBoardOfferWebView;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older version's web pages, started by name with the extras they read: nothing in the current app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class OlderWebPagesTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    private static String loaded(String id) {
        return shadowOf((WebView) Ui.find(id)).getLastLoadedUrl();
    }

    /** Job 5: the blog page opens on the blog (through the base-URL setting); the notification page opens the pushed address. */
    @Test
    public void blogAndNotificationPages() {
        Activity blog = Ui.start(new Intent(Ui.app(), BlogPage.class));
        assertEquals(backend.server.baseUrl() + "/app.example/blog?from=app", loaded("#web"));
        Ui.click("#arrow");
        assertTrue(blog.isFinishing());

        String offer = backend.server.baseUrl() + "/app.example/offer";
        Ui.start(new Intent(Ui.app(), NotificationWebViewOpen.class).putExtra("url", offer));
        assertEquals(offer, loaded("#web"));
        // Only a web address is opened.
        Ui.start(new Intent(Ui.app(), NotificationWebViewOpen.class).putExtra("url", "javascript:alert(1)"));
        assertNull(loaded("#web"));
    }

    /** Job 5: the offer banner page reads its page from the stored block, the dialog page from its extra; no page closes them. */
    @Test
    public void offerAndDialogPagesReadTheirPage() {
        String page = backend.server.baseUrl() + "/app.example/sale";
        Ui.prefs("block_details={\"url\":\"" + page + "\",\"title\":\"Spring sale\",\"titleBgColor\":\"#1F002B\",\"titleColor\":\"#FFFFFF\"}");
        Ui.start(new Intent(Ui.app(), DashBoardOfferWebView.class));
        assertTrue(Ui.shows("Spring sale"));
        assertEquals(page, loaded("#webView"));

        Ui.start(new Intent(Ui.app(), WebViewForDialog.class).putExtra("url", "{\"web_view_link_url\":\"" + page
                + "\",\"web_view_title\":\"Your offer\",\"web_view_title_bg_color\":\"#1F002B\",\"web_view_title_color\":\"#FFFFFF\"}"));
        assertTrue(Ui.shows("Your offer"));
        assertEquals(page, loaded("#webView"));

        Ui.prefs("block_details=");
        Activity none = Ui.start(new Intent(Ui.app(), DashBoardOfferWebView.class));
        assertTrue(none.isFinishing());
    }

    /** Job 5: a title colour the colour parser refuses (short hex, empty) closes the offer and dialog pages. */
    @Test
    public void offerAndDialogPagesCloseOnAColourTheyCannotRead() {
        String page = backend.server.baseUrl() + "/app.example/sale";
        Ui.prefs("block_details={\"url\":\"" + page + "\",\"title\":\"Spring sale\",\"titleBgColor\":\"#1F002B\",\"titleColor\":\"\"}");
        assertTrue(Ui.start(new Intent(Ui.app(), DashBoardOfferWebView.class)).isFinishing());

        Activity dialogPage = Ui.start(new Intent(Ui.app(), WebViewForDialog.class).putExtra("url", "{\"web_view_link_url\":\"" + page
                + "\",\"web_view_title\":\"Your offer\",\"web_view_title_bg_color\":\"#FFF\",\"web_view_title_color\":\"#FFFFFF\"}"));
        assertTrue(dialogPage.isFinishing());
    }
}
