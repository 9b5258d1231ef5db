/*
 * Draws a horizontally scrollable row of tab titles above the caller's content and keeps the
 * selected tab centred in view. As each tab is laid out it writes its root-space left edge and
 * width into a shared state map, and the row writes its own viewport coordinates into a state
 * holder. A LaunchedEffect keyed on selectedIndex reads both to work out a scroll offset and
 * animates to it. Taps only report the index through onSelect, so the caller owns the selection
 * and passes it back in.
 */
package com.sellara.valmevo.chartTab.ui.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference

@Composable
fun VedicChartTabV3(
    tabTitles: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    content: @Composable () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current
    // Light mode takes text and icon colours from the custom theme; otherwise fixed white and grey
    // values are used.
    val isLight = ThemePreference.isLightTheme(context)

    val textColor = if (isLight) colors.textColor else Color.White
    val unselectedTextColor = if (isLight) colors.textColorLight else Color(0xFF9E9E9E)


    val iconColor = if (isLight) colors.textColor else Color.White

    val scrollState = rememberScrollState()
    // Maps a tab index to its left x in root coordinates and its measured width, including the
    // padding applied after the measuring modifier.
    val tabPositions = remember { mutableStateMapOf<Int, Pair<Float, Float>>() }
    // Set by the row before horizontalScroll, so its size is the visible viewport width rather
    // than the full scrollable content.
    val rowLayoutCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Auto scroll to selected tab
    LaunchedEffect(selectedIndex) {
        // If the tab or row has not been laid out yet, the effect returns without scrolling, and
        // it runs again only when selectedIndex changes.
        val (left, width) = tabPositions[selectedIndex] ?: return@LaunchedEffect
        val rowCoords = rowLayoutCoordinates.value ?: return@LaunchedEffect
        val rowStart = rowCoords.positionInRoot().x
        // Tab left minus row left gives the tab's position within the viewport, adding the current
        // scroll gives its position in the content, and the half-width terms centre it; e.g. row
        // at 0 and 400 wide, scroll 100, tab at 500 and 80 wide gives 500 - 0 + 100 - 200 + 40 =
        // 440.
        val scrollTarget = left - rowStart + scrollState.value - rowCoords.size.width / 2f + width / 2f
        scrollState.animateScrollTo(scrollTarget.toInt())
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .onGloballyPositioned { coordinates -> rowLayoutCoordinates.value = coordinates }
                .horizontalScroll(scrollState)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            tabTitles.forEachIndexed { index, title ->
                val isSelected = selectedIndex == index
                // Kept per tab slot so clicks need no ripple: indication is null below.
                val interactionSource = remember { MutableInteractionSource() }

                // The first tab gets a 16dp start inset and the last a 26dp end inset, so both
                // ends of the row keep a margin from the edge.
                Column(
                    modifier = Modifier
                        .onGloballyPositioned { coords ->
                            val offset = coords.positionInRoot().x
                            val width = coords.size.width.toFloat()
                            tabPositions[index] = offset to width
                        }
                        .padding(
                            start = if (index == 0) 16.dp else 6.dp,
                            end = if (index == tabTitles.lastIndex) 26.dp else 16.dp
                        )
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) { onSelect(index) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        color = if (isSelected) textColor else unselectedTextColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )

                    // Hidden with alpha rather than removed, so every tab keeps the same height
                    // and the row does not shift when the selection changes.
                    Icon(
                        painter = painterResource(R.drawable.double_star),
                        contentDescription = null,
                        tint = iconColor,
                        modifier = Modifier
                            .alpha(if (isSelected) 1f else 0f)
                            .size(22.dp)
                    )
                }
            }
        }

        // Drawn below the tab row, whichever tab is selected.
        content()
    }
}
