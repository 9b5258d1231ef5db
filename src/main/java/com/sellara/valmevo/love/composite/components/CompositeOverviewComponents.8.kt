package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.theme.CustomThemeColors

// Lists the aspect patterns of the chart, or a notice when none were detected.
// Shows nothing when the chart carries no pattern list at all.
@Composable
fun CompositeAdvancedPatternSection(
    chart: CompositeChart,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    // A null pattern list returns before anything is drawn, label included. An empty list still
    // shows the label and the notice card below.
    val patterns = chart.aspect_patterns ?: return

    Column(modifier = modifier.fillMaxWidth()) {
        CompositeSectionLabel("Aspect patterns", colors)
        Spacer(modifier = Modifier.height(12.dp))

        if (patterns.isEmpty()) {
            CompositeCard(
                colors = colors,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = "No major aspect patterns detected in this chart.",
                    color = colors.textColorLight,
                    fontSize = 14.sp,
                    fontFamily = compositeJosefRegular,
                )
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                patterns.forEach { pattern ->
                    val subtitle = listOfNotNull(
                        pattern.sign?.takeIf { it.isNotBlank() }?.compositeDisplayText(),
                        pattern.house.takeIf { it != null }?.let { "House $it" },
                    ).joinToString(" · ")

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = compositeGoldSoft,
                                shape = RoundedCornerShape(16.dp),
                            )
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                    ) {
                        // Blank parts are dropped before joining, so no separator dangles. With a
                        // blank sign and no house the subtitle is "", and the heading is the type
                        // alone. With sign Leo and house 5 it reads "<type> · Leo · House 5".
                        Text(
                            text = listOf(pattern.type.compositeDisplayText(), subtitle)
                                .filter { it.isNotBlank() }
                                .joinToString(" · "),
                            color = compositeHighlightText,
                            fontSize = 16.sp,
                            fontFamily = compositeJosefBold,
                        )
                        // A missing planet list counts as empty, and blank names are removed.
                        val planets = (pattern.involved_planets ?: emptyList())
                            .filter { it.isNotBlank() }
                        // The spacer and the planets line are shown only when at least one named
                        // planet remains.
                        if (planets.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(3.dp))
                            Text(
                                text = "Planets Invloved : " + planets.joinToString(", "),
                                color = compositeHighlightText,
                                fontSize = 14.sp,
                                fontFamily = compositeJosefRegular,
                            )
                        }
                    }
                }
            }
        }
    }
}
