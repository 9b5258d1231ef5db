package com.sellara.valmevo.community.ui.screens

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Same index rule as ItemKeyLookup; a null content type is allowed.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
