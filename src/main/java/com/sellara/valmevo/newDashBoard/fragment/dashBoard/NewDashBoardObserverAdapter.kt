/*
 * Wraps a Kotlin lambda as a LiveData Observer and forwards each value to it. Equality and hash
 * come from the wrapped lambda, so two adapters around the same function compare equal.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class NewDashBoardObserverAdapter<T>(
    private val function: Function1<@ParameterName(name = "value")
    T?, Unit>
) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value);
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter qualifies, not only this class.
        if (other !is Observer<*> ||
            other !is FunctionAdapter
        ) {
            return false
        }
        return (getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
