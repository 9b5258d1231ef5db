/*
 * Renders one composite house's detail sheet. It first selects the chart's planets whose house
 * number matches. It then shows a title, a line with the house sign and cusp degree, and either an
 * empty-house note or a grid of those planets. Text is formatted by the shared composite helpers
 * and coloured from the passed-in theme colours.
 */
package com.sellara.valmevo.love.composite.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.love.composite.components.compositeDisplayText
import com.sellara.valmevo.love.composite.components.compositeFullDegreeMinutes
import com.sellara.valmevo.love.composite.components.CompositeJosefBold
import com.sellara.valmevo.love.composite.components.CompositeJosefRegular
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositeHouse
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun HouseDetailBottomSheet(
    house: CompositeHouse,
    chart: CompositeChart,
    colors: CustomThemeColors
) {
    val houseNo = house.house
    // Without a house number no planet can match, so the list stays empty; a null planet list on
    // the chart counts as empty.
    val housePlanets = if (houseNo != null) {
        (chart.planets ?: emptyList()).filter { it.house == houseNo }
    } else emptyList()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp)
    ) {
        if (houseNo != null) {
            Text(
                text = "House $houseNo",
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = CompositeJosefBold
            )
        }
        // A sign that formats to blank text is dropped like a missing one: sign and degree give
        // "sign · cusp at …", a degree alone gives only the cusp part, and neither hides the line.
        val signPart = house.sign?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }
        val cuspPart = house.degree?.let { "cusp at ${compositeFullDegreeMinutes(it)}" }
        val metaLine = listOfNotNull(signPart, cuspPart)
        if (metaLine.isNotEmpty()) {
            Text(
                text = metaLine.joinToString(" · "),
                color = colors.textColorLight,
                fontSize = 12.sp,
                fontFamily = CompositeJosefRegular
            )
        }
        Spacer(Modifier.height(14.dp))
        // The note needs a known house with no matching planets; any other case falls through to
        // the heading.
        if (houseNo != null && housePlanets.isEmpty()) {
            Text(
                text = "No planets fall in this house. Its themes are expressed mainly through its ruling sign.",
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = CompositeJosefRegular
            )
        } else {
            Text(
                text = "Planets placed here",
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = CompositeJosefBold
            )
            Spacer(Modifier.height(10.dp))
            // Each planet becomes a name-to-detail pair. A missing or blank name skips the planet.
            // The detail joins sign and degree with a space and is empty when both are absent.
            val facts = housePlanets.mapNotNull { p ->
                val name = p.name?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val sign = p.sign?.let { compositeDisplayText(it) }?.takeIf { it.isNotBlank() }
                val deg = p.full_degree?.let { compositeFullDegreeMinutes(it) }
                name to listOfNotNull(sign, deg).joinToString(" ")
            }
            // With every planet skipped, the heading stands alone.
            if (facts.isNotEmpty()) SheetFactGrid(facts, colors)
        }
    }
}
