/*
 * Keeps composable lambdas as fields of a single object, so every screen that uses them gets the
 * same lambda instance instead of building a new one on each recomposition. There are two pairs of
 * No/Yes dialog button labels, each using the same font, and a loader item for a lazy list.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.utils.CommonAppLoader

// Capture-free button labels and list content reused by the saved AstroPulse screen.
internal object SavedAstroPulseSingletons {
    val firstDialogNoText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.no), fontFamily = FontFamily(Font(R.font.josemedium)))
    }

    val firstDialogYesText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.yes), fontFamily = FontFamily(Font(R.font.josemedium)))
    }

    /**
     * A list item that shows a loading indicator below the loaded entries, centred across the full
     * width with 16dp of padding all round.
     */
    val loaderItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The loader has a fixed size of 70 by 28 dp, so the item's height stays the same
            // whatever the width.
            CommonAppLoader(Modifier.size(70.dp, 28.dp))
        }
    }

    /**
     * This second pair shows the same strings and font as the first pair but is kept as a separate
     * lambda instance.
     */
    val secondDialogNoText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.no), fontFamily = FontFamily(Font(R.font.josemedium)))
    }

    val secondDialogYesText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.yes),
            fontFamily = FontFamily(
                Font(R.font.josemedium)
            )
        )
    }
}
