package com.sellara.valmevo.community;

import static com.sellara.valmevo.community.CommunityJourneyTest.enterAsSeeker;
import static com.sellara.valmevo.community.CommunityJourneyTest.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Photos: one attached to a post from the composer, and the profile's own photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityPhotoTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /** Taps button, which opens the system photo picker, and answers it as the picker would: with a photo the user picked. */
    static void pickPhoto(String button, String fileName) throws Exception {
        Ui.click(button);
        File dir = new File(Ui.app().getCacheDir(), "shared_images");
        dir.mkdirs();
        File photo = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3F51B5);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the provider as the system starts it for this test's app (its paths are kept per JVM otherwise)
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        org.robolectric.Robolectric.buildContentProvider(FileProvider.class).create(Ui.app().getPackageManager()
                .resolveContentProvider("com.sellara.valmevo.fileprovider", android.content.pm.PackageManager.GET_META_DATA));
        Uri uri = FileProvider.getUriForFile(Ui.app(), "com.sellara.valmevo.fileprovider", photo);
        // the picked photo's bytes, as the provider serves them (its file descriptors need java.io opened to Robolectric)
        shadowOf(Ui.app().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try { return new java.io.FileInputStream(photo); } catch (java.io.FileNotFoundException e) { throw new IllegalStateException(e); }
        });
        Object instrumentation = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation");
        Map<Intent.FilterComparison, ?> codes = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(instrumentation), "intentRequestCodeMap");
        Intent request = codes.keySet().stream().map(Intent.FilterComparison::getIntent)
                .filter(i -> java.util.List.of(MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_OPEN_DOCUMENT).contains(i.getAction())).findFirst()
                .orElseThrow(() -> new AssertionError("no photo picker opened: " + codes.keySet()));
        shadowOf(Ui.current()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        Ui.settle();
    }

    private String get(String path) throws Exception {
        return new String(new URL(backend.server.baseUrl() + "/community-service.example/api/community/" + path)
                .openConnection().getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Job 4: a photo picked in the composer goes up with the post (multipart) and shows in the feed. */
    @Test
    public void postWithAPhoto() throws Exception {
        enterAsSeeker();
        Ui.type("Share what the sky", "My new moon altar #newmoon");
        pickPhoto("Add photo", "altar.png");
        see("Remove photo");
        Ui.click("Post");
        see("My new moon altar");
        see("Image unavailable");   // the post's image (the stand-in's upload address does not load here)
        assertFalse(Ui.shows("Remove photo"));
        String mine = get("posts/my-posts");
        assertTrue(mine, mine.matches("(?s).*\"text\":\"My new moon altar #newmoon\".*\"post_image_url\":\"https://[^\"]+/uploads/posts/[^\"]+\".*"));
    }

    /** Job 7: a new profile photo is uploaded with the profile and read back from the stand-in. */
    @Test
    public void profilePhotoIsSaved() throws Exception {
        enterAsSeeker();
        Ui.click("Profile");
        see("Role: seeker");
        pickPhoto("Change photo", "me.png");
        Ui.waitMs(500);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        String me = get("profile");
        assertTrue(me, me.matches("(?s).*\"profile_url\":\"https://[^\"]+/uploads/profile/[^\"]+\".*"));
    }
}
