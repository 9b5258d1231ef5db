/*
 * Compose building blocks for the composite love chart screens, all drawn with the caller's
 * CustomThemeColors and the gold accent. The preview sections (power ranking, planets, aspects)
 * show up to PreviewCount rows and end in a ViewAllRow that hands navigation back to the caller.
 * The full-list section shows every ranked planet. Shared model fields are nullable, so each
 * section filters or falls back before drawing: planets without an id, houses without a number and
 * blank strength or challenge lines are dropped. Row taps only report an id or model object
 * through callbacks and never navigate themselves.
 */
package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeAspect
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositeChartType
import com.sellara.valmevo.love.composite.model.CompositeHemisphereSide
import com.sellara.valmevo.love.composite.model.CompositeHouse
import com.sellara.valmevo.love.composite.model.CompositePlanetPower
import com.sellara.valmevo.love.composite.model.CompositeResponse
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

/** Rows shown by the preview sections before "View all". */
private const val PreviewCount = 5

/** Three tabs: the composite chart and each partner's own chart. */
@Composable
fun CompositeChartSelector(
    selected: CompositeChartType,
    primaryName: String,
    secondaryName: String,
    colors: CustomThemeColors,
    onSelected: (CompositeChartType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The three tabs share the width equally. The selected one gets a gold fill with
    // background-coloured bold text, and a tap reports its type.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(24.dp))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The partner tabs use the names passed in. maxLines = 1 keeps a long name from growing
        // its tab.
        listOf(
            CompositeChartType.COMPOSITE to "Composite",
            CompositeChartType.PRIMARY to primaryName,
            CompositeChartType.SECONDARY to secondaryName,
        ).forEach { (type, label) ->
            val isSelected = type == selected
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (isSelected) CompositeGold else colors.cardBackgroundColor)
                    .clickable { onSelected(type) }
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (isSelected) colors.backgroundColor else colors.textColor,
                    fontSize = 14.sp,
                    maxLines = 1,
                    fontFamily = if (isSelected) CompositeJosefBold else CompositeJosefRegular,
                )
            }
        }
    }
}

@Composable
fun CompositeWheelSection(chart: CompositeChart, colors: CustomThemeColors, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel(text = "Chart wheel", colors = colors)
        Spacer(Modifier.height(16.dp))
        CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth(), contentPadding = 8.dp) {
            // aspectRatio(1f) keeps the wheel square at the card's width.
            CompositeWheel2(chart = chart, colors = colors, modifier = Modifier.fillMaxWidth().aspectRatio(1f))
        }
    }
}

/** The strongest planets first; [onDetail] opens the full ranking when given. */
@Composable
fun CompositePowerRankingSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    onPlanetClick: (String) -> Unit,
    onDetail: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Ordered by CompositeAllPowerRankingComparator. A chart without planet_strength gives an
    // empty ranking and an empty card.
    val ranked = chart.planet_strength?.planets.orEmpty()
        .sortedWith(CompositeAllPowerRankingComparator<CompositePlanetPower>())
    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel(text = "Power ranking", colors = colors)
        Spacer(Modifier.height(16.dp))
        CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth(), contentPadding = 0.dp) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                // The View all row appears only when onDetail is given.
                ranked.take(PreviewCount).forEach { PowerRow(it, colors, onPlanetClick) }
                onDetail?.let { ViewAllRow(colors, it) }
            }
        }
    }
}

/** Every planet of the ranking, for the power ranking screen. */
@Composable
fun CompositeAllPowerRankingContent(
    chart: CompositeChart,
    colors: CustomThemeColors,
    onPlanetClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the same comparator as the preview, so the full list begins with the same rows.
    val ranked = chart.planet_strength?.planets.orEmpty()
        .sortedWith(CompositeAllPowerRankingComparator<CompositePlanetPower>())
    Column(modifier = modifier.fillMaxWidth()) {
        // The summary line shows only when planet_strength exists. With neither strongest nor
        // weakest planet it is empty text, and the spacer still follows.
        chart.planet_strength?.let { strength ->
            Text(
                text = listOfNotNull(
                    strength.strongest_planet?.let { "Strongest: ${compositeDisplayText(it)}" },
                    strength.weakest_planet?.let { "Weakest: ${compositeDisplayText(it)}" },
                ).joinToString(" · "),
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = CompositeJosefRegular,
            )
            Spacer(Modifier.height(12.dp))
        }
        CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth(), contentPadding = 0.dp) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                // Every ranked planet shows here, without the preview limit.
                ranked.forEach { PowerRow(it, colors, onPlanetClick) }
            }
        }
    }
}

@Composable
private fun PowerRow(power: CompositePlanetPower, colors: CustomThemeColors, onPlanetClick: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = power.planet_id != null) { power.planet_id?.let(onPlanetClick) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A rank of 3 shows as "#3", and a missing rank shows as a dash.
        Text(power.rank?.let { "#$it" } ?: "–", color = CompositeGold, fontSize = 14.sp,
            fontFamily = CompositeJosefBold, modifier = Modifier.width(36.dp))
        Text(compositePlanetGlyph(power.planet_id), color = colors.textColor, fontSize = 18.sp,
            modifier = Modifier.width(28.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(compositeDisplayText(power.name ?: power.planet_id), color = colors.textColor, fontSize = 15.sp,
                fontFamily = CompositeJosefBold)
            power.essential_dignity?.takeIf { it.isNotBlank() }?.let {
                Text(compositeDisplayText(it), color = colors.textColorLight, fontSize = 12.sp, fontFamily = CompositeJosefRegular)
            }
        }
        // Percent wins over total power: 72.4 gives "72%", otherwise 3.456 gives "3.5". With
        // neither value the text is empty. Locale.US keeps the decimal point a dot.
        Text(
            power.percent?.let { String.format(Locale.US, "%.0f%%", it) }
                ?: power.total_power?.let { String.format(Locale.US, "%.1f", it) }.orEmpty(),
            color = colors.textColor, fontSize = 14.sp, fontFamily = CompositeJosefBold,
        )
    }
}

/**
 * The first planets of the chart; [showFooter] marks retrograde planets and explains the mark
 * (a partner's own chart has retrogrades, the midpoint chart has none).
 */
@Composable
fun CompositePlanetListSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    showFooter: Boolean,
    onPlanetClick: (String) -> Unit,
    onDetail: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Planets without an id are dropped before the preview takes its first five.
    val planets = chart.planets.orEmpty().filter { !it.planet_id.isNullOrBlank() }
    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel(text = "Planets", colors = colors)
        Spacer(Modifier.height(16.dp))
        CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth(), contentPadding = 0.dp) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                planets.take(PreviewCount).forEach { planet ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { planet.planet_id?.let(onPlanetClick) }
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(compositePlanetGlyph(planet.planet_id), color = compositeElementColor(planet.element),
                            fontSize = 20.sp, modifier = Modifier.width(32.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(compositeDisplayText(planet.name ?: planet.planet_id), color = colors.textColor,
                                fontSize = 15.sp, fontFamily = CompositeJosefBold)
                            // Missing parts are left out of the subtitle, leaving only the present
                            // ones joined by " · ". The retrograde mark needs both showFooter and
                            // an is_retro of true.
                            Text(
                                listOfNotNull(
                                    planet.sign?.let(::compositeDisplayText),
                                    planet.full_degree?.let(::compositeFullDegreeMinutes),
                                    planet.house?.let { "House $it" },
                                    if (showFooter && planet.is_retro == true) "℞" else null,
                                ).joinToString(" · "),
                                color = colors.textColorLight, fontSize = 12.sp, fontFamily = CompositeJosefRegular,
                            )
                        }
                    }
                }
                // Always present here, unlike the ranking preview.
                ViewAllRow(colors, onDetail)
            }
        }
        // The footer note appears only for the charts that show the retrograde mark.
        if (showFooter) {
            Spacer(Modifier.height(8.dp))
            Text("℞ marks a planet that was retrograde at birth.", color = colors.textColorLight,
                fontSize = 12.sp, fontFamily = CompositeJosefRegular)
        }
    }
}

/** The strongest aspects first. */
@Composable
fun CompositeAspectPreviewSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    onAspectClick: (CompositeAspect) -> Unit,
    onDetail: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A missing strength counts as -1.0, so it sorts after every aspect whose strength is above
    // -1. The stable sort keeps the original order among equal strengths.
    val aspects = chart.aspects.orEmpty().sortedByDescending { it.strength ?: -1.0 }
    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel(text = "Aspects", colors = colors)
        Spacer(Modifier.height(16.dp))
        CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth(), contentPadding = 0.dp) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                aspects.take(PreviewCount).forEach { aspect ->
                    CompositeAdvancedAspectRow(aspect, colors, { onAspectClick(aspect) })
                }
                ViewAllRow(colors, onDetail)
            }
        }
    }
}

/** One aspect: both planets with the aspect between them, its orb and strength. */
@Composable
fun CompositeAdvancedAspectRow(aspect: CompositeAspect, colors: CustomThemeColors, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The three parts are joined with two spaces, and any part that comes out blank is
            // dropped.
            Text(
                listOf(
                    compositePlanetGlyph(aspect.aspecting_planet_id) + " " + compositeDisplayText(aspect.aspecting_planet),
                    compositeDisplayText(aspect.type),
                    compositePlanetGlyph(aspect.aspected_planet_id) + " " + compositeDisplayText(aspect.aspected_planet),
                ).filter { it.isNotBlank() }.joinToString("  "),
                color = colors.textColor, fontSize = 15.sp, fontFamily = CompositeJosefBold,
            )
            // The orb has two decimals, so 1.5 shows as "Orb 1.50°".
            aspect.orb?.let {
                Text("Orb ${String.format(Locale.US, "%.2f", it)}°", color = colors.textColorLight,
                    fontSize = 12.sp, fontFamily = CompositeJosefRegular)
            }
        }
        // The strength has no decimals and a percent sign, so 84.6 shows as "85%". Without a
        // strength the right side is empty.
        aspect.strength?.let {
            Text(String.format(Locale.US, "%.0f%%", it), color = CompositeGold, fontSize = 14.sp, fontFamily = CompositeJosefBold)
        }
    }
}

/** The twelve house cusps, three to a row. */
@Composable
fun CompositeHousesSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    onHouseClick: (CompositeHouse) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Houses without a number are dropped, and the rest are ordered by number.
    val houses = chart.houses.orEmpty().filter { it.house != null }.sortedBy { it.house }
    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel(text = "Houses", colors = colors)
        Spacer(Modifier.height(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // chunked(3) splits twelve houses into four full rows. Ten houses give three full rows
            // and one row with a single house.
            houses.chunked(3).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    row.forEach { house ->
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .background(colors.cardBackgroundColor)
                                .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
                                .clickable { onHouseClick(house) }
                                .padding(10.dp),
                        ) {
                            Text("House ${house.house}", color = colors.textColor, fontSize = 14.sp, fontFamily = CompositeJosefBold)
                            Text(
                                listOfNotNull(
                                    house.sign?.let(::compositeDisplayText),
                                    house.degree?.let(::compositeFullDegreeMinutes),
                                ).joinToString(" · "),
                                color = colors.textColorLight, fontSize = 12.sp, fontFamily = CompositeJosefRegular,
                            )
                        }
                    }
                    // Spacers fill the missing cells of a short last row, so its cards keep a
                    // third of the width. One house gets two spacers.
                    repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

/** The relationship's strengths and challenges from the interpretation. */
@Composable
fun CompositeStrengthChallengeSection(
    response: CompositeResponse,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Strengths come before challenges. Each list drops null and blank lines.
        listOf(
            "Strengths" to response.strengths.orEmpty(),
            "Challenges" to response.challenges.orEmpty(),
        ).forEach { (title, items) ->
            val lines = items.filterNotNull().filter { it.isNotBlank() }
            // Works as a continue: a section with no lines draws nothing, including its label and
            // spacer.
            if (lines.isEmpty()) return@forEach
            CompositeSectionLabel(text = title, colors = colors)
            Spacer(Modifier.height(12.dp))
            CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    lines.forEach {
                        // Each line is trimmed before the bullet is added.
                        Text("•  ${it.trim()}", color = colors.textColor, fontSize = 15.sp, fontFamily = CompositeJosefRegular)
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/** One element's count as a bar; the dominant element is drawn in its colour at full strength. */
@Composable
fun CompositeElementBar(name: String, count: Int, dominant: Boolean, colors: CustomThemeColors) {
    val color = compositeElementColor(name)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(compositeDisplayText(name), color = colors.textColor, fontSize = 14.sp,
            fontFamily = if (dominant) CompositeJosefBold else CompositeJosefRegular, modifier = Modifier.width(64.dp))
        Box(
            modifier = Modifier
                .weight(1f)
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(colors.borderColor)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth((count.coerceIn(0, 10)) / 10f)
                    .height(8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(if (dominant) color else color.copy(alpha = 0.55f))
            )
        }
        // The number shows the raw count, even when the bar was clamped.
        Text("$count", color = colors.textColor, fontSize = 14.sp, fontFamily = CompositeJosefBold,
            modifier = Modifier.padding(start = 10.dp))
    }
}

/** One hemisphere side: its name and how many planets lie in it. */
@Composable
fun CompositeHemisphereRow(side: CompositeHemisphereSide, colors: CustomThemeColors, showHeader: Boolean) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // The header appears only when the caller asks for it.
        if (showHeader) {
            Text("Hemisphere", color = colors.textColorLight, fontSize = 12.sp, fontFamily = CompositeJosefRegular)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(compositeDisplayText(side.name), color = colors.textColor, fontSize = 15.sp, fontFamily = CompositeJosefBold)
            // Without a count, only the side's name is shown.
            side.count?.let {
                Text("$it planets", color = colors.textColorLight, fontSize = 14.sp, fontFamily = CompositeJosefRegular)
            }
        }
    }
}

@Composable
private fun ViewAllRow(colors: CustomThemeColors, onClick: () -> Unit) {
    // The whole row is the tap target, with the label pushed to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("View all", color = CompositeGold, fontSize = 14.sp, fontFamily = CompositeJosefBold)
        Spacer(Modifier.size(4.dp))
        Text("›", color = CompositeGold, fontSize = 16.sp, fontFamily = CompositeJosefBold)
    }
}
