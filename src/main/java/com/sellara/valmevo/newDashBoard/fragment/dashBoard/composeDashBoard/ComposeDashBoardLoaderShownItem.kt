/*
 * Lazy-list item that renders the shared ProgressBarLoader with true passed in.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import com.sellara.valmevo.newDashBoard.common.ProgressBarLoader
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal var loaderShownItem: @Composable() (LazyItemScope.() -> Unit) = { ProgressBarLoader(true) }
