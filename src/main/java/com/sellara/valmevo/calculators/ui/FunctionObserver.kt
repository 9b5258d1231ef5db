/*
 * Wraps a plain Kotlin function as a LiveData Observer that forwards every value.
 */
package com.sellara.valmevo.calculators.ui

import androidx.lifecycle.Observer

fun <T> functionObserver(function: (T) -> Unit): Observer<T> {
    return Observer {
        function(it)
    }
}
