package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositeElement
import com.sellara.valmevo.theme.CustomThemeColors
import kotlin.ranges.coerceAtLeast

// Content of the hemisphere section: the element bars, then the east/west and north/south cards.
@Composable
internal fun CompositeElementsHemisphereContent(
    elements: List<Triple<CompositeElement, String, Int>>,
    hemisphereCards: List<*>,
    colors: CustomThemeColors,
    chart: CompositeChart
) {
    Column(verticalArrangement = Arrangement.spacedBy(15.dp)) {
        // Element bars, scaled against the largest count
        if (elements.isNotEmpty()) {
            // The floor of 1 keeps the division below from being by zero when every count is 0.
            // All bars then stay empty instead of getting a NaN width.
            val maxCount = elements.maxOf { it.third }.coerceAtLeast(1)
            elements.forEach { (elem, elemName, count) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Fixed label and count widths keep the bars aligned across rows.
                    Text(
                        compositeDisplayText(elemName),
                        modifier = Modifier.width(58.dp),
                        color = colors.textColorLight,
                        fontSize = 14.sp,
                        fontFamily = compositeJosefRegular
                    )
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(7.dp)
                            .background(colors.borderColor, RoundedCornerShape(50))
                    ) {
                        // The fraction is relative to the largest count, so the top element always
                        // fills its track. With counts 6, 3 and 2, the bars fill 1.0, 0.5 and
                        // about 0.33. The colour falls back to the name when the id is null.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(count.toFloat() / maxCount)
                                .background(
                                    compositeElementColor(elem.id ?: elemName),
                                    RoundedCornerShape(50)
                                )
                        )
                    }
                    Text(
                        "$count",
                        modifier = Modifier.width(28.dp),
                        color = colors.textColorLight,
                        fontSize = 12.sp,
                        fontFamily = compositeJosefBold,
                        textAlign = TextAlign.End
                    )
                }
            }
        }

        // Hemisphere
        if (elements.isNotEmpty() && hemisphereCards.isNotEmpty()) {
            // The divider appears only when both sections render.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colors.dividerColor)
            )
        }
        // Only the emptiness of hemisphereCards is read. The card contents come from
        // chart.hemisphere.
        if (hemisphereCards.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A card is dropped only when it has neither a name nor a count. A count with a
                // blank name still shows a card.
                chart.hemisphere?.east_west
                    ?.takeUnless { it.name.isNullOrBlank() && it.count == null }
                    ?.let {
                        // Equal weights split the row evenly. If only one card renders, it takes
                        // the full width.
                        HemisphereCard(
                            "EAST / WEST",
                            it.name,
                            it.count,
                            colors,
                            Modifier.weight(1f)
                        )
                    }
                chart.hemisphere?.north_south
                    ?.takeUnless { it.name.isNullOrBlank() && it.count == null }
                    ?.let {
                        HemisphereCard(
                            "NORTH / SOUTH",
                            it.name,
                            it.count,
                            colors,
                            Modifier.weight(1f)
                        )
                    }
            }
        }
    }
}
