/*
 * Adapts a Kotlin lambda to a LiveData Observer: each onChanged value is passed straight to the
 * lambda. equals and hashCode use the wrapped lambda, so two adapters built around the same
 * function instance compare equal and hash alike.
 */
package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SliderProfileObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {


    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Any object that is both an Observer and a FunctionAdapter is compared by its delegate, not
     * only another SliderProfileObserverAdapter.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
