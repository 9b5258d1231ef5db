/*
 * Adapts a plain function into a LiveData Observer that passes each changed value on to that
 * function.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class LoShuObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the wrapped function so it agrees with equals, which lets two adapters around one
     * function match.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
