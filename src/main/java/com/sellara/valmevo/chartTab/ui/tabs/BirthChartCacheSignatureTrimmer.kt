/*
 * Function object that maps any value to its toString() text with leading and trailing whitespace
 * removed.
 */
package com.sellara.valmevo.chartTab.ui.tabs

internal object BirthChartCacheSignatureTrimmer : (Any) -> CharSequence {
    override fun invoke(it: Any): CharSequence = it.toString().trim()
}
