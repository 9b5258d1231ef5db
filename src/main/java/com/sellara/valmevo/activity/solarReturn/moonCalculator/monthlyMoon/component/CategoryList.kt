/*
 * Renders a horizontally scrolling row of selectable filter chips, optionally preceded by one
 * caller-supplied item, and scrolls the selected chip into view. CategoryList finds the selected
 * filter by recommendation_key, animates its remembered LazyListState toward that item, and emits
 * one CategoryChip per labelled filter. CategoryChip only draws itself and reports clicks through
 * onSelected, so the caller owns the selection and must pass the new key back in.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Filter
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun CategoryList(
    filters: List<Filter>,
    selectedFilterKey: String?,
    onSelected: (Filter) -> Unit,
    dynamicColors: CustomThemeColors,
    leadingContent: (@Composable () -> Unit)? = null
) {
    val listState = rememberLazyListState()

    // Auto-scroll to selected filter whenever selection/filters change
    LaunchedEffect(selectedFilterKey, filters, leadingContent) {
        // Compute absolute item index inside LazyRow (accounting for leading content)
        val offset = if (leadingContent != null) 1 else 0
        // Yields -1 when no filter's recommendation_key equals selectedFilterKey, and then no
        // scroll happens.
        val baseIndex = filters.indexOfFirst { it.recommendation_key == selectedFilterKey }
        // With leading content present, the filter at list position 2 is LazyRow item 3.
        val absoluteIndex = if (baseIndex >= 0) baseIndex + offset else -1

        if (absoluteIndex >= 0) {
            val layoutInfo = listState.layoutInfo
            // Viewport midpoint in pixels; for start 0 and end 1080 this is 540.
            val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2

            val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == absoluteIndex }

            // Only an item that is already visible gets centered; animateScrollToItem in the other
            // branch aligns the item to the list's start edge instead.
            if (itemInfo != null) {
                // Item is already in the viewport: smoothly scroll so that its center is centered
                val itemCenter = itemInfo.offset + itemInfo.size / 2
                // Positive delta scrolls forward; an item at offset 700 with size 200 has center
                // 800, giving a delta of 260 against a 540 midpoint.
                val delta = (itemCenter - viewportCenter).toFloat()
                listState.animateScrollBy(delta)
            } else {
                // Item is off-screen: bring it into view
                listState.animateScrollToItem(index = absoluteIndex)
            }
        }
    }

    LazyRow(
        state = listState,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (leadingContent != null) {
            item { leadingContent() }
        }
        // One lazy item is created per filter even when it draws nothing, so these indices stay
        // aligned with absoluteIndex above.
        items(filters.size) { index ->
            val filter = filters[index]
            // A null or blank icon falls back to a drawable resource id, which is why the model is
            // typed Any for AsyncImage.
            val iconModel: Any =
                filter.icon?.takeIf { it.isNotBlank() }
                    ?: R.drawable.subscription_icon_3
            // Filters without a label render nothing but still occupy their slot in the row.
            filter.label?.let {
                CategoryChip(
                    it,
                    iconModel,
                    isSelected = filter.recommendation_key == selectedFilterKey,
                    onSelected = { onSelected(filter) },
                    dynamicColors
                )
            }
        }
    }
}

@Composable
fun CategoryChip(
    label: String,
    iconModel: Any,
    isSelected: Boolean,
    onSelected: () -> Unit,
    dynamicColors: CustomThemeColors
) {
    val shape = RoundedCornerShape(24.dp)

    // The selected chip inverts the palette, filling with the text color while its label switches
    // to the background color.
    val containerColor =
        if (isSelected) dynamicColors.textColor else dynamicColors.cardBackgroundColor
    val borderColor =
        if (isSelected) dynamicColors.textColor else dynamicColors.borderColor

    // Clipping before clickable keeps the click ripple inside the rounded shape.
    Surface(
        modifier = Modifier
            .clip(shape)
            .clickable(onClick = onSelected),
        shape = shape,
        color = containerColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The error painter replaces the icon when the model fails to load; the null
            // description marks it as decorative.
            AsyncImage(
                model = iconModel,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(16.dp),
                error = painterResource(R.drawable.moon_filled_new_icon),
                contentScale = ContentScale.Fit
            )

            Text(
                text = label,
                color = if (isSelected) dynamicColors.backgroundColor else dynamicColors.textColor,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                fontSize = 16.sp,
            )
        }
    }
}
