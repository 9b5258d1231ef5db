package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component

/** Returns the key for the item at the provided index by applying [key] to that item. */
class ItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException before key runs.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
