/*
 * Wraps a request's state as Success, Error or Loading, each optionally carrying data and a
 * message.
 */
package com.sellara.valmevo.chartTab.viewmodel

sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
    class Loading<T>(data: T? = null) : Resource<T>(data)
}
