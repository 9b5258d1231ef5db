package com.sellara.valmevo.community.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.community.data.models.Big3
import com.sellara.valmevo.community.data.models.Big3Placement
import com.sellara.valmevo.community.data.models.Element
import com.sellara.valmevo.community.ui.theme.JoseMedium
import com.sellara.valmevo.community.ui.theme.LocalElementColors

/**
 * The Sun, Moon and Rising signs as three pills, each tinted by its sign's element.
 * planetSize is the size of the planet glyph in sp.
 */
@Composable
fun Big3Pills(
    big3: Big3,
    modifier: Modifier = Modifier,
    planetSize: Int = 12,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Big3Pill("☉", big3.sun, planetSize)
        Big3Pill("☽", big3.moon, planetSize)
        Big3Pill("↑", big3.rising, planetSize)
    }
}

@Composable
private fun Big3Pill(planet: String, placement: Big3Placement, planetSize: Int) {
    val elements = LocalElementColors.current
    val colors = when (placement.element) {
        Element.FIRE -> elements.fire
        Element.EARTH -> elements.earth
        Element.WATER -> elements.water
        Element.AIR -> elements.air
    }
    Row(
        modifier = Modifier
            .background(colors.bg, RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(planet, color = colors.text, fontSize = planetSize.sp)
        Text(
            " " + placement.sign.value.replaceFirstChar { it.uppercase() },
            color = colors.text,
            fontSize = 12.sp,
            fontFamily = JoseMedium
        )
    }
}
