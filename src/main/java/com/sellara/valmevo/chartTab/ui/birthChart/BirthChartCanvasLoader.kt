package com.sellara.valmevo.chartTab.ui.birthChart

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.CommonFuctions

// Loader on a background that follows the current theme
val birthChartCanvasLoader  : @Composable () -> Unit = {

    CommonAppLoader(
        modifier = Modifier
            .background(
                if(CommonFuctions.isLightTheme())
                    Color(0xFFF7F4F2) else Color(0xFF1F002B)
            )
    )
}
