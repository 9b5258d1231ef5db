/*
 * Serves as the insight row's content-type function: it indexes the list, which throws when out of
 * range, then returns null.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.Insight

internal class InsightKeyLambda(
    private val items: List<Insight>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
