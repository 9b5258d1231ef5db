/*
 * Shows a Zi Wei chart's palaces as a scrolling life timeline beneath a header with a back button.
 * Palaces with no displayable field are dropped, and the rest are sorted by the age at which their
 * da-xian period begins. The list opens with an intro text item, followed by one
 * PalaceTimelineItem per palace. Each item is told whether it has a neighbour above and below it.
 * The header composable emits its row and a divider as siblings, so it relies on being called
 * inside the screen's Column.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartResponse
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * The font families are built once at file level, so every recomposition of these composables
 * reuses the same instances.
 */
private val ZiWeiListingRegularFont = FontFamily(Font(R.font.josefregular))
private val ZiWeiListingMediumFont = FontFamily(Font(R.font.josemedium))
private val ZiWeiListingBoldFont = FontFamily(Font(R.font.josefbold))

/** Timeline listing of the chart's palaces, ordered by da-xian start age. */
@Composable
fun ZiWeiPalaceListingScreen(
    chart: ZiWeiChartResponse,
    onBack: () -> Unit
) {
    // The colours come from the theme's composition local, so they follow whichever custom palette
    // is provided higher up the tree.
    val colors = LocalCustomThemeColors.current
    // Keep only palaces that carry any displayable data.
    val visiblePalaces = chart.palaces.orEmpty()
        .filter { palace ->
            listOf(palace.branchHanzi, palace.hanzi, palace.name, palace.stemHanzi).any { !it.isNullOrBlank() } ||
                palace.isBodyPalace == true ||
                palace.daXian?.fromAge != null ||
                palace.daXian?.toAge != null ||
                palace.majorStars.orEmpty().any { star ->
                    listOf(star.brightness, star.hanzi, star.star, star.transformation).any { !it.isNullOrBlank() }
                } ||
                palace.auxiliaryStars.orEmpty().any { star ->
                    listOf(star.brightness, star.hanzi, star.star, star.transformation).any { !it.isNullOrBlank() }
                }
        }
    // The filter above reruns on every recomposition. The sort reruns only when the filtered list
    // stops being equal to the previous one.
    val orderedPalaces = remember(visiblePalaces) {
        // A palace with no da-xian start age is keyed as Int.MAX_VALUE, which sinks it below every
        // dated one. Because sortedBy is stable, undated palaces keep their original relative
        // order. For example, start ages 34, null and 4 come out as 4, 34, null.
        visiblePalaces.sortedBy { it.daXian?.fromAge ?: Int.MAX_VALUE }
    }

    Column(Modifier.fillMaxSize().background(colors.backgroundColor), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ZiWeiListingHeader(onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 18.dp, bottom = 28.dp)
        ) {
            // A fixed string key gives the intro text its own stable identity, separate from the
            // palace rows.
            item(key = "listing-intro") {
                Text(
                    stringResource(R.string.ziwei_listing_description),
                    Modifier.padding(start = 40.dp, end = 20.dp, bottom = 14.dp),
                    color = colors.textColorLight,
                    fontFamily = ZiWeiListingRegularFont,
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
            }
            // Each row is keyed by its palace's branch when one is present, and by its position
            // otherwise. The two booleans are false for the first row and the last row
            // respectively, so a single palace gets false for both.
            itemsIndexed(
                items = orderedPalaces,
                key = { index, palace -> palace.branch ?: index }
            ) { index, palace ->
                PalaceTimelineItem(
                    palace,
                    index != 0,
                    index != orderedPalaces.lastIndex
                )
            }
        }
    }
}

@Composable
private fun ZiWeiListingHeader(onBack: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 45.dp, bottom = 12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The icon passes a null content description, so the box's semantics supply the spoken
        // label instead. Clipping comes before clickable, which keeps the touch ripple inside the
        // rounded corners.
        Box(
            Modifier
                .size(42.dp)
                .semantics { contentDescription = "Back to chart" }
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, colors.borderColor.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
                .background(colors.cardBackgroundColor, RoundedCornerShape(12.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) { Icon(Icons.Rounded.KeyboardArrowLeft, null, modifier = Modifier.size(20.dp), tint = colors.textColor) }
        Column {
            Text("大限旅程", color = colors.textColor, fontFamily = ZiWeiListingBoldFont, fontSize = 20.sp)
            Text(stringResource(R.string.ziwei_life_timeline), color = colors.textColorLight, fontFamily = ZiWeiListingMediumFont, fontSize = 13.sp)
        }
    }
    // The divider sits outside the Row, so it spans the full width below the header rather than
    // sitting inside it.
    HorizontalDivider(color = colors.dividerColor)
}
