package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.theme.CustomThemeColors

// Draws the elements and hemisphere section of the composite overview; draws nothing
// when the chart has neither usable elements nor hemisphere sides.
@Composable
fun CompositeElementsHemisphereSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    // Entries without a non-blank name or a count are dropped here, so every bar has a label, a
    // number and a key.
    val elements = chart.elements?.elements.orEmpty().mapNotNull { elem ->
        val name = elem.name?.takeIf { !it.isNullOrBlank() } ?: return@mapNotNull null
        val count = elem.count ?: return@mapNotNull null
        Triple(elem, name, count)
    }
    val hemisphere = chart.hemisphere
    // A side is kept if it has either a non-blank name or a count; it does not need both.
    val eastWest = hemisphere?.east_west?.takeIf { side -> side.name.isNullOrBlank().not() || side.count != null }
    val northSouth = hemisphere?.north_south?.takeIf { side -> !side.name.isNullOrBlank() || side.count != null }
    val sides = listOfNotNull(eastWest, northSouth)
    // Returns before emitting anything, including the section label, when neither list has
    // content.
    if (elements.isEmpty() && sides.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CompositeSectionLabel(
            text = "Elements & hemisphere",
            colors = colors
        )
        Spacer(Modifier.height(16.dp))
        CompositeCard(colors = colors, modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                if (elements.isNotEmpty()) {
                    Text(
                        text = "Element distribution",
                        style = MaterialTheme.typography.labelMedium,
                        color = colors.primary.copy(alpha = 0.9f)
                    )
                    Spacer(Modifier.height(4.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        elements.forEach { (elem, name, count) ->
                            key(name) {
                                // A missing dominant flag is treated as not dominant.
                                CompositeElementBar(
                                    name = name,
                                    count = count,
                                    dominant = elem.dominant ?: false,
                                    colors = colors
                                )
                            }
                        }
                    }
                    // The description sits inside this check, so it is never shown without a
                    // non-blank dominant label.
                    val dominantLabel = chart.elements?.dominant?.takeIf { !it.isBlank() }?.trim()
                    if (dominantLabel != null) {
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = "Dominant: $dominantLabel",
                            style = MaterialTheme.typography.labelLarge,
                            color = colors.primary,
                            fontWeight = FontWeight.Medium
                        )
                        chart.elements?.description?.takeIf { !it.isBlank() }?.let { desc ->
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = desc.trim(),
                                style = MaterialTheme.typography.bodyMedium,
                                color = colors.onSurface
                            )
                        }
                    }
                }
                if (sides.isNotEmpty()) {
                    // The divider appears only when the element block is above it, so a
                    // hemisphere-only card starts with its heading.
                    if (elements.isNotEmpty()) {
                        HorizontalDivider(color = colors.primary.copy(alpha = 0.12f))
                        Spacer(Modifier.height(4.dp))
                    }
                    Text(
                        text = "Hemisphere balance",
                        style = MaterialTheme.typography.labelMedium,
                        color = colors.primary.copy(alpha = 0.9f)
                    )
                    Spacer(Modifier.height(4.dp))
                    sides.forEachIndexed { index, side ->
                        key("hemisphere_section_${side.name}") {
                            // The divider goes between rows only, never above the first side.
                            if (index > 0) HorizontalDivider(color = colors.primary.copy(alpha = 0.1f))
                            CompositeHemisphereRow(side = side, colors = colors, showHeader = false)
                        }
                    }
                    val interp = chart.hemisphere_interpretation
                    // The interpretation is shown only when the hemisphere block is drawn, so it
                    // depends on at least one usable side.
                    if (!interp.isNullOrBlank()) {
                        Spacer(Modifier.height(12.dp))
                        // Line height is 8% above bodyMedium's own, so a 20sp line height becomes
                        // 21.6sp.
                        Text(
                            text = interp.trim(),
                            style = MaterialTheme.typography.bodyMedium,
                            color = colors.onSurface.copy(alpha = 0.9f),
                            lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 1.08f
                        )
                    }
                }
            }
        }
    }
}
