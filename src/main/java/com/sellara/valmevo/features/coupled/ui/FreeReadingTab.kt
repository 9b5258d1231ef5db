/*
 * Lists two tabs, and each carries the label text shown for it.
 */
package com.sellara.valmevo.features.coupled.ui

enum class FreeReadingTab(val label: String) {
    ONLINE_READING("Free Reading"),
    CHART_DATA("Chart Data")
}
