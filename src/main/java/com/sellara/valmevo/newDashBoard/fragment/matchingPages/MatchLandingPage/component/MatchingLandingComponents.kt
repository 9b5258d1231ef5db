package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

/**
 * Typed as a RowScope lambda so it can be passed straight into slots that take row content; it
 * shows the localized match string in bold white.
 */
val matchingLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.match),
        color = Color.White,
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )
}
