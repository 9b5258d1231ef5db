/*
 * Holds two composable loading indicators for the interactive chart. Both render the same
 * CommonAppLoader.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity

import androidx.compose.runtime.Composable

import com.sellara.valmevo.utils.CommonAppLoader

internal object InteractiveChartLoaders {
    val primaryLoader: @Composable () -> Unit = { CommonAppLoader() }

    /**
     * Separate from primaryLoader, so either one can change without affecting the other.
     */
    val secondaryLoader: @Composable () -> Unit = { CommonAppLoader() }
}
