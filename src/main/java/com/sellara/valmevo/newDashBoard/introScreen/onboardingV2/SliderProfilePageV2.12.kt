package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

// Draws a drawable resource, tinted when a tint colour is given.
@Composable
fun DrawableImage(
    resId: Int,
    modifier: Modifier = Modifier,
    tint: Color? = null
) {
    // contentDescription is null, so accessibility services treat the image as decorative; a null
    // tint leaves the drawable's own colours unchanged.
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = modifier,
        colorFilter = tint?.let { ColorFilter.tint(it) }
    )
}
