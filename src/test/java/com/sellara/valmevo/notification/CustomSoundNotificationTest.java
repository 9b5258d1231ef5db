/*
 * Runs a local HTTPS host that serves one sound and counts the requests for it. Two CUSTOM_SOUND
 * pushes with the same sound key are then fed to MyFirebaseMessagingService. The first must be
 * posted on a channel whose sound is a content URI from the app's notification-sounds provider,
 * and its tap intent must open TaroDaily. The second must reuse that channel and leave the
 * download count at one. The @Before method makes a fresh key pair with keytool and points the
 * JVM's trust store at it.
 */
package com.sellara.valmevo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sellara.valmevo.testing.Ui;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A CUSTOM_SOUND push: the worker fetches the push's sound (https only) once, keeps it for the
 * sound provider, and posts the notification on a channel that plays it. The sound host is a small
 * HTTPS server on this machine whose certificate this JVM is told to trust.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CustomSoundNotificationTest {
    @Rule public final Ui.Backend backend = new Ui.Backend();
    private HttpsServer sounds;
    /**
     * Incremented by the host's handler on each request, so it counts the fetches the app makes.
     */
    private int downloads;

    @Before
    public void startSoundHost() throws Exception {
        File store = File.createTempFile("sound-host", ".p12");
        // createTempFile only reserves a unique name; the empty file is deleted because keytool
        // will not use an existing file that is not a valid keystore.
        store.delete();
        // The certificate names localhost as both CN and subject alternative name, so hostname
        // checks pass for the localhost URL the push carries.
        Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=localhost", "-ext", "san=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, "secret".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // The same keystore becomes the JVM-wide trust store so the app's HTTPS client accepts the
        // self-signed certificate; these properties must be set before the default SSL context is
        // first created.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        // Port 0 lets the system pick a free port, which push() reads back; the second 0 asks for
        // the default backlog.
        sounds = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        sounds.setHttpsConfigurator(new HttpsConfigurator(tls));
        sounds.createContext("/chime.mp3", x -> {
            downloads++;
            byte[] tone = new byte[4096];
            // 4096 filler bytes; the response declares their exact length.
            for (int i = 0; i < tone.length; i++) tone[i] = (byte) (i * 7);
            x.getResponseHeaders().add("Content-Type", "audio/mpeg");
            x.sendResponseHeaders(200, tone.length);
            x.getResponseBody().write(tone);
            x.close();
        });
        sounds.start();
    }

    @After
    public void stopSoundHost() { sounds.stop(0); }

    private void push(String title) {
        Bundle b = new Bundle();
        b.putString("notification_type", "CUSTOM_SOUND");
        b.putString("type", "TARO_DAILY");
        b.putString("title", title);
        b.putString("sub_text", "Your card is waiting");
        b.putString("sound_key", "chime");
        b.putString("sound_url", "https://localhost:" + sounds.getAddress().getPort() + "/chime.mp3");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
    }

    private static Notification posted(NotificationManager nm, String title) {
        // Matches on the title extra and returns the first match, or null while nothing with that
        // title has been posted.
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        return null;
    }

    @Test
    public void soundPushPostsOnAChannelThatPlaysItsSound() {
        // Granting POST_NOTIFICATIONS lets the app post at API levels that require that
        // permission.
        shadowOf(Ui.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager nm = (NotificationManager) Ui.app().getSystemService(Context.NOTIFICATION_SERVICE);
        push("Full moon tonight");
        Ui.waitFor(() -> posted(nm, "Full moon tonight") != null);
        Notification n = posted(nm, "Full moon tonight");
        NotificationChannel channel = nm.getNotificationChannel(n.getChannelId());
        assertNotNull(channel);
        assertTrue(channel.getId().startsWith("custom_sound_"));
        assertEquals("content", channel.getSound().getScheme());
        assertEquals(Ui.app().getPackageName() + ".notification-sounds", channel.getSound().getAuthority());
        // Replaying the saved content intent shows where a tap leads; the push's TARO_DAILY type
        // should route to TaroDaily.
        Ui.start(shadowOf(n.contentIntent).getSavedIntent());
        assertEquals("TaroDaily", Ui.current().getClass().getSimpleName());

        // The same sound key again: played from the kept file, not fetched a second time.
        push("Second chime");
        Ui.waitFor(() -> posted(nm, "Second chime") != null);
        assertEquals(channel.getId(), posted(nm, "Second chime").getChannelId());
        assertEquals(1, downloads);
    }
}
