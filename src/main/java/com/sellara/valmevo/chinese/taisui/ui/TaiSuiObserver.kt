package com.sellara.valmevo.chinese.taisui.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData Observer; two wrappers are equal when they wrap the same function.
private class TaiSuiObserver<T>(
	private val function: Function1<T, Unit>,
) : Observer<T>, FunctionAdapter {
	override fun onChanged(value: T) {
		function.invoke(value)
	}
	/**
	 * Any Observer that is also a FunctionAdapter over the same function counts as equal.
	 */
	override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
			this.getFunctionDelegate() == other.getFunctionDelegate()
	override fun getFunctionDelegate(): Function<*> = function
	/**
	 * Hashes the wrapped function so hashCode stays consistent with equals.
	 */
	override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
