/*
 * Turns an index into the key that the supplied function derives from the AffectedAnimal at that
 * position; keys are never null.
 */
package com.sellara.valmevo.chinese.taisui.ui

import com.sellara.valmevo.chinese.taisui.model.AffectedAnimal

private class AffectedAnimalKeyed(
    private val key: (AffectedAnimal) -> Any,
    private val items: List<AffectedAnimal>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
