/*
 * Adapts a Kotlin function into a LiveData Observer that passes each value to it; equality and
 * hashing follow the wrapped function.
 */
package com.sellara.valmevo.calculators.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    // Observers adapting the same function are equal
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    /**
     * Hashing the function that equals compares keeps equal adapters hashing alike.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
