/*
 * Turns a content-type function over items into one over indices by looking each index up in the
 * list.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

internal class ContentTypeByIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
