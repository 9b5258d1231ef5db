/*
 * Keeps two reusable label lambdas with a RowScope receiver, so they can fill the content slot of
 * a Material Button; each draws a localized string in the bold Josef font.
 */
package com.sellara.valmevo.talk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

internal object ComposableSingletons {
    /**
     * Unlike the retry label, this one sets an explicit 16sp size and a dark custom color.
     */
    val rechargeNowButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.recharge_now), color = Color(0xFF241018), fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefbold)))}

    /**
     * Keeps the theme's default text size rather than a fixed one.
     */
    val tryAgainButtonLabel: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.try_again), color = Color.Black, fontFamily = FontFamily(Font(R.font.josefbold)))}

}
