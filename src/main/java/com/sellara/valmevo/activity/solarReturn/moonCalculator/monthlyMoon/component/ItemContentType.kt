package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component

/**
 * Returns the content type for the item at the provided [index] by applying
 * [contentType] to that item.
 */
class ItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException before contentType runs.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
