/*
 * Wraps a lambda as a LiveData Observer whose equals and hashCode follow the wrapped function
 * instance, so any collection that compares observers with equals treats two wrappers of the same
 * lambda as one observer.
 */
package com.sellara.valmevo.newDashBoard.loginPage

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class SliderProfilePageObserver : Observer<Any?>, FunctionAdapter {
    private val function: (Any?) -> Unit

    constructor(function: (Any?) -> Unit) {
        this.function = function
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(item: Any?) {
        function.invoke(item)
    }
}
