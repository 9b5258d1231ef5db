package com.sellara.valmevo.calculators.ui

import androidx.lifecycle.Observer

// Equality and hash code of the observer follow the wrapped function.
fun <T> observerAdapter(onChanged: (T?) -> Unit): Observer<T> =
    Observer<T>(onChanged)
