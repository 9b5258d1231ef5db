package com.sellara.valmevo.festival.halloween;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.sellara.valmevo.calculators.CalculatorsTest;
import com.sellara.valmevo.festival.halloween.ui.HalloweenActivity;
import com.sellara.valmevo.festival.halloween.ui.HalloweenCostumeActivity;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Halloween menu as the home's HALLOWEEN route opens it (no sale), and with the sale banner's extras;
 * the costume slot machine: spin, result, share of the drawn image, and the wallet gift of a story share.
 */
@RunWith(RobolectricTestRunner.class)
public class HalloweenTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    @Test
    public void beforeTheSaleEveryActionOnlySaysSo() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        Ui.start(new Intent(Ui.app(), HalloweenActivity.class));
        Ui.waitFor(() -> Ui.shows("Halloween costume"));
        Ui.click("Halloween costume");
        assertEquals("The Halloween sale has not started yet", ShadowToast.getTextOfLatestToast());
        assertEquals(HalloweenActivity.class, Ui.current().getClass());
    }

    @Test
    public void duringTheSaleTheCostumeOpensTheSlotMachineForTheProfile() throws Exception {
        CalculatorsTest.signedInWithProfile(backend);
        // as the dashboard records it once the profiles have loaded
        Ui.prefs("AppPrefs:ARE_PROFILES_AVAILABLE=bool:true");
        Ui.start(new Intent(Ui.app(), HalloweenActivity.class).putExtra("is_sale_live", true)
                .putExtra("gift_key", "HALLOWEEN"));
        Ui.waitFor(() -> Ui.shows("Halloween costume"));
        Ui.click("Halloween costume");
        assertEquals(HalloweenCostumeActivity.class, Ui.current().getClass());
        assertEquals("HALLOWEEN", Ui.current().getIntent().getStringExtra("gift_key"));
        Ui.waitFor(() -> Ui.shows("Pull"));
    }

    @Test
    public void theSpunCostumeIsSharedAsAnImageAndItsStoryRedeemsTheWalletGiftOnce() throws Exception {
        CalculatorsTest.signedInWithProfile(backend); // Ada, born 10 December: a Sagittarius
        Ui.prefs("AppPrefs:ARE_PROFILES_AVAILABLE=bool:true");
        // as the Halloween menu starts it during the sale
        Ui.start(new Intent(Ui.app(), HalloweenCostumeActivity.class).putExtra("gift_key", "HALLOWEEN"));
        Ui.waitFor(() -> Ui.shows("Pull"));
        tap("Pull");
        Ui.waitFor(() -> Ui.shows("Share"));
        assertTrue(Ui.shows("Your Sagittarius look"));

        tap("Share");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sellara.valmevo.fileprovider", image.getAuthority());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(Ui.app().getCacheDir(), "shared_images/" + image.getLastPathSegment()).getPath(), size);
        assertEquals(1080, size.outWidth);
        assertEquals(1920, size.outHeight);

        // without Instagram the story button opens Instagram's store page, and no gift is redeemed
        tap("story");
        assertEquals("market://details?id=com.instagram.android", nextStarted().getDataString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Instagram installed: the story opens there and the wallet gift is redeemed, once
        ComponentName story = new ComponentName("com.instagram.android", "com.instagram.share.AddToStoryActivity");
        IntentFilter stories = new IntentFilter("com.instagram.share.ADD_TO_STORY");
        stories.addCategory(Intent.CATEGORY_DEFAULT);
        stories.addDataType("image/jpeg");
        shadowOf(Ui.app().getPackageManager()).addActivityIfNotPresent(story);
        shadowOf(Ui.app().getPackageManager()).addIntentFilterForActivity(story, stories);
        tap("story");
        Ui.waitFor(() -> "$0.99 added to your wallet".equals(ShadowToast.getTextOfLatestToast()));
        Intent toStory = shadowOf(Ui.app()).getNextStartedActivity();
        assertEquals("com.instagram.android", toStory.getPackage());
        assertEquals("image/jpeg", toStory.getType());
        tap("story");
        Ui.waitFor(() -> "Gift already redeemed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the app started last, once it has (left unfollowed: a chooser, another app). */
    private static Intent nextStarted() {
        Ui.waitFor(() -> shadowOf(Ui.app()).peekNextStartedActivity() != null);
        return shadowOf(Ui.app()).getNextStartedActivity();
    }

    /** Taps the first clickable node labelled so, leaving what it starts unfollowed (a chooser, another app). */
    private static void tap(String label) {
        for (Object o : Ui.shown()) {
            if (o instanceof SemanticsNode && ((SemanticsNode) o).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                    && Ui.labels(o).stream().anyMatch(l -> l.toLowerCase().contains(label.toLowerCase()))) {
                ((SemanticsNode) o).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                Ui.settle();
                return;
            }
        }
        throw new AssertionError("nothing clickable labelled '" + label + "': " + Ui.texts());
    }
}
