/*
 * Renders three scrollable detail views for a composite chart: one planet's profile, a list of all
 * planets and a list of all aspects. Each public composable first drops entries with nothing
 * displayable and sorts the rest, then draws them inside a CompositeCard with 1dp dividers between
 * rows. Taps are not handled here; they go back to the caller through the onPlanetClick or
 * onAspectClick callbacks. The planet view looks up the planet's power entry by planet_id. It then
 * passes that entry to the private fact grid and power-breakdown helpers, with the chart type
 * deciding which parts appear.
 */
package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.love.composite.model.CompositeAspect
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositeChartType
import com.sellara.valmevo.love.composite.model.CompositePlanet
import com.sellara.valmevo.love.composite.model.CompositePlanetPower
import com.sellara.valmevo.theme.CustomThemeColors

import java.util.Locale

/**
 * Shows one planet's header, its fact grid, a power breakdown shown only for COMPOSITE charts, and
 * every aspect touching the planet. Each aspect row calls onAspectClick with that aspect.
 */
@Composable
fun CompositePlanetDetailContent(
    chart: CompositeChart,
    chartType: CompositeChartType,
    planet: CompositePlanet,
    colors: CustomThemeColors,
    onAspectClick: (CompositeAspect) -> Unit,
) {
    // Null when planet_strength or its planets list is missing, or when no entry has this planet's
    // planet_id.
    val planetPower = chart.planet_strength?.planets?.firstOrNull { it.planet_id == planet.planet_id }
    // A missing aspects list counts as empty. An aspect matches when the planet is on either side.
    // The sort puts aspects that have a strength first (true sorts above false), then orders them
    // by strength from highest down. For example, strengths 3.2, null, 7.5 become 7.5, 3.2, null.
    // sortedWith is stable, so ties keep their input order.
    val relatedAspects = (chart.aspects ?: emptyList()).filter {
        it.aspecting_planet_id == planet.planet_id || it.aspected_planet_id == planet.planet_id
    }.filter {
        // Drop aspects that carry nothing to display
        !it.aspecting_planet.isNullOrBlank() || !it.aspected_planet.isNullOrBlank() ||
            !it.type.isNullOrBlank() || it.orb != null || it.strength != null
    }.sortedWith(
        compareByDescending<CompositeAspect> { it.strength != null }
            .thenByDescending { it.strength }
    )
    // True for every chart type except COMPOSITE. It gates the retrograde marker and the speed and
    // dignity facts.
    val isNatal = chartType != CompositeChartType.COMPOSITE

    // Padding comes after verticalScroll, so it sits inside the scrolled content. The 42dp bottom
    // padding is therefore reached only at the end of the scroll.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 42.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The glyph tile and its spacer are both skipped when planet_id is null or blank, so
            // the name column then starts flush left.
            if (!planet.planet_id.isNullOrBlank()) {
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .background(colors.cardBackgroundColor, RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = compositePlanetGlyph(planet.planet_id),
                        color = compositeElementColor(planet.element),
                        fontSize = 30.sp,
                        fontFamily = CompositeJosefBold,
                    )
                }
                Spacer(Modifier.width(14.dp))
            }
            Column {
                // The name is hidden when compositeDisplayText returns blank. " ℞" is appended
                // only when the chart is not COMPOSITE and is_retro is exactly true; null counts
                // as not retrograde.
                planet.name?.let(::compositeDisplayText)?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        text = "${it}${if (isNatal && planet.is_retro == true) " ℞" else ""}",
                        color = colors.textColor,
                        fontSize = 20.sp,
                        fontFamily = CompositeJosefBold,
                    )
                }
                // Null or blank parts are dropped and the rest are joined with " · ". For example,
                // a sign, house 5 and a null element give "<sign> · House 5". House has no blank
                // check, so any Int value is shown.
                val subtitle = listOfNotNull(
                    planet.sign?.let(::compositeDisplayText)?.takeIf { it.isNotBlank() },
                    planet.house?.let { "House $it" },
                    planet.element?.let(::compositeDisplayText)?.takeIf { it.isNotBlank() },
                ).joinToString(" · ")
                // When all three parts are missing the joined string is empty and no subtitle Text
                // is composed.
                if (subtitle.isNotBlank()) {
                    Text(
                        text = subtitle,
                        color = colors.textColorLight,
                        fontSize = 12.sp,
                        fontFamily = CompositeJosefRegular,
                    )
                }
            }
        }

        Spacer(Modifier.height(18.dp))
        // isNatal and the last argument carry the same value here. Speed and dignity therefore
        // appear only for non-composite charts.
        PlanetFactGrid(planet, planetPower, isNatal, colors, chartType != CompositeChartType.COMPOSITE)

        // The `== true` check makes planetPower known to be non-null inside the block. The section
        // needs a COMPOSITE chart and at least one non-null breakdown value.
        if (chartType == CompositeChartType.COMPOSITE && planetPower?.hasBreakdownContent() == true) {
            Spacer(Modifier.height(18.dp))
            CompositeSectionLabel("Power breakdown", colors)
            Spacer(Modifier.height(12.dp))
            CompositeCard(colors, Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each row returns early on a null value, so the card can show fewer than four
                    // bars.
                    PowerBreakdownRow(
                        "Placement power",
                        planetPower.placement_power,
                        CompositeGold,
                        colors,
                    )
                    PowerBreakdownRow("Aspect power", planetPower.aspect_power, CompositeGold, colors)
                    PowerBreakdownRow(
                        "Total power",
                        planetPower.total_power,
                        colors.textColor,
                        colors,
                    )
                    // Passing true formats the value with a trailing "%".
                    PowerBreakdownRow(
                        "Share of chart",
                        planetPower.percent,
                        CompositeFire,
                        colors,
                        true,
                    )
                }
            }
        }

        // The whole section, label included, is omitted when no aspect survives the filters.
        if (relatedAspects.isNotEmpty()) {
            Spacer(Modifier.height(18.dp))
            // With a displayable name and 3 aspects this reads "Aspects involving <name> (3)";
            // without a name it reads "Aspects (3)".
            val sectionTitle = buildString {
                append("Aspects")
                planet.name?.let(::compositeDisplayText)?.takeIf { it.isNotBlank() }?.let { append(" involving $it") }
                append(" (${relatedAspects.size})")
            }
            CompositeSectionLabel(sectionTitle, colors)
            Spacer(Modifier.height(12.dp))
            CompositeCard(colors, Modifier.fillMaxWidth(), 0.dp) {
                Column(modifier = Modifier.padding(vertical = 16.dp)) {
                    relatedAspects.forEachIndexed { index, aspect ->
                        CompositeAdvancedAspectRow(aspect, colors, { onAspectClick(aspect) })
                        // Dividers go only between rows, never after the last one. They are inset
                        // 16dp on each side.
                        if (index != relatedAspects.lastIndex) {
                            Spacer(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp)
                                    .height(1.dp)
                                    .background(colors.dividerColor),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lists every displayable planet in a scrolling card, ordered by house and then by full degree.
 * Nothing is composed when the filtered list is empty.
 */
@Composable
fun CompositeAllPlanetsContent(
    planets: List<CompositePlanet>,
    chartType: CompositeChartType,
    colors: CustomThemeColors,
    onPlanetClick: (CompositePlanet) -> Unit,
) {
    // A planet is kept if any of name, planet_id, sign, full_degree or house is present. A null
    // house or degree is replaced by MAX_VALUE so it sorts last. For example, (house 2, 40.0),
    // (null, 10.0), (2, 15.5) sort to (2, 15.5), (2, 40.0), (null, 10.0).
    val sortedPlanets = planets.filter {
        // Drop planets that carry nothing to display
        !it.name.isNullOrBlank() || !it.planet_id.isNullOrBlank() || !it.sign.isNullOrBlank() ||
            it.full_degree != null || it.house != null
    }.sortedWith(
        compareBy<CompositePlanet> { it.house ?: Int.MAX_VALUE }
            .thenBy { it.full_degree ?: Double.MAX_VALUE }
    )
    if (sortedPlanets.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 42.dp),
    ) {
        CompositeCard(colors, Modifier.fillMaxWidth(), 0.dp) {
            Column(modifier = Modifier.padding(vertical = 16.dp)) {
                sortedPlanets.forEachIndexed { index, planet ->
                    CompositeAllPlanetsRow(planet, colors, chartType != CompositeChartType.COMPOSITE) {
                        onPlanetClick(planet)
                    }
                    if (index != sortedPlanets.lastIndex) {
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .height(1.dp)
                                .background(colors.dividerColor),
                        )
                    }
                }
            }
        }
    }
}

/**
 * One tappable planet row made of an optional glyph tile, a name with a detail line, and a
 * trailing chevron.
 */
@Composable
private fun CompositeAllPlanetsRow(
    planet: CompositePlanet,
    colors: CustomThemeColors,
    showRetrograde: Boolean,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!planet.planet_id.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(colors.backgroundColor, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = compositePlanetGlyph(planet.planet_id),
                    color = compositeElementColor(planet.element),
                    fontSize = 22.sp,
                    fontFamily = CompositeJosefBold,
                )
            }
            Spacer(Modifier.width(10.dp))
        }
        // weight(1f) gives the text column all remaining width, which keeps the chevron pinned to
        // the right edge.
        Column(modifier = Modifier.weight(1f)) {
            planet.name?.let(::compositeDisplayText)?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = colors.textColor, fontSize = 16.sp, fontFamily = CompositeJosefBold)
            }
            // Present parts are joined with " · ". For example, house 7 with is_retro true on a
            // non-composite chart, and no sign or degree, gives "House 7 · ℞". The degree text
            // comes from compositeFullDegreeMinutes.
            val detail = buildList {
                planet.sign?.let(::compositeDisplayText)?.takeIf { it.isNotBlank() }?.let(::add)
                planet.full_degree?.let { add(compositeFullDegreeMinutes(it)) }
                planet.house?.let { add("House $it") }
                if (showRetrograde && planet.is_retro == true) add("℞")
            }.joinToString(" · ")
            if (detail.isNotBlank()) {
                Text(detail, color = colors.textColorLight, fontSize = 12.sp, fontFamily = CompositeJosefRegular)
            }
        }
        Text("›", color = colors.textColorLight, fontSize = 18.sp, fontFamily = CompositeJosefRegular)
    }
}

/**
 * Collects label/value facts and lays them out as a grid of tiles, two per row. Nothing is drawn
 * when no fact applies.
 */
@Composable
private fun PlanetFactGrid(
    planet: CompositePlanet,
    planetPower: CompositePlanetPower?,
    isNatal: Boolean,
    colors: CustomThemeColors,
    includeSingleChartDetails: Boolean,
) {
    val facts = buildList {
        // Uses Double's default string form, so 123.45 shows as "123.45°" with no rounding.
        planet.full_degree?.let { add("Full degree" to "${it}°") }
        if (includeSingleChartDetails && isNatal) {
            // Locale.US keeps a dot as the decimal separator on every device. For example, 0.98561
            // becomes "0.9856°/day".
            planet.speed?.let { add("Speed" to String.format(Locale.US, "%.4f°/day", it)) }
            // A dignity of "none", in any letter case, is skipped before display conversion, and a
            // blank result is skipped after it.
            planetPower?.essential_dignity
                ?.takeIf { !it.equals("none", ignoreCase = true) }
                ?.let(::compositeDisplayText)
                ?.takeIf { it.isNotBlank() }
                ?.let { add("Dignity" to it) }
        }
    }
    if (facts.isEmpty()) return

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // chunked(2) splits three facts into rows of sizes 2 and 1. The lone tile is balanced by
        // the spacer below so it keeps half the width.
        facts.chunked(2).forEach { pair ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                pair.forEach { (label, value) ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .background(colors.cardBackgroundColor, RoundedCornerShape(16.dp))
                            .padding(horizontal = 12.dp, vertical = 11.dp),
                    ) {
                        // Uppercasing with Locale.US keeps the label casing the same whatever the
                        // device locale.
                        Text(
                            label.uppercase(Locale.US),
                            color = colors.textColorLight,
                            fontSize = 12.sp,
                            fontFamily = CompositeJosefBold,
                        )
                        Text(value, color = colors.textColor, fontSize = 16.sp, fontFamily = CompositeJosefBold)
                    }
                }
                if (pair.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Shows a labelled value above a horizontal bar. A null value draws nothing, which lets callers
 * pass optional fields directly.
 */
@Composable
private fun PowerBreakdownRow(
    label: String,
    value: Double?,
    color: Color,
    colors: CustomThemeColors,
    isPercent: Boolean = false,
) {
    if (value == null) return
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(label, color = colors.textColorLight, fontSize = 12.sp, fontFamily = CompositeJosefRegular)
            Text(
                String.format(Locale.US, if (isPercent) "%.1f%%" else "%.1f", value),
                color = colors.textColorLight,
                fontSize = 12.sp,
                fontFamily = CompositeJosefBold,
            )
        }
        Spacer(Modifier.height(4.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .background(colors.borderColor, RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The fill fraction is value / 100 clamped to 0..1, and this scaling applies to
            // non-percent values too. For example, 42.66 fills 0.4266 of the track, 250 fills all
            // of it, and a negative value fills none.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth((value / 100.0).coerceIn(0.0, 1.0).toFloat())
                    .background(color, RoundedCornerShape(5.dp)),
            )
        }
    }
}

/**
 * Lists all displayable aspects using the same filter and strength ordering as the planet view.
 * Nothing is composed when none remain.
 */
@Composable
fun CompositeAllAspectsContent(
    aspects: List<CompositeAspect>,
    colors: CustomThemeColors,
    onAspectClick: (CompositeAspect) -> Unit,
) {
    val sorted = aspects.filter {
        // Drop aspects that carry nothing to display
        !it.aspecting_planet.isNullOrBlank() || !it.aspected_planet.isNullOrBlank() ||
            !it.type.isNullOrBlank() || it.orb != null || it.strength != null
    }.sortedWith(
        compareByDescending<CompositeAspect> { it.strength != null }
            .thenByDescending { it.strength }
    )
    if (sorted.isEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 42.dp),
    ) {
        CompositeCard(colors, Modifier.fillMaxWidth(), 0.dp) {
            Column(modifier = Modifier.padding(vertical = 16.dp)) {
                sorted.forEachIndexed { index, aspect ->
                    CompositeAdvancedAspectRow(aspect, colors, { onAspectClick(aspect) })
                    if (index != sorted.lastIndex) {
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .height(1.dp)
                                .background(colors.dividerColor),
                        )
                    }
                }
            }
        }
    }
}

/**
 * True when at least one of the four breakdown values is non-null. It decides whether the power
 * breakdown section is shown at all.
 */
private fun CompositePlanetPower.hasBreakdownContent(): Boolean =
    placement_power != null ||
        aspect_power != null ||
        total_power != null ||
        percent != null
