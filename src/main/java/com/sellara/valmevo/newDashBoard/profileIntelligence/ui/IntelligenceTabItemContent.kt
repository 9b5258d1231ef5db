/*
 * Draws one tab of a lazy tab row as a title over an underline bar. Both colors animate to the
 * accent color when the tab's index equals selectedIndex, and a click reports the index through
 * onSelected.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Holds the tab list and the selection so one instance can be invoked for each item. selectedIndex
 * is fixed for an instance, so a new selection needs a new instance.
 */
internal class IntelligenceTabItemContent(
    private val items: List<Any>,
    private val selectedIndex: Int,
    private val accentColor: Color,
    private val colors: CustomThemeColors,
    private val onSelected: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item is assumed to be a String, and any other element type throws
        // ClassCastException here.
        val title = items[index] as String
        // Text and underline use the same 180 ms tween so they fade together. The underline fades
        // to transparent rather than being removed, which keeps the tab height the same.
        val textColor by animateColorAsState(
            targetValue = if (index == selectedIndex) accentColor else colors.textColorLight,
            animationSpec = tween(180),
            label = "intelligence tab text"
        )
        val underlineColor by animateColorAsState(
            targetValue = if (index == selectedIndex) accentColor else Color.Transparent,
            animationSpec = tween(180),
            label = "intelligence tab underline"
        )
        // This remembered source, together with indication = null below, gives a clickable area
        // with no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                ) { onSelected(index) }
                .padding(vertical = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = textColor,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                maxLines = 1,
            )
            Spacer(Modifier.height(4.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(underlineColor, RoundedCornerShape(2.dp))
            )
        }
    }
}
