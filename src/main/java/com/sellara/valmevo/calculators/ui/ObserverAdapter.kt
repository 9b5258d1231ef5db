package com.sellara.valmevo.calculators.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    // Adapters wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class.
        return other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the delegate so equal adapters always hash alike.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
