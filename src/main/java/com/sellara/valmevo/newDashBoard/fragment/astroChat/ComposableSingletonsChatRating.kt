/*
 * Holds three file-level image composables for rating choices. Each draws one drawable at 24 dp
 * with a spoken description, and its graphics layer cuts opacity to 0.4 so the icon shows dimmed.
 * They take no parameters, so each can be passed as ready-made slot content.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R

/**
 * The three lambdas share no code, so changing the size or alpha for all of them means editing
 * each modifier chain.
 */
@Suppress("ktlint:standard:function-naming")
// Cache for the dimmed "Bad Rating" image
internal val lambda1268619574: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_two_feedback),
        contentDescription = "Bad Rating",
        modifier = Modifier
            .size(24.dp)
            .graphicsLayer { alpha = 0.4f }
    )
}

// Cache for the dimmed "Good Rating" image
internal val lambda364353278: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_four_feedback),
        contentDescription = "Good Rating",
        modifier = Modifier
            .size(24.dp)
            .graphicsLayer { alpha = 0.4f }
    )
}

// Cache for the dimmed "Neutral Rating" image
internal val lambda1641137601: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_three_feedback),
        contentDescription = "Neutral Rating",
        modifier = Modifier
            .size(24.dp)
            .graphicsLayer { alpha = 0.4f }
    )
}
