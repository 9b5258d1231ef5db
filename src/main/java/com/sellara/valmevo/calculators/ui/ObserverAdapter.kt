package com.sellara.valmevo.calculators.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class.
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the delegate so equal adapters always hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}

// Equality and hash code of the observer follow the wrapped function.
fun <T> observerAdapter(onChanged: (T?) -> Unit): Observer<T> =
    Observer<T>(onChanged)
