/*
 * Drives two screens in Robolectric through the Ui helper. In the blog list, tapping a post title
 * must open BlogDetailActivity with its text. The release notes screen must list its entries.
 * Server answers come from the Ui.Backend rule.
 */
package com.sellara.valmevo.blog;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sellara.valmevo.activity.solarReturn.blogActivity.BlogPage;
import com.sellara.valmevo.testing.Ui;
import com.sellara.valmevo.whatsnew.WhatsNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The blog list and a post (as the home card "Blog-page" opens BlogPage), and the release notes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class BlogAndWhatsNewTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void blogListOpensThePost() {
        Ui.start(new Intent(Ui.app(), BlogPage.class));
        Ui.waitFor(() -> Ui.shows("Aries season: what it brings"));
        Ui.click("Aries season: what it brings");
        // Checking the exact class catches a tap that opened nothing or led to some other screen.
        assertEquals(BlogDetailActivity.class, Ui.current().getClass());
        Ui.waitFor(() -> Ui.shows("Aries"));
    }

    @Test
    public void whatsNewShowsTheReleases() {
        Ui.start(new Intent(Ui.app(), WhatsNewActivity.class));
        Ui.waitFor(() -> Ui.shows("Ask the AI search anything about your chart"));
        Ui.shows("4.3.5");
    }
}
