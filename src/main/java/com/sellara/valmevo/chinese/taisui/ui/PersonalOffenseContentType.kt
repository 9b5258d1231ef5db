/*
 * Turns an index into the content type that the supplied function gives the TaiSuiOffense at that
 * position in items.
 */
package com.sellara.valmevo.chinese.taisui.ui

import com.sellara.valmevo.chinese.taisui.model.TaiSuiOffense

private class PersonalOffenseContentType(
    private val contentType: (TaiSuiOffense) -> Any?,
    private val items: List<TaiSuiOffense>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
