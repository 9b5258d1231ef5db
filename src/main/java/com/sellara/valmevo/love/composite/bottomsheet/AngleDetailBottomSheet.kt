/*
 * Shows the details of one selected composite angle as a column: the bold label, a subtitle with
 * the sign and degree, a general description looked up by the selection's key, and a two-row fact
 * grid. The sign is worked out once from the degree and shared by the subtitle and the grid, so
 * the two always name the same sign.
 */
package com.sellara.valmevo.love.composite.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.love.composite.components.angleGeneralInfo
import com.sellara.valmevo.love.composite.components.compositeFullDegreeMinutes
import com.sellara.valmevo.love.composite.components.CompositeJosefBold
import com.sellara.valmevo.love.composite.components.CompositeJosefRegular
import com.sellara.valmevo.love.composite.components.compositeSignFromDegree
import com.sellara.valmevo.love.composite.model.CompositeAngleSelection
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun AngleDetailBottomSheet(
    selection: CompositeAngleSelection,
    colors: CustomThemeColors
) {
    // The grid below reuses this value, so a change to how the sign is derived shows up in both
    // places.
    val signName = compositeSignFromDegree(selection.degree)

    // The navigation bar padding comes before the 24dp bottom padding, which keeps the text clear
    // of the system bar and adds a gap below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = selection.label,
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = CompositeJosefBold
        )

        Text(
            text = "$signName · ${compositeFullDegreeMinutes(selection.degree)}",
            color = colors.textColorLight,
            fontSize = 12.sp,
            fontFamily = CompositeJosefRegular
        )

        Spacer(modifier = Modifier.height(14.dp))

        // If the key has no entry in angleGeneralInfo, this shows an empty string and the layout
        // keeps its place.
        Text(
            text = angleGeneralInfo[selection.key] ?: "",
            color = colors.textColor,
            fontSize = 16.sp,
            fontFamily = CompositeJosefRegular
        )

        Spacer(modifier = Modifier.height(14.dp))

        // The subtitle passes the degree through compositeFullDegreeMinutes, but "Full degree"
        // shows selection.degree as it is, with only a degree sign added.
        SheetFactGrid(
            facts = listOf(
                "Sign" to signName,
                "Full degree" to "${selection.degree}°"
            ),
            colors = colors
        )
    }
}
