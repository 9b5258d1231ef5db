/*
 * Robolectric tests of the community's Big 3 and transit sheets against the test server.
 * signedInWithBirthProfile logs in through the mailed-code flow over plain HTTP, adds a birth
 * profile and passes the token to the app through preferences. It therefore runs before
 * enterAsSeeker. The first test reads the user's own post back from the server to learn its handle
 * and transit, then taps each. The second has another member mention the user's handle and follows
 * the mention's link.
 */
package com.sellara.valmevo.community;

import static com.sellara.valmevo.community.CommunityJourneyTest.enterAsSeeker;
import static com.sellara.valmevo.community.CommunityJourneyTest.see;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import backend.CoreRoutes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.valmevo.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A member's Big 3 (from their birth profile on the main server) and the transit of their post, each in its sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class CommunityBig3Test {
    @Rule public final Ui.Backend backend = new Ui.Backend();

    /**
     * Sends one request and parses the body as a JSON object. The bearer header is sent only with
     * a token, and the body only with json. getInputStream throws IOException on an error status,
     * so a refused call fails the test.
     */
    private JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // try-with-resources closes the stream, which completes the request body before the
            // response is read.
            try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs in by mailed code and adds a birth profile (15 July 1990, 12:00 in London: Sun in Cancer); the app keeps the token. */
    private void signedInWithBirthProfile() throws Exception {
        call("POST", "/api.example/user/login", null, "{\"email\":\"luna@example.com\",\"name\":\"Luna\"}");
        // Reads the code the server recorded for this address, so no mail is involved.
        String code = CoreRoutes.codeSentTo(backend.server, "luna@example.com");
        String token = call("POST", "/api.example/user/validate-otp", null, "{\"email\":\"luna@example.com\",\"otp\":\"" + code + "\"}")
                .getAsJsonObject("response").get("token").getAsString();
        call("POST", "/api.example/user/profile", token, "{\"name\":\"Luna\",\"birth_date\":15,\"birth_month\":7,\"birth_year\":1990,"
                + "\"birth_hour\":12,\"birth_min\":0,\"birth_lat\":\"51.5\",\"birth_lon\":\"-0.12\",\"birth_timezone\":\"1\",\"birth_place\":\"London\"}");
        // Stored under TOKEN so the app starts signed in as this user.
        Ui.prefs("TOKEN=" + token);
    }

    /** Job 8: tapping my handle on my post opens my Big 3; tapping its transit tag opens the transit sheet. */
    @Test
    public void handleOpensBig3AndTransitTagOpensTransitSheet() throws Exception {
        signedInWithBirthProfile();
        enterAsSeeker();
        CommunityPostActionsTest.post("Feeling every planet today");
        // Takes data[0], the first post listed, which here is the only one the user has made.
        JsonObject post = call("GET", "/community-service.example/api/community/posts/my-posts", null, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        Ui.click(post.get("anonymous_handle").getAsString());
        see("Cancer Sun");
        Ui.back();
        // A short pause for the sheet to close before the remaining texts are read.
        Ui.waitMs(500);
        JsonObject transit = post.getAsJsonObject("transit_display");
        // The tag is the first text made of three runs of characters that are neither letters,
        // digits nor whitespace, separated by single spaces. If none is shown, the error lists
        // every text.
        String tag = Ui.texts().stream().filter(t -> t.matches("[^\\sA-Za-z0-9]+ [^\\sA-Za-z0-9]+ [^\\sA-Za-z0-9]+")).findFirst()
                .orElseThrow(() -> new AssertionError("no transit tag: " + Ui.texts()));
        Ui.click(tag);
        String planet = transit.get("planet1").getAsString();
        // Only planet1's first letter is raised, so "mars" becomes "Mars"; aspect and planet2 are
        // used as sent.
        see("Transit " + Character.toUpperCase(planet.charAt(0)) + planet.substring(1) + " " + transit.get("aspect").getAsString()
                + " natal " + transit.get("planet2").getAsString());
    }

    /** The text's link: an enabled clickable node inside the post card with no label of its own. */
    private static SemanticsNode mentionLink(SemanticsNode card) {
        // Depth-first over the children. A qualifying node wins over its descendants, and card
        // itself is never tested.
        for (SemanticsNode n : card.getChildren()) {
            // Must be clickable, not disabled, and have an empty label list, which sets it apart
            // from the card's labelled clickables.
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && !n.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())
                    && Ui.labels(n).isEmpty()) return n;
            SemanticsNode inner = mentionLink(n);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Job 8: a member's post mentioning me; tapping the mention opens my Big 3 from the stand-in. */
    @Test
    public void mentionOpensBig3() throws Exception {
        signedInWithBirthProfile();
        enterAsSeeker();
        // The user's own anonymous handle, read from the community profile.
        String handle = call("GET", "/community-service.example/api/community/profile", null, null)
                .getAsJsonObject("data").get("anonymous_handle").getAsString();
        // Written as another member, with "@" and the handle in the text.
        CommunityPostActionsTest.asMember(backend, "posts", "{\"text\":\"Welcome @" + handle + " to the wall\"}");
        CommunityPostActionsTest.post("Hello everyone");   // a post of mine reloads the feed
        see("to the wall");
        // The cast needs Ui.find to return the semantics node that holds the text.
        SemanticsNode link = mentionLink((SemanticsNode) Ui.find("to the wall"));
        if (link == null) throw new AssertionError("the mention is no link");
        // Runs the node's click action directly, then settles so the sheet can compose.
        link.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        Ui.settle();
        see("Cancer Sun");
    }
}
