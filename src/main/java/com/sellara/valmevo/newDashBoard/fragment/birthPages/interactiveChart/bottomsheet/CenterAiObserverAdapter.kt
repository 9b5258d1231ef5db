/*
 * Wraps a lambda as a LiveData Observer. Equality and hash come from the wrapped lambda, so two
 * adapters around the same lambda count as one observer when it is removed.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class CenterAiObserverAdapter(
  private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
  override fun equals(other: Any?): Boolean {
    // Only another Observer that is also a FunctionAdapter can compare equal.
    if (other !is Observer<*> || other !is FunctionAdapter) return false
   return getFunctionDelegate() == other.getFunctionDelegate()
  }

  override fun getFunctionDelegate(): Function<*> {
        return function
    }

  override fun hashCode(): Int = getFunctionDelegate().hashCode()

  override fun onChanged(value: Any?) = function(value)
}
