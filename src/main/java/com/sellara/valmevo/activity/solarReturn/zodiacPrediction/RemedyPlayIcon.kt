/*
 * Shows a 20 dp white icon for a remedy: a check mark described as "Completed" when the remedy is
 * done, otherwise a play icon described as "Play".
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R

@Composable
fun RemedyPlayIcon(isCompleted: Boolean) {
    // The painter and contentDescription switch on the same flag, so screen readers describe the
    // icon that is drawn.
    Icon(
        painter = if (isCompleted) {
            painterResource(R.drawable.ic_checked)
        } else {
            painterResource(R.drawable.ic_play)
        },
        contentDescription = if (isCompleted) "Completed" else "Play",
        modifier = Modifier.size(20.dp),
        tint = Color.White
    )
}
