package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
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

// Lays out the lunar phase card: a heading, description,
// a row of phase steps, a divider and a row of summary stats.
@Composable
private fun LunarPhaseSection(colors: CustomThemeColors) {
    // Eight phases in cycle order; a phase's position here is the index compared with activeIndex,
    // so reordering shifts which step is highlighted.
    val phases = listOf("NEW", "CRES", "1ST Q", "GIBB", "FULL", "DISS", "LST Q", "BALS")
    // Index 2 is "1ST Q", matching the "First Quarter" heading below. A value outside 0..7
    // highlights no step.
    val activeIndex = 2

    ProgressionCard(colors, contentPadding = PaddingValues(14.dp)) {
        Text(
            "PROGRESSED LUNAR PHASE · YEAR 8/30",
            color = colors.textColorLight,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "First Quarter — Build The Thing.",
            color = colors.textColor,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            fontSize = 18.sp,
        )
        Spacer(Modifier.height(5.dp))
        Text(
            "Eight years past your last progressed New Moon. The seed planted then is now asking for action. Less reflection, more choosing.",
            color = colors.textColorLight,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(16.dp))

        // Phase wheel
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Exactly one step is drawn active, the one whose index equals activeIndex.
            // SpaceBetween pins the first and last steps to the card edges.
            phases.forEachIndexed { i, p -> PhaseStep(p, i == activeIndex, colors) }
        }

        Spacer(Modifier.height(16.dp))
        HorizontalDivider(color = colors.borderColor)
        Spacer(Modifier.height(16.dp))


        // Three stats share the width. SpaceBetween keeps the outer two flush with the edges.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            MiniStat(label = "New Moon was", value = "Age 0", colors = colors)
            MiniStat(label = "Full ahead", value = "Age 5", colors = colors)
            MiniStat(label = "Year", value = "7/28", colors = colors)
        }
    }
}
