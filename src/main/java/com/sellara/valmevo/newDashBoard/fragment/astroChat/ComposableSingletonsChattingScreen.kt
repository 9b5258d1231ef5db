package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * These lambdas draw nothing. Passing one fills a required slot but leaves it empty.
 */
@Suppress("ktlint:standard:function-naming")
// Cache for an empty stateless composable lambda
internal val lambda1558295520: @Composable () -> Unit = {}

// Cache for an empty stateless lazy list item lambda
internal val lambda1945017979: @Composable LazyItemScope.() -> Unit = {}

// Cache for an empty stateless composable lambda
internal val lambda757076168: @Composable () -> Unit = {}
