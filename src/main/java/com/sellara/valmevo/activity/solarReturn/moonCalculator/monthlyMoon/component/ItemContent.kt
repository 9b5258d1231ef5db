/*
 * Draws one rounded, bordered chip holding a tag string, colored from the theme colors captured at
 * construction. As an invoke operator extension on LazyItemScope, it is called from a lazy list's
 * item content with that item's index.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/** Renders one tag chip of the filter details list, using the captured items and colors. */
class ItemContent(
    private val items: List<String>,
    private val dynamicColors: CustomThemeColors,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items, so the list's item count
        // must match items.size.
        val tag = items[index]

        // Surface clips its content to the 20dp shape and draws the 1dp border around the padded
        // text.
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = dynamicColors.backgroundColor,
            border = BorderStroke(1.dp, dynamicColors.borderColor)
        )
        {
            Text(
                text = tag,
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
                color = dynamicColors.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}
