/*
 * Wraps a plain function as a LiveData Observer and passes each changed value straight to it.
 */
package com.sellara.valmevo.festival.halloween.ui

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Two adapters around the same function instance compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
