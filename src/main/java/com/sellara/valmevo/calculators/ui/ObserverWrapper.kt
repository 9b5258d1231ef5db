/*
 * Lets a plain function act as an Observer, so two wrappers around one function compare equal.
 */
package com.sellara.valmevo.calculators.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer; equality follows the wrapped function.
internal class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function.invoke(value)

    override fun equals(other: Any?): Boolean {
        // Any Observer exposing a function delegate can match, not only ObserverWrapper.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the delegate so equal wrappers hash alike.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
