/*
 * Small Compose pieces for the pulse screens: a five-star rating row, Markdown shown in a TextView
 * hosted through AndroidView, and a save icon that becomes a spinner while busy. Each keeps no
 * state of its own beyond remembered helpers. The caller owns the rating, saved and processing
 * values and learns of taps only through the callbacks, so what is shown changes only when the
 * caller recomposes with new arguments.
 */
package com.sellara.valmevo.astropulse.ui

import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sellara.valmevo.R
import io.noties.markwon.Markwon

/**
 * Five stars; star i is filled when i < rating. A tap on a star sets the rating to its position
 * (1 to 5); a display-only bar passes an empty callback.
 */
@Composable
fun StarRatingBar(rating: Int, onRatingChanged: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        // A rating of 3 fills the stars at index 0, 1 and 2. A rating of 0 or below leaves all
        // five grey, and anything above 5 fills all five.
        repeat(5) { index ->
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = "Star ${index + 1}",
                tint = if (index < rating) Color(0xFFFFC107) else Color.Gray.copy(alpha = 0.5f),
                modifier = Modifier
                    .size(32.dp)
                    .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                        // The index is zero-based, so the reported rating runs from 1 to 5. A tap
                        // never reports 0, so tapping cannot clear the rating.
                        onRatingChanged(index + 1)
                    }
                    .padding(2.dp)
            )
        }
    }
}

/** Markdown shown through Markwon in a TextView, in the given size, colour and alignment. */
@Composable
fun MarkwonText(
    markdown: String?,
    fontSize: TextUnit,
    color: Color,
    textAlign: TextAlign,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on context, so one Markwon instance is reused across recompositions and is only built
    // again for a new context.
    val markwon = remember(context) { Markwon.create(context) }
    // The factory creates the TextView once. The update block runs after creation and again on
    // recomposition, so size, colour, alignment and text are all reapplied there.
    AndroidView(
        modifier = modifier,
        factory = { TextView(it) },
        update = { view ->
            view.textSize = fontSize.value
            view.setTextColor(color.toArgb())
            view.textAlignment = when (textAlign) {
                // End and Right both map to view end and Center maps to centre. Any other value,
                // such as Start, Left or Justify, falls back to view start.
                TextAlign.Center -> android.view.View.TEXT_ALIGNMENT_CENTER
                TextAlign.End, TextAlign.Right -> android.view.View.TEXT_ALIGNMENT_VIEW_END
                else -> android.view.View.TEXT_ALIGNMENT_VIEW_START
            }
            markwon.setMarkdown(view, markdown.orEmpty())
        }
    )
}

/** The save toggle of a pulse card: filled when saved, a small loader while a change is on its way. */
@Composable
fun SavedToggle(isSaved: Boolean, onToggle: () -> Unit, isProcessing: Boolean, modifier: Modifier = Modifier) {
    // While a change is in flight the spinner replaces the icon. The early return means no click
    // handler exists, so a tap cannot send a second toggle.
    if (isProcessing) {
        CircularProgressIndicator(modifier = modifier.size(24.dp), strokeWidth = 2.dp)
        return
    }
    // The caller's modifier gets the size here, and the click too, so it applies to whichever of
    // spinner or icon is shown.
    Icon(
        painter = painterResource(if (isSaved) R.drawable.ic_save_filled else R.drawable.ic_save),
        contentDescription = if (isSaved) "Unsave" else "Save",
        tint = Color.White,
        modifier = modifier.size(24.dp).clickable(onClick = onToggle)
    )
}
