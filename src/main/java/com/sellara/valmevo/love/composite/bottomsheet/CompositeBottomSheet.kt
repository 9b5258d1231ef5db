/*
 * Shows a modal bottom sheet whose body depends on the CompositeSheetContent subtype it receives,
 * handing each variant's fields and the shared theme colors to a matching detail composable. The
 * caller decides when the sheet is on screen: it composes the sheet to show it and stops composing
 * it in response to onDismiss. A plain title-and-body layout is defined here for the Info variant.
 */
package com.sellara.valmevo.love.composite.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer

import com.sellara.valmevo.love.composite.components.CompositeJosefBold
import com.sellara.valmevo.love.composite.components.CompositeJosefRegular
import com.sellara.valmevo.love.composite.components.CompositePlanetDetailContent
import com.sellara.valmevo.love.composite.model.CompositeAspect
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Modal bottom sheet showing the detail for a composite chart tap; aspect taps
 * inside [CompositePlanetDetailContent] are reported through [onAspectClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CompositeDetailBottomSheet(
    content: CompositeSheetContent,
    colors: CustomThemeColors,
    onDismiss: () -> Unit,
    onAspectClick: (CompositeAspect) -> Unit
) {
    // Skip the half-expanded state so the sheet opens fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Swiping down, pressing back or tapping the 40% black scrim only calls onDismiss, so the
    // sheet stays visible until the caller removes it from composition.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = colors.bottomSheetBackgroundColor,
        contentColor = colors.textColor,
        scrimColor = Color.Black.copy(alpha = 0.4f),
    ) {
        // Each branch reads only its own variant's fields, and onAspectClick is passed only to the
        // Planet branch.
        when (content) {
            is CompositeSheetContent.Angle -> {
                AngleDetailBottomSheet(selection = content.selection, colors = colors)
            }
            is CompositeSheetContent.House -> {
                // The house view gets the whole chart along with the house, while the Angle and
                // Aspect views get only their own selection.
                HouseDetailBottomSheet(house = content.house, chart = content.chart, colors = colors)
            }
            is CompositeSheetContent.Aspect -> {
                AspectDetailBottomSheet(aspect = content.aspect, colors = colors)
            }
            is CompositeSheetContent.Planet -> {
                // The planet view gets the chart, its chartType and the tapped planet, and reports
                // aspect taps through onAspectClick.
                CompositePlanetDetailContent(
                    chart = content.chart,
                    chartType = content.chartType,
                    planet = content.planet,
                    colors = colors,
                    onAspectClick = onAspectClick,
                )
            }
            is CompositeSheetContent.Info -> {
                InfoDetailBottomSheet(title = content.title, body = content.body, colors = colors)
            }
        }
    }
}

/**
 * Stacks a title over a body, both in the theme's textColor and differing only in size and font.
 */
@Composable
fun InfoDetailBottomSheet(
    title: String,
    body: String,
    colors: CustomThemeColors,
) {
    // navigationBarsPadding keeps the text above the system navigation bar, with a further 24dp
    // beneath it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = CompositeJosefBold,
        )
        // A fixed 10dp gap separates the 20sp title from the 16sp body.
        Spacer(Modifier.height(10.dp))
        Text(
            text = body,
            color = colors.textColor,
            fontSize = 16.sp,
            fontFamily = CompositeJosefRegular,
        )
    }
}
