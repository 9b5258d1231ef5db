/*
 * Gives every index a null content type; an out-of-range index still throws.
 */
package com.sellara.valmevo.features.coupled.ui

private class IndexedItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    @Suppress("UNUSED_VARIABLE")
    override fun invoke(index: Int): Any? = items[index].let { null }
}
