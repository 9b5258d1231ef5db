package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.LocalCustomThemeColors

/** The loader in place of a reading: shown while active, nothing once the reading is in or failed. */
@Composable
fun FullscreenLoading(active: Boolean) {
    if (!active) return
    Box(modifier = Modifier.fillMaxWidth().height(300.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalCustomThemeColors.current.textColor)
    }
}
