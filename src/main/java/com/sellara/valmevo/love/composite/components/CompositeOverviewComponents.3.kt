package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeAngleSelection
import com.sellara.valmevo.love.composite.model.CompositeBigThree
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.theme.CustomThemeColors

// Lays out the sun, moon and rising signs and the chart angles as clickable cards.
@Composable
fun CompositeBigThreeAnglesSection(
    bigThree: CompositeBigThree,
    chart: CompositeChart,
    colors: CustomThemeColors,
    onAngleClick: (CompositeAngleSelection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Null or blank signs are dropped, so the row holds one to three cards and the remaining ones
    // widen to fill it.
    val bigSignCards = listOf(
        Triple("Sun", bigThree.sun_sign, Color(0xFFFFF8E1) to Color(0xFFF9A825)),
        Triple("Moon", bigThree.moon_sign, Color(0xFFFCE9E9) to Color(0xFFFD6D6D)),
        Triple("Rising", bigThree.rising_sign, Color(0xFFE8F5E9) to Color(0xFF66BB6A)),
    ).filter { !it.second.isNullOrBlank() }

    // Missing angles are skipped, but the rest keep this fixed order: ASC, DESC, MC, then VERTEX.
    val angleSelections = listOfNotNull(
        chart.ascendant?.let { CompositeAngleSelection("ascendant", "Ascendant", "ASC", it) },
        chart.descendant?.let { CompositeAngleSelection("descendant", "Descendant", "DESC", it) },
        chart.midheaven?.let { CompositeAngleSelection("midheaven", "Midheaven (MC)", "MC", it) },
        chart.vertex?.let { CompositeAngleSelection("vertex", "Vertex", "VERTEX", it) },
    )

    // Returning before the Column emits nothing at all, so callers get no empty block or stray
    // spacing when every sign and angle is missing.
    if (bigSignCards.isEmpty() && angleSelections.isEmpty()) return

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (bigSignCards.isNotEmpty()) {
            // Equal-width cards split the row by weight.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The filter above already removed null signs, so orEmpty only satisfies the
                // nullable type here.
                bigSignCards.forEach { (name, sign, colorPair) ->
                    AdvancedBigThreeCard(
                        name = name,
                        sign = sign.orEmpty(),
                        colors = colors,
                        startColor = colorPair.first,
                        endColor = colorPair.second,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }

        // The gap appears only when both rows are drawn, so a lone row has no trailing space.
        if (bigSignCards.isNotEmpty() && angleSelections.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
        }

        if (angleSelections.isNotEmpty()) {
            // Clip comes before clickable so the ripple stays inside the rounded corners, and
            // padding after it keeps the padded area tappable.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each present angle takes an equal weight, so up to four cells share the width.
                angleSelections.forEach { selection ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clickable(onClick = { onAngleClick(selection) })
                            .padding(horizontal = 4.dp, vertical = 9.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The sign is worked out from the angle's degree rather than read from the
                        // chart.
                        val signLabel = compositeSignFromDegree(selection.degree)
                        Text(
                            text = signLabel,
                            color = colors.textColor,
                            fontSize = 14.sp,
                            fontFamily = compositeJosefBold,
                            textAlign = TextAlign.Center,
                        )
                        Text(
                            text = selection.shortLabel,
                            color = colors.textColorLight,
                            fontSize = 10.sp,
                            fontFamily = compositeJosefRegular,
                        )
                    }
                }
            }
        }
    }
}
