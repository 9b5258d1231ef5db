/*
 * JVM Robolectric tests of CommunityDeepLink's two entry points. fromUri handles links and
 * fromNotificationData handles push payloads, each giving a CommunityStartDestination, or null for
 * input that does not lead to a community screen. The asserts compare destinations with equals.
 */
package com.sellara.valmevo.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.sellara.valmevo.community.ui.CommunityDeepLink;
import com.sellara.valmevo.community.ui.CommunityStartDestination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** How links and push payloads choose the community screen that opens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDeepLinkTest {

    @Test
    public void linksPickTheirScreen() {
        // A bare community link opens the home on its feed tab. A path ending rooms/7 on an https
        // host opens room 7, the notifications path gives the singleton, and an open link for
        // another page gives null.
        assertEquals(new CommunityStartDestination.Home("feed"), CommunityDeepLink.INSTANCE.fromUri(Uri.parse("valmevo://community")));
        assertEquals(new CommunityStartDestination.Room("7"), CommunityDeepLink.INSTANCE.fromUri(Uri.parse("https://x.example/a/community/rooms/7")));
        assertEquals(CommunityStartDestination.Notifications.INSTANCE, CommunityDeepLink.INSTANCE.fromUri(Uri.parse("valmevo://community/notifications")));
        assertNull(CommunityDeepLink.INSTANCE.fromUri(Uri.parse("valmevo://open/About-us")));
    }

    @Test
    public void pushPayloadPrefersPostOverRoomOverPage() {
        // With post_id present, the thread wins over both room_id and community_page.
        assertEquals(new CommunityStartDestination.Thread("p1"),
                CommunityDeepLink.INSTANCE.fromNotificationData(Map.of("post_id", "p1", "room_id", "r1", "community_page", "profile")));
        // A related_post_id of a single space is skipped, so room_id decides.
        assertEquals(new CommunityStartDestination.Room("r1"),
                CommunityDeepLink.INSTANCE.fromNotificationData(Map.of("related_post_id", " ", "room_id", "r1")));
        // With no post or room, community_tab picks the home tab even though community_page names
        // the feed.
        assertEquals(new CommunityStartDestination.Home("rooms"),
                CommunityDeepLink.INSTANCE.fromNotificationData(Map.of("community_page", "feed", "community_tab", "rooms")));
        // A payload carrying only a type gives null.
        assertNull(CommunityDeepLink.INSTANCE.fromNotificationData(Map.of("type", "COMMUNITY")));
    }
}
