/*
 * Supplies fixed seed data and random generators for mock community content: five launch rooms, a
 * sign-to-element lookup, a ten-entry transit pool, sample texts and handles, per-room counts, and
 * functions that build random Big3 charts, transit keys and displays, user profiles and
 * notifications. The generators share no mutable state; each call draws fresh values with Kotlin's
 * random() over these read-only lists. generateMockAstroContext chains the others: it draws a key
 * from TRANSIT_POOL and resolves the display from that same key so the two agree. Notification
 * timestamps are fixed offsets back from the moment of the call.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.Aspect
import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.Big3Placement
import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.data.models.Notification
import com.sellara.valmevo.community.data.models.NotificationType
import com.sellara.valmevo.community.data.models.Planet
import com.sellara.valmevo.community.data.models.TransitDisplay
import com.sellara.valmevo.community.data.models.ZodiacSign
import java.time.Instant
import java.util.UUID

// ─── Rooms ───────────────────────────────────────────────────────────────────

val LAUNCH_ROOMS = listOf(
    LaunchRoom("Saturn Return", "Pressure, life change, growing up whether you are ready or not", "#SaturnReturn", "common", "#FFF5EB"),
    LaunchRoom("Love & Confessions", "Relationships, longing, heartbreak, the messy honest parts", "#LoveConfessions", "common", "#FFEBF0"),
    LaunchRoom("Feeling Lost", "Confusion about direction, identity, what comes next", "#FeelingLost", "common", "#F0EBFF"),
    LaunchRoom("Deep Feelings", "Emotional intensity, overthinking, feeling everything too much", "#DeepFeelings", "common", "#EBF0FF"),
    LaunchRoom("Healing Era", "Recovery, self-work, choosing yourself, moving forward", "#HealingEra", "common", "#EBFFF0"),
)

// ─── Generators ──────────────────────────────────────────────────────────────

fun generateId(): String =
    UUID.randomUUID().toString().take(20)

// ─── Sign → Element map ──────────────────────────────────────────────────────

val SIGN_ELEMENT_MAP: Map<ZodiacSign, Element> = mapOf(
    ZodiacSign.ARIES to Element.FIRE,
    ZodiacSign.TAURUS to Element.EARTH,
    ZodiacSign.GEMINI to Element.AIR,
    ZodiacSign.CANCER to Element.WATER,
    ZodiacSign.LEO to Element.FIRE,
    ZodiacSign.VIRGO to Element.EARTH,
    ZodiacSign.LIBRA to Element.AIR,
    ZodiacSign.SCORPIO to Element.WATER,
    ZodiacSign.SAGITTARIUS to Element.FIRE,
    ZodiacSign.CAPRICORN to Element.EARTH,
    ZodiacSign.AQUARIUS to Element.AIR,
    ZodiacSign.PISCES to Element.WATER,
)

// ─── Transit pool ────────────────────────────────────────────────────────────

val TRANSIT_POOL = listOf(
    TransitPoolEntry(Planet.MOON, Aspect.SQUARE, Planet.SATURN, "moon_square_saturn_v1"),
    TransitPoolEntry(Planet.VENUS, Aspect.TRINE, Planet.NEPTUNE, "neptune_trine_venus_v1"),
    TransitPoolEntry(Planet.MARS, Aspect.SQUARE, Planet.PLUTO, "mars_square_pluto_v1"),
    TransitPoolEntry(Planet.MERCURY, Aspect.OPPOSITION, Planet.NEPTUNE, "mercury_opposition_neptune_v1"),
    TransitPoolEntry(Planet.SUN, Aspect.CONJUNCTION, Planet.PLUTO, "pluto_conjunction_sun_v1"),
    TransitPoolEntry(Planet.VENUS, Aspect.SQUARE, Planet.SATURN, "saturn_square_venus_v1"),
    TransitPoolEntry(Planet.MOON, Aspect.TRINE, Planet.JUPITER, "jupiter_trine_moon_v1"),
    TransitPoolEntry(Planet.MARS, Aspect.OPPOSITION, Planet.SATURN, "mars_opposition_saturn_v1"),
    TransitPoolEntry(Planet.SUN, Aspect.SQUARE, Planet.URANUS, "sun_square_uranus_v1"),
    TransitPoolEntry(Planet.MOON, Aspect.CONJUNCTION, Planet.NEPTUNE, "moon_conjunction_neptune_v1"),
)

// ─── Seed constants ───────────────────────────────────────────────────────────

val SAMPLE_TEXTS: List<String> = listOf(
    "Everything is changing and I do not know who I am anymore",
    "I deleted his number then saved it in my notes",
    "I keep starting things and not finishing them",
    "I feel like I am supposed to have it figured out by now",
    "I test people by pulling away to see if they care",
    "Some days I wake up and genuinely do not recognize the person I used to be",
    "I keep choosing people who are not choosing me",
    "I romanticize leaving everything behind and starting over somewhere new",
    "I stopped texting first and the silence is telling me everything I needed to know",
    "I am healing but some days it does not feel like it",
)

/**
 * Every handle here has the adjective_noun form that generateMockUserProfile builds, and each word
 * appears in that function's lists, so these ten are among its 400 possible outputs.
 */
val SAMPLE_HANDLES: List<String> = listOf(
    "quiet_waters", "ember_child", "pale_drift", "still_moss", "warm_keeper",
    "deep_echo", "soft_stone", "cold_bloom", "faint_creek", "raw_frost",
)

// ─── Pre-generation constants ─────────────────────────────────────────────────

// Member / astrologer counts (index → room order: saturn, love, lost, feelings, healing)
val MEMBER_COUNTS = listOf(1200, 2100, 890, 1500, 640)

/**
 * Read together with MEMBER_COUNTS by index, both following LAUNCH_ROOMS order and both five long;
 * for example index 1 gives Love & Confessions 2100 members and 14 astrologers. Adding a room
 * means extending all three lists in step.
 */
val ASTROLOGER_COUNTS = listOf(8, 14, 5, 11, 3)

// ─── Helpers ─────────────────────────────────────────────────────────────────

private fun <T> randomItem(items: List<T>): T = items.random()

/**
 * Looks up the element for the sign; SIGN_ELEMENT_MAP covers the twelve listed signs, and the
 * EARTH fallback keeps the result non-null for any sign missing from it.
 */
private fun makePlacement(sign: ZodiacSign): Big3Placement =
    Big3Placement(sign = sign, element = SIGN_ELEMENT_MAP[sign] ?: Element.EARTH)

// ─── Exported generators ──────────────────────────────────────────────────────

fun generateMockBig3(): Big3 = Big3(
    sun = makePlacement(ZodiacSign.entries.random()),
    moon = makePlacement(ZodiacSign.entries.random()),
    rising = makePlacement(ZodiacSign.entries.random()),
)

/**
 * Uniform pick from TRANSIT_POOL; random() throws on an empty list, so the pool must stay
 * non-empty for this and for the display generator.
 */
fun generateMockTransitKey(): String =
    randomItem(TRANSIT_POOL).key

/**
 * Resolves a pool entry for the given key, or a random one when the key is null.
 */
fun generateMockTransitDisplay(transitKey: String? = null): TransitDisplay {
    val entry = if (transitKey != null)
        // A key not in the pool, such as a misspelled one, does not fail: it falls back to a
        // random entry, so the returned display may not describe the key passed in.
        TRANSIT_POOL.firstOrNull { it.key == transitKey } ?: randomItem(TRANSIT_POOL)
    else
        randomItem(TRANSIT_POOL)
    // Only the two planets and the aspect are copied; the entry's key is not part of the display.
    return TransitDisplay(planet1 = entry.planet1, aspect = entry.aspect, planet2 = entry.planet2)
}

/**
 * Builds an astro context from a random chart and a single transit.
 */
fun generateMockAstroContext(): AstroContext {
    // Drawing the key once and passing it on keeps transitKey and transitDisplay on the same pool
    // entry; calling generateMockTransitDisplay() without it would pick independently.
    val key = generateMockTransitKey()
    return AstroContext(
        big3 = generateMockBig3(),
        transitKey = key,
        transitDisplay = generateMockTransitDisplay(key),
    )
}

/**
 * Builds a random profile from a fresh chart, transit key and handle.
 */
fun generateMockUserProfile(): MockUserProfile {
    // Twenty adjectives and twenty nouns give 400 handles; nothing checks uniqueness, so repeated
    // calls can return the same handle.
    val adj = listOf("still", "quiet", "ember", "dry", "soft", "burnt", "thin", "deep",
        "faint", "pale", "cold", "warm", "bright", "dark", "slow", "sharp", "raw", "bare", "wild", "calm")
    val noun = listOf("waters", "ground", "child", "page", "hammer", "match", "moss",
        "air", "drift", "keeper", "flame", "echo", "stone", "creek", "field", "ridge", "bloom", "root", "frost", "grain")
    val big3 = generateMockBig3()
    // Chart and transit are drawn independently, and the profile keeps only the key, not a
    // display.
    val transitKey = generateMockTransitKey()
    // For example "soft" and "stone" yield "soft_stone".
    val handle = "${adj.random()}_${noun.random()}"
    return MockUserProfile(big3 = big3, transitKey = transitKey, anonymousHandle = handle)
}

/**
 * Returns four fixed notifications for "current_user", one per type used here, newest first; the
 * first two are unread and the last two read. Only the ids and timestamps change between calls.
 */
fun generateMockNotifications(): List<Notification> {
    // Captured once so all four ages are measured from the same instant: 720_000 ms is 12 minutes,
    // 7_200_000 is 2 hours, 28_800_000 is 8 hours and 86_400_000 is 24 hours before now, each
    // rendered as an ISO-8601 UTC string by Instant.toString().
    val now = System.currentTimeMillis()
    return listOf(
        Notification(
            id = generateId(),
            userId = "current_user",
            type = NotificationType.FELT_THIS,
            title = "3 people felt your post",
            body = "3 people resonated with what you shared",
            profileUrl = null,
            deepLink = "valmevo://community/post/mock_1",
            isRead = false,
            relatedPostId = "mock_1",
            relatedCommentId = null,
            createdAt = Instant.ofEpochMilli(now - 720_000).toString(),
        ),
        Notification(
            id = generateId(),
            userId = "current_user",
            type = NotificationType.COMMENT_REPLY,
            title = "Someone replied to your post",
            body = "quiet_waters left a comment on your post",
            profileUrl = null,
            deepLink = "valmevo://community/thread/mock_2",
            isRead = false,
            relatedPostId = "mock_2",
            relatedCommentId = "mock_comment_1",
            createdAt = Instant.ofEpochMilli(now - 7_200_000).toString(),
        ),
        Notification(
            id = generateId(),
            userId = "current_user",
            type = NotificationType.ROOM_ACTIVITY,
            title = "12 new posts in Saturn Return today",
            body = "Check in to see what people are sharing",
            profileUrl = null,
            deepLink = "valmevo://community",
            isRead = true,
            relatedPostId = null,
            relatedCommentId = null,
            createdAt = Instant.ofEpochMilli(now - 28_800_000).toString(),
        ),
        Notification(
            id = generateId(),
            userId = "current_user",
            type = NotificationType.SAME_TRANSIT,
            title = "People like you are feeling this",
            body = "24 people share your Moon square Saturn transit",
            profileUrl = null,
            deepLink = "valmevo://community/post/mock_3",
            isRead = true,
            relatedPostId = "mock_3",
            relatedCommentId = null,
            createdAt = Instant.ofEpochMilli(now - 86_400_000).toString(),
        ),
    )
}
