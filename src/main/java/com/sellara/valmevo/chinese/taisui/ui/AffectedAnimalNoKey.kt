/*
 * Ignores its argument and always returns null, so no key results.
 */
package com.sellara.valmevo.chinese.taisui.ui

internal object AffectedAnimalNoKey : Function1<Any?, Any?> {
    override operator fun invoke(it: Any?): Any? = null
}
