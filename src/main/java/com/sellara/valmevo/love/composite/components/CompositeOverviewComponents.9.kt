package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

// Draws the advanced shape section of a composite chart: the shape and rhythm
// label, plus cards for the chart shape and the moon phase when they have data.

@Composable
fun CompositeAdvancedShapeSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    val shape = chart.chart_shape
    val moon = chart.moon_phase

    // A null handle counts as an empty list. Blank names and blank handle entries alone do not
    // make the card appear.
    val hasShape = shape != null &&
        (!shape.shape.isNullOrBlank() ||
            !shape.leading_planet.isNullOrBlank() ||
            (shape.handle ?: emptyList()).any { it.isNotBlank() })

    // A non-null illumination counts as data even when it is 0, so a new-moon card with no name
    // still shows.
    val hasMoon = moon != null &&
        (!moon.moon_phase_name.isNullOrBlank() ||
            !moon.moon_phase_description.isNullOrBlank() ||
            moon.illumination_percent != null)

    // Returning here keeps an empty "Shape & rhythm" heading from being drawn.
    if (!hasShape && !hasMoon) return

    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel("Shape & rhythm", colors)
        Spacer(Modifier.height(12.dp))

        // IntrinsicSize.Max plus fillMaxHeight on each card makes both cards as tall as the taller
        // one, so they line up when their text lengths differ.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            if (hasShape) {
                CompositeCard(
                    colors = colors,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                ) {
                    Column {
                        AdvancedStatLabel("Chart shape", colors)
                        // The blank check runs after compositeDisplayText, so a conversion that
                        // comes back blank shows no title.
                        shape?.shape?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }?.let {
                            Text(
                                text = it,
                                color = colors.textColor,
                                fontSize = 18.sp,
                                fontFamily = compositeJosefBold,
                            )
                        }
                        val detail = buildList {
                            shape?.leading_planet?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }?.let {
                                add("Led by $it")
                            }
                            // Blank handle entries are dropped. For example, ["Mars", " "] becomes
                            // "Handle: Mars".
                            shape?.handle?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let {
                                add("Handle: ${it.joinToString(", ")}")
                            }
                        }
                        // With no details the secondary line is left out rather than drawn empty.
                        if (detail.isNotEmpty()) {
                            Text(
                                text = detail.joinToString(" · "),
                                color = colors.textColorLight,
                                fontSize = 12.sp,
                                fontFamily = compositeJosefRegular,
                            )
                        }
                    }
                }
            }
            if (hasMoon) {
                CompositeCard(
                    colors = colors,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                ) {
                    Column {
                        AdvancedStatLabel("Moon phase", colors)
                        moon?.moon_phase_name?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }?.let {
                            Text(
                                text = it,
                                color = colors.textColor,
                                fontSize = 18.sp,
                                fontFamily = compositeJosefBold,
                            )
                        }
                        val detail = buildList {
                            moon?.illumination_percent?.let {
                                // Locale.US keeps the decimal point whatever the device locale.
                                // For example, 87.46 shows as "87.5%" and 0.0 shows as "0.0%".
                                add("%.1f%%".format(Locale.US, it))
                            }
                            moon?.moon_phase_description
                                ?.takeIf { it.isNotBlank() }
                                ?.let { add(it) }
                        }
                        if (detail.isNotEmpty()) {
                            Text(
                                text = detail.joinToString(" · "),
                                color = colors.textColorLight,
                                fontSize = 12.sp,
                                fontFamily = compositeJosefRegular,
                            )
                        }
                    }
                }
            }
        }
    }
}
