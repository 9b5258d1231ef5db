/*
 * Turns an index into the content type that the supplied function gives the AffectedAnimal at that
 * position in items.
 */
package com.sellara.valmevo.chinese.taisui.ui

import com.sellara.valmevo.chinese.taisui.model.AffectedAnimal

private class AffectedAnimalContentType(
    private val contentType: (AffectedAnimal) -> Any?,
    private val items: List<AffectedAnimal>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
