package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
private fun MoonCycleSection(colors: CustomThemeColors) {
    // Twelve symbols, one per cell. The order sets left-to-right position, so reordering or
    // resizing this list changes which symbol the fixed index 3 highlights.
    val signs = listOf("☉", "⊕", "♂", "☿", "☽", "♄", "♃", "?", "♃", "♆", "♅", "☿")
    Column(modifier = Modifier.fillMaxWidth()) {
        ProgressionSectionTitle("Progressed Moon · 28-Year Cycle", colors)
        Text("~2.5 years per sign. The emotional weather of your inner life.", color = colors.textColorLight, fontFamily = FontFamily(Font(R.font.josefregular)), fontSize = 14.sp)
        Spacer(Modifier.height(12.dp))
        // Zero padding lets the cells span the card's full width.
        ProgressionCard(colors, values = PaddingValues(0.dp)) {
            // Each cell has weight 1f, so the twelve cells split the row width equally, each
            // taking one twelfth.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Only the cell at index 3 is highlighted
                signs.forEachIndexed { index, symbol -> CycleCell(symbol, index == 3, colors, Modifier.weight(1f)) }
            }
        }
        // SpaceBetween pins the first label to the left edge and the last to the right. The labels
        // are not tied to cell positions.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 7.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("age 22", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Text("29", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Text("43", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Text("48", color = colors.textColorLight, fontSize = 10.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
        }
    }
}
