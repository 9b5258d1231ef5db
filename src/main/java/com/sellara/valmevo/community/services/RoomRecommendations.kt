/*
 * Ranks the launch rooms for one user from their Big 3 placements and optional transit key. Each
 * room in LAUNCH_ROOMS is looked up by hashtag in ROOM_CRITERIA and scored on sign, transit and
 * element matches. A room is kept as a ScoredRoom with readable reasons only when it earns points,
 * and results come back highest score first.
 */
package com.sellara.valmevo.community.services

import com.sellara.valmevo.community.data.LAUNCH_ROOMS
import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.data.models.ZodiacSign

/**
 * Keyed by exact hashtag string, so a launch room whose hashtag is missing here is never
 * recommended. Transit substrings are compared case-sensitively against the transit key.
 */
private val ROOM_CRITERIA: Map<String, RoomCriteria> = mapOf(
    "#SaturnReturn" to RoomCriteria(
        targetSigns      = listOf(ZodiacSign.CAPRICORN, ZodiacSign.AQUARIUS, ZodiacSign.VIRGO),
        targetElements   = listOf(Element.EARTH),
        transitSubstrings= listOf("saturn"),
    ),
    "#LoveConfessions" to RoomCriteria(
        targetSigns      = listOf(ZodiacSign.LIBRA, ZodiacSign.TAURUS, ZodiacSign.SCORPIO, ZodiacSign.PISCES),
        targetElements   = listOf(Element.WATER, Element.AIR),
        transitSubstrings= listOf("venus", "neptune_trine_venus", "mars_opposition"),
    ),
    "#FeelingLost" to RoomCriteria(
        targetSigns      = listOf(ZodiacSign.PISCES, ZodiacSign.SAGITTARIUS, ZodiacSign.GEMINI, ZodiacSign.AQUARIUS),
        targetElements   = listOf(Element.AIR, Element.WATER),
        transitSubstrings= listOf("neptune", "mercury_opposition", "sun_square_uranus"),
    ),
    "#DeepFeelings" to RoomCriteria(
        targetSigns      = listOf(ZodiacSign.SCORPIO, ZodiacSign.CANCER, ZodiacSign.PISCES),
        targetElements   = listOf(Element.WATER),
        transitSubstrings= listOf("pluto", "mars_square", "moon_conjunction", "moon_square"),
    ),
    "#HealingEra" to RoomCriteria(
        targetSigns      = listOf(ZodiacSign.VIRGO, ZodiacSign.TAURUS, ZodiacSign.PISCES, ZodiacSign.CANCER),
        targetElements   = listOf(Element.EARTH, Element.WATER),
        transitSubstrings= listOf("jupiter_trine", "moon_conjunction_neptune", "neptune_trine_venus"),
    ),
)

// Element shared by at least two of the Big 3 placements, or null
private fun dominantElement(big3: Big3): Element? {
    val counts   = mutableMapOf<Element, Int>()
    val placements = listOf(big3.sun, big3.moon, big3.rising)
    placements.forEach { p -> counts[p.element] = (counts[p.element] ?: 0) + 1 }
    // With three placements at most one element can reach two, so the max is unique whenever the
    // threshold passes: fire, fire, water gives FIRE, and three different elements give topCount 1
    // and null.
    val topCount   = counts.maxByOrNull { it.value }?.value ?: 0
    return if (topCount >= 2) counts.maxByOrNull { it.value }?.key else null
}

// ─── Score rooms ──────────────────────────────────────────────────────────────

fun scoreRoomsForUser(big3: Big3, transitKey: String?): List<ScoredRoom> {
    val dominantElement: Element? = dominantElement(big3)

    val zodiacSigns = listOf(big3.sun.sign, big3.moon.sign, big3.rising.sign)

    // The index is taken before skipped rooms are dropped, so ids stay tied to positions in
    // LAUNCH_ROOMS rather than to result order.
    return LAUNCH_ROOMS.mapIndexedNotNull { index, room ->
        val criteria = ROOM_CRITERIA[room.hashtag] ?: return@mapIndexedNotNull null
        var score    = 0
        val reasons  = mutableListOf<String>()

        // 1. Big 3 sign placements
        if (zodiacSigns.any { it in criteria.targetSigns }) {
            // Lists every matching placement with its first letter capitalised, so a repeated
            // sign, such as Sun and Moon both in Scorpio, appears twice.
            reasons += "${zodiacSigns.filter { it in criteria.targetSigns }
                .joinToString(", ") { s -> s.value.replaceFirstChar { it.uppercase() } }} placement"
            score += 10
        }

        // 2. Active transit key
        if (transitKey != null && criteria.transitSubstrings.any { transitKey.contains(it) }) {
            score += 15
            reasons += "Active transit"
        }

        // 3. Dominant element
        if (dominantElement != null && dominantElement in criteria.targetElements) {
            score += 5
            val elName = dominantElement.value.replaceFirstChar { it.uppercase() }
            reasons += "$elName energy"
        }

        // Rooms with no match are dropped, and sortedByDescending is stable, so ties keep their
        // LAUNCH_ROOMS order.
        if (score > 0)
            ScoredRoom("room_$index", room.name, room.description, room.hashtag, room.pastelColor, score, reasons)
        else null
    }.sortedByDescending { it.score }
}
