/*
 * Holds a reusable composable lambda that loads and shows an image from a string model through
 * Coil.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.sellara.valmevo.R

/**
 * The lamp drawable shows both while loading and on failure; Fit keeps the whole image inside the
 * filled bounds, pinned to the bottom-end corner.
 */
internal val zodiacImage: @Composable (String) -> Unit = { it ->
    AsyncImage(
        model = it,
        contentDescription = null,
        placeholder = painterResource(R.drawable.lamp),
        error = painterResource(R.drawable.lamp),
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
        alignment = Alignment.BottomEnd,
    )
}
