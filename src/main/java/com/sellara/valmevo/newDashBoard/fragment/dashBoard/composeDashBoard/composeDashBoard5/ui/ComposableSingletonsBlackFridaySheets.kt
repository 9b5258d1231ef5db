package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the Black Friday sheets.
@Suppress("SpellCheckingInspection")
internal object `ComposableSingletons$BlackFridaySheetsKt` {
  // Drag handle shown at the top of a bottom sheet.
  internal val sheetDragHandle: @Composable () -> Unit = {
      Box(
          modifier = Modifier.padding(
              top = 10.dp,
              bottom = 6.dp
          ).size(
              width = 40.dp,
              height = 4.dp
          ).clip(RoundedCornerShape(2.dp)).background(SheetHandle)
      )
  }
}
