package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.material3.SheetState

/** Close a sheet via its state. */
suspend fun hideSheet(sheetState: SheetState) = sheetState.hide()
