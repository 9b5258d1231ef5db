/*
 * Holds two composable lambdas that are built once, when the object is first used, so callers can
 * reuse them as fixed content slots. One draws a tinted 24 dp icon and the other draws a bold Exit
 * label.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

object ComposableSingletonsCoupledLandingActivityKt {
    /**
     * The size and tint are fixed here, so every caller gets the same icon; screen readers
     * announce the content description.
     */
    internal val myReadingsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.my_readings),
            contentDescription = "My Readings",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFFC97B86)
        )
    }

    /**
     * The RowScope receiver means this can only be passed where a row-scoped slot, such as button
     * content, is expected. The font family is rebuilt from R.font.josefbold each time this lambda
     * composes.
     */
    internal val exitButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Exit",
            color = Color(0xFFE8654A),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
