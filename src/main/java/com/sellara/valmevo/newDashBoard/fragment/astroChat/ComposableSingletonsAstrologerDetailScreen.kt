package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable

/**
 * Held at top level so every use gets the same lambda instance on each recomposition, rather than
 * a new one.
 */
@Suppress("ktlint:standard:function-naming")
// Cache for an empty stateless composable lambda
internal val lambda1730124009: @Composable () -> Unit = {}

// Cache for the empty stateless lambda taking the tab positions
internal val lambda1378128872: @Composable (List<TabPosition>) -> Unit = {}
