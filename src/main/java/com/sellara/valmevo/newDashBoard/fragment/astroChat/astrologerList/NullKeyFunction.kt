/*
 * One shared instance that ignores its argument and always yields a null key.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

private object NullKeyFunction : (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}
