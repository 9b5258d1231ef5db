/*
 * Adapts a Kotlin function into a LiveData Observer that also exposes the function through
 * FunctionAdapter, so equality and hashing follow the wrapped function and two wrappers around one
 * function compare equal.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(
    private val function: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * The hash comes from the same delegate that equals compares, so equal wrappers hash alike.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
