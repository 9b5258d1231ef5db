/*
 * Wraps a Kotlin function as a LiveData Observer that passes each changed value to it.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is ObserverAdapter<*>) return false
        // Two adapters are equal only when they wrap an equal function, matching hashCode.
        return function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
