package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.ui.graphics.Color

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem

import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

fun String?.toAspectAbbreviation2(): String {
    // Underscores and hyphens become spaces, so "semi_sextile", "semi-sextile" and "semi sextile"
    // all match. Unmatched values fall back to the original, untrimmed string.
    return when (this?.trim()?.lowercase(Locale.US)?.replace("_", " ")?.replace("-", " ")) {
        "conjunction" -> "Conj"
        "opposition" -> "Opp"
        "square" -> "Square"
        "trine" -> "Trine"
        "sextile" -> "Sextile"
        "semi sextile" -> "Semi-sextile"
        "semisextile" -> "Semi-sextile"
        "sesquiquadrate" -> "Sesqui-square"
        "sesqui square" -> "Sesqui-square"
        "sesquisquare" -> "Sesqui-square"
        "quincunx" -> "Quincunx"
        "inconjunct" -> "Quincunx"
        "semi square" -> "Semi-square"
        "semisquare" -> "Semi-square"
        else -> this.orTransitPlaceholder()
    }
}

private fun String?.compactAspectDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    // Date and time are split by a newline, e.g. "5 Mar\n3:07 PM". Month and AM/PM text follow the
    // device locale.
    return "${dateTime.format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()))}\n${dateTime.format(DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault()))}"
}

private fun String?.longTermFullDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    return dateTime.format(
        DateTimeFormatter.ofPattern("d MMM yyyy, h:mm a", Locale.getDefault()),
    )
}

private fun String?.longTermExactDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    return dateTime.format(DateTimeFormatter.ofPattern("d MMM h:mm a", Locale.getDefault()))
}

private fun String?.longTermWeekDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    return dateTime.format(DateTimeFormatter.ofPattern("EEE, d MMM h:mm a", Locale.getDefault()))
}

private fun PersonalizedTransitTimelineItem.longTermStarted2(): Boolean {
    val startDateTime = metadata?.start_moment_local.toTransitDateTime() ?: return false
    // A missing or unparseable start counts as not started. The instant exactly equal to the start
    // already counts as started.
    return !OffsetDateTime.now(startDateTime.offset).isBefore(startDateTime)
}

// Fraction of the start-to-end window already elapsed, clamped to 0..1.
private fun PersonalizedTransitTimelineItem.longTermApplyingProgress2(): Float {
    val start = metadata?.start_moment_local.toTransitDateTime()
    val end = metadata?.end_moment_local.toTransitDateTime()
    // The zone for "now" comes from the start offset, then the end offset, then the system
    // default. If either bound fails to parse, progress is 0.
    val now = OffsetDateTime.now((start?.offset ?: end?.offset ?: OffsetDateTime.now().offset))
    if (start == null || end == null) return 0f
    // A zero or negative window is floored at 1 ms to avoid dividing by zero. For example, start
    // 10:00, end 14:00, now 11:00 gives 3,600,000 / 14,400,000 = 0.25.
    val totalMillis = Duration.between(start, end).toMillis().coerceAtLeast(1L)
    val elapsedMillis = Duration.between(start, now).toMillis()
    return (elapsedMillis.toFloat() / totalMillis.toFloat()).coerceIn(0f, 1f)
}

private fun PersonalizedTransitTimelineItem.houseListTitle(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    // This prefers transit_natal_house over to_house, the reverse of the table title below.
    val house = metadata?.transit_natal_house ?: metadata?.to_house
    return "$planetLabel in the ${house.toOrdinalHouseLabel()} House"
}

private fun PersonalizedTransitTimelineItem.planetTransitTableTitle2(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    val fromHouse = metadata?.from_house.toOrdinalHouseLabel()
    // to_house wins here, with transit_natal_house only as a fallback.
    val toHouse = (metadata?.to_house ?: metadata?.transit_natal_house).toOrdinalHouseLabel()
    return "$planetLabel enters from $fromHouse House to $toHouse House"
}

private fun PersonalizedTransitTimelineItem.directionTableTitle2(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    val direction = metadata?.to ?: event_subtype
    return "$planetLabel ${direction.toDirectionLabel2()}"
}

private fun PersonalizedTransitTimelineItem.fromDirectionAbbreviation2(): String {
    val direction = metadata?.to ?: event_subtype
    // Without an explicit "from", this assumes the opposite of the target direction. An
    // unrecognised direction gives "--".
    val fromDirection = metadata?.from ?: direction.oppositeDirection2()
    return fromDirection.toDirectionAbbreviation2()
}

private fun PersonalizedTransitTimelineItem.toDirectionAbbreviation2(): String {
    val direction = metadata?.to ?: event_subtype
    return direction.toDirectionAbbreviation2()
}

private fun PersonalizedTransitTimelineItem.directionListTitle(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    val direction = metadata?.to ?: event_subtype
    return "$planetLabel ${direction.toDirectionLabel2()}"
}

private fun Int?.toOrdinalHouseLabel(): String {
    val house = this ?: return "--"
    val suffix = when {
        // The 11..13 check must come before the last-digit rules. That way 11, 12, 13 and 111 get
        // "th", while 21 gets "st" and 22 gets "nd".
        house % 100 in 11..13 -> "th"
        house % 10 == 1 -> "st"
        house % 10 == 2 -> "nd"
        house % 10 == 3 -> "rd"
        else -> "th"
    }
    return "$house$suffix"
}

private fun String?.toDirectionLabel2(): String {
    // This is not trimmed, unlike the abbreviation lookup. For example, "stationary_retrograde"
    // becomes "Stationary retrograde".
    return this?.replace("_", " ")
        ?.lowercase(Locale.US)
        ?.replaceFirstChar { it.titlecase(Locale.US) }
        ?: "--"
}

private fun String?.toDirectionAbbreviation2(): String {
    return when (this?.trim()?.lowercase(Locale.US)?.replace("_", " ")?.replace("-", " ")) {
        "retrograde", "rx" -> "Rx"
        "direct", "dx" -> "Dx"
        else -> "--"
    }
}

private fun String?.oppositeDirection2(): String? {
    return when (this?.trim()?.lowercase(Locale.US)?.replace("_", " ")?.replace("-", " ")) {
        "retrograde", "rx" -> "direct"
        "direct", "dx" -> "retrograde"
        else -> null
    }
}

private fun PersonalizedTransitTimelineItem.exactTransitDateTimeLabel(): String {
    val dateTime =
        (metadata?.exact_moment_local ?: moment_local).toTransitDateTime() ?: return "--"
    val timeLabel = dateTime.format(DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault()))
    // The parsed date in its own offset is compared with the device's current date. A moment near
    // midnight in another offset may therefore not read as "Today".
    val isToday = dateTime.toLocalDate() == LocalDate.now()
    return if (isToday) {
        "Today $timeLabel"
    } else {
        "${dateTime.format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()))} $timeLabel"
    }
}

private fun chartDrawableForPlanetId2(planetId: String?): Int? {
    // Only trimming and lowercasing are applied here, so "north node" with a space does not match
    // "north_node".
    return when (planetId?.trim()?.lowercase(Locale.US)) {
        "sun" -> R.drawable.chart_sun
        "moon" -> R.drawable.chart_moon
        "mars" -> R.drawable.chart_mars
        "mercury" -> R.drawable.chart_mercury
        "jupiter" -> R.drawable.chart_jupiter
        "venus" -> R.drawable.chart_venus
        "saturn" -> R.drawable.chart_saturn
        "uranus" -> R.drawable.chart_uranus
        "neptune" -> R.drawable.chart_neptune
        "pluto" -> R.drawable.chart_pluto
        "chiron" -> R.drawable.chart_chiron
        "north_node" -> R.drawable.chart_north_node
        "south_node", "node" -> R.drawable.chart_north_node
        else -> null
    }
}

private fun chartDrawableForSignName2(signName: String?): Int? {
    return when (signName?.trim()?.lowercase(Locale.US)?.replace("-", " ")?.replace("_", " ")) {
        "aries" -> R.drawable.chart_aries
        "taurus" -> R.drawable.chart_taurus
        "gemini" -> R.drawable.chart_gemini
        "cancer" -> R.drawable.chart_cancer
        "leo" -> R.drawable.chart_leo
        "virgo" -> R.drawable.chart_virgo
        "libra" -> R.drawable.chart_libra
        "scorpio" -> R.drawable.chart_scorpio
        "sagittarius" -> R.drawable.chart_sagittarius
        "capricorn" -> R.drawable.chart_capricorn
        "aquarius" -> R.drawable.chart_aquarius
        "pisces" -> R.drawable.chart_pisces
        else -> null
    }
}

private fun String?.planetAccentColor(): Color {
    return when (this?.trim()?.lowercase(Locale.US)) {
        "sun" -> Color(0xFFFF3D6E)
        "moon" -> Color(0xFF4CB6FF)
        "mars" -> Color(0xFFFF315F)
        "mercury" -> Color(0xFFFFB11B)
        "jupiter" -> Color(0xFFFF8A3D)
        "venus" -> Color(0xFF35C779)
        "saturn" -> Color(0xFFC6812A)
        "uranus" -> Color(0xFFFF477E)
        "neptune" -> Color(0xFF7B6DFF)
        "pluto" -> Color(0xFF8D64FF)
        "chiron" -> Color(0xFF7D6DFF)
        "north_node", "south_node", "node" -> Color(0xFF54C7FF)
        else -> Color(0xFFFF8A3D)
    }
}
