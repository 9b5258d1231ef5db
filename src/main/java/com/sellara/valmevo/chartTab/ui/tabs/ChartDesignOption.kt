/*
 * Pairs an integer design value with a title; as a data class, instances compare by both fields.
 */
package com.sellara.valmevo.chartTab.ui.tabs

internal data class ChartDesignOption(val design: Int, val title: String)
