/*
 * Adapts a one-argument function into a LiveData Observer that forwards each value to it. Equality
 * and hash come from the wrapped function, so two adapters around the same function compare equal.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class CurrentSkyObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    public override fun onChanged(value: Any?): Unit = function.invoke(value)

    /**
     * Only objects that are both an Observer and a FunctionAdapter can match, and only when they
     * delegate to an equal function.
     */
    public override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) this.getFunctionDelegate() == other.getFunctionDelegate()
        else false

    public override fun hashCode(): Int = getFunctionDelegate().hashCode()

    public override fun getFunctionDelegate(): Function<*> = function
}
