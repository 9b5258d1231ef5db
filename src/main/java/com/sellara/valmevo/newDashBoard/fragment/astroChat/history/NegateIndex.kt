/*
 * Maps an integer to its negation, for example 3 to -3.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

internal object NegateIndex : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -value
    }
}
