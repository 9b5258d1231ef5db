/*
 * Renders one header row inside a lazy list, showing a DataItem's text in the color that
 * safeParseColor derives from the item's color field, with fixed padding, a 16 sp size and a 24 sp
 * line height.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.DataItem

/**
 * Declared on LazyItemScope, so it can only be called from a lazy list item block; a null text
 * shows as an empty string.
 */
@Composable
fun LazyItemScope.HeaderTextItem(headerText: DataItem) {
    Text(
        text = headerText.text ?: "",
        modifier = Modifier.padding(
            start = 20.dp,
            top = 24.dp,
            end = 20.dp,
            bottom = 16.dp
        ),
        color = safeParseColor(headerText.color),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.josefregular)),
        lineHeight = 24.sp
    )
}
