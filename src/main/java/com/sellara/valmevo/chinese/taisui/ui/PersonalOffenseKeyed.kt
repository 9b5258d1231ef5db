/*
 * Turns an index into the key that the supplied function derives from the TaiSuiOffense at that
 * position; keys are never null.
 */
package com.sellara.valmevo.chinese.taisui.ui

import com.sellara.valmevo.chinese.taisui.model.TaiSuiOffense

private class PersonalOffenseKeyed(
    private val key: (TaiSuiOffense) -> Any,
    private val items: List<TaiSuiOffense>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
