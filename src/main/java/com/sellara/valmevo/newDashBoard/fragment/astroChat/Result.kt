/*
 * Holds an operation's outcome: a data value or the exception thrown.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val exception: Throwable) : Result<Nothing>()
}
