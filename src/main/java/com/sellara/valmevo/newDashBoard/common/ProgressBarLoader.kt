/*
 * Shows a centered loading spinner over the whole available area while isLoading is true, and
 * draws nothing when it is false.
 */
package com.sellara.valmevo.newDashBoard.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ProgressBarLoader(isLoading: Boolean) {
    // When isLoading is false nothing is composed, so the overlay goes away on the next
    // recomposition.
    if (isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The white rounded background is drawn before the inner padding, which leaves an 8 dp
            // white frame around the black ring inside the 50 dp square.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(50.dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(8.dp),
                color = Color.Black,
                strokeWidth = 4.dp
            )
        }
    }
}
