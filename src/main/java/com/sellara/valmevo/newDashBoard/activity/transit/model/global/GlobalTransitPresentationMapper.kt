/*
 * Turns TransitEventItem records into display values for the transit dashboard: aspect rows,
 * timeline entries, section titles, icon URLs and formatted times. buildTimelineItems sorts events
 * by their parsed moment and maps each one through toTimelineItem. It then flags the first future
 * event as the now marker, but only when today falls inside the period's date range. Every
 * timestamp is parsed with toTransitDateTime before it is formatted. By the title functions,
 * selectedPeriod 1, 2 and 3 mean week, fifteen days and custom, and any other value means today.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.transitDateRangeForPeriod
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The time shows a date only when selectedPeriod is not 0. The icon key prefers metadata
 * aspect_id, then event_subtype, then the aspect text.
 */
fun TransitEventItem.toAspectItem(selectedPeriod: Int, index: Int): AspectItem {
    val aspect = metadata?.aspect ?: event_subtype.orTransitPlaceholder()
    val aspectId = metadata?.aspect_id ?: event_subtype

    return AspectItem(
        time = moment_local.formatTransitMoment(showDate = selectedPeriod != 0),
        planetName = planet.orTransitPlaceholder(),
        relatedPlanetName = related_planet.orTransitPlaceholder(),
        aspectIconUrl = aspectIconUrl(aspectId ?: aspect)
    )
}

fun buildTimelineItems(
    context: Context,
    selectedPeriod: Int,
    events: List<TransitEventItem>,
    dateRange: TransitDateRange = transitDateRangeForPeriod(selectedPeriod = selectedPeriod)
): List<TimelineItem> {
    // Moments that fail to parse give null keys, and sortedBy puts null keys first.
    val sortedEvents = events.sortedBy { it.moment_local.toTransitDateTime() }
    val timelineItems = sortedEvents.mapIndexed { index, event ->
        event.toTimelineItem(context = context, index = index)
    }.toMutableList()
    // Returning early here means an empty list never reaches the marker search.
    if (timelineItems.isEmpty()) return timelineItems

    // Mark the first upcoming event only when today lies inside the selected range
    val todaySelected = LocalDate.now() in dateRange.startDate..dateRange.endDate
    val nextEventIndex = if (todaySelected) {
        val now = OffsetDateTime.now()
        // Indices here match timelineItems because both lists share the sorted order. Unparsable
        // moments never match.
        sortedEvents.indexOfFirst { event ->
            event.moment_local.toTransitDateTime()?.toInstant()?.isAfter(now.toInstant()) == true
        }
    } else {
        -1
    }
    // Without a marker, the items keep the even/odd labelAbove alternation set in toTimelineItem.
    if (nextEventIndex == -1) return timelineItems

    timelineItems[nextEventIndex] = timelineItems[nextEventIndex].copy(isNowMarker = true)
    // Only a null labelAbove is filled, with true on even indices.
    return timelineItems.mapIndexed { index, item ->
        item.copy(labelAbove = item.labelAbove ?: (index % 2 == 0))
    }
}

fun TransitEventItem.toTimelineItem(
    context: Context,
    index: Int
): TimelineItem {
    val aspect = metadata?.aspect ?: event_subtype.orEmpty()
    val aspectId = metadata?.aspect_id ?: event_subtype

    return TimelineItem(
        title = eventTimelineTitle(context),
        subtitle = "",
        date = moment_local.formatTransitTimelineDate(),
        color = timelineColors[index % timelineColors.size],
        labelAbove = index % 2 == 0,
        isNowMarker = false,
        eventType = event_type,
        planetName = planet,
        relatedPlanetName = if (event_type.equals("direction_change", ignoreCase = true)) {
            // For direction changes, the related-planet slot holds the Rx or Dr label instead of a
            // planet.
            metadata?.to_state.toTransitDirectionLabel()
        } else {
            related_planet
        },
        aspectIconUrl = aspectIconUrl(aspectId ?: aspect)
    )
}

/**
 * The type is lowercased before matching. Unknown types fall back to the prettified subtype, so
 * "total_solar" becomes "Total solar".
 */
fun TransitEventItem.eventTimelineTitle(context: Context): String = when (event_type?.lowercase()) {
    "sign_ingress" -> context.getString(
        R.string.transit_planet_enters_sign,
        planet.orTransitPlaceholder(),
        metadata?.to_sign.orTransitPlaceholder()
    )
    "direction_change" -> {
        "${planet.orTransitPlaceholder()} ${metadata?.to_state.toTransitDirectionLabel()}"
    }
    "eclipse" -> event_subtype?.replace("_", " ")?.replaceFirstChar { it.titlecase() }
        ?: context.getString(R.string.transit_eclipse)
    "void_of_course_start" -> context.getString(R.string.transit_moon_voc_starts)
    "void_of_course_end" -> context.getString(R.string.transit_moon_voc_ends)
    "lunar_phase" -> {
        val phaseName = event_subtype
            ?.replace("_", " ")
            ?.replaceFirstChar { it.titlecase() }
            ?: context.getString(R.string.transit_lunar_phase)
        "$phaseName ${metadata?.current_moon_sign.orEmpty()}".trim()
    }
    "aspect_exact" -> {
        val aspect = metadata?.aspect ?: event_subtype.orTransitPlaceholder()
        "${planet.orTransitPlaceholder()} $aspect"
    }
    else -> event_subtype?.replace("_", " ")?.replaceFirstChar { it.titlecase() }
        ?: context.getString(R.string.transit_event)
}

private fun String?.toTransitDirectionLabel(): String {
    // Any state other than retrograde or direct becomes the placeholder.
    return when (this?.lowercase(Locale.US)) {
        "retrograde" -> "Rx"
        "direct" -> "Dr"
        else -> orTransitPlaceholder()
    }
}

fun aspectSectionTitle(selectedPeriod: Int): String = when (selectedPeriod) {
    1 -> "This Week's aspects"
    2 -> "Next 15 Days' aspects"
    3 -> "Custom aspects"
    else -> "Today's aspects"
}

fun timelineSectionTitle(selectedPeriod: Int): String = when (selectedPeriod) {
    1 -> "This Week"
    2 -> "Next 15 Days"
    3 -> "Custom"
    else -> "Today"
}

/**
 * The text is trimmed, lowercased and given hyphens for spaces, so "Trine " yields
 * "a-trine-light.png" under the fixed base path.
 */
fun aspectIconUrl(aspect: String): String {
    val normalized = aspect.trim().lowercase(Locale.US)
    return "https://cdn.example/dashboard-v2/aspects/a-" + normalized.replace(" ", "-") + "-light.png"
}

private val timelineColors = listOf(
    Color(0xFF24856F),
    Color(0xFF6472F2),
    Color(0xFFF19B20),
    Color(0xFFE45588),
    Color(0xFF8D6BC8),
    Color(0xFFD6AD5B)
)

fun Double?.formatTransitDegree(): String {
    // Locale.US keeps the decimal point a dot, so 5.5 gives "5.50°".
    if (this == null) return "--°"
    return String.format(Locale.US, "%.2f°", this)
}

fun String?.formatTransitMoment(showDate: Boolean): String {
    // Null or unparsable input gives "--".
    val dateTime = toTransitDateTime() ?: return "--"
    val pattern = if (showDate) "dd MMM, HH:mm" else "HH:mm"
    // Month names follow the device locale.
    return dateTime.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
}

fun String?.formatTransitTimelineDate(): String {
    val dateTime = toTransitDateTime() ?: return "--"
    return dateTime.format(DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault()))
}

fun String?.timeUntilTransitMoment(): String {
    val dateTime = toTransitDateTime() ?: return "--"
    // "Now" is taken in the moment's own offset, so both ends share one offset.
    val duration = Duration.between(OffsetDateTime.now(dateTime.offset), dateTime)
    // Past or current moments give an empty string, which differs from the "--" returned for
    // unparsable input.
    if (duration.isNegative || duration.isZero) return ""

    val days = duration.toDays()
    // Hours are the remainder after whole days, so 50 hours gives "2d 2h" and 90 minutes gives
    // "1h". Minutes are dropped.
    val hours = duration.minusDays(days).toHours()
    return buildString {
        if (days > 0) append("${days}d ")
        append("${hours}h")
    }
}
