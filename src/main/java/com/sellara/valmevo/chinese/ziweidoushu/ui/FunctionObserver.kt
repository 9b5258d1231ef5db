/*
 * Adapts a plain Kotlin function into a LiveData Observer that passes each value to it. Equality
 * and hashing follow the wrapped function, not the adapter instance.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function compare equal.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Two separate adapters built around the same lambda compare equal here.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * This hash comes from the same delegate that equals compares, so equal adapters always hash
     * alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
