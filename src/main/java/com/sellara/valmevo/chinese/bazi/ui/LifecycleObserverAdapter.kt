/*
 * Wraps a lambda as a LiveData Observer that forwards each emitted value to it.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class LifecycleObserverAdapter(
    private val function: (Any?) -> Unit
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash come from the wrapped function, so two adapters around one lambda match
     * when an observer is removed by value.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) {
        function(t)
    }
}
