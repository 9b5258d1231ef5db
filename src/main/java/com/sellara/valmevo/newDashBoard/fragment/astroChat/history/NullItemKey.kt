/*
 * Key function that ignores its argument and always returns null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

internal object NullItemKey : Function1<Any?, Void?> {
    override fun invoke(value: Any?): Void? {
        return null
    }
}
