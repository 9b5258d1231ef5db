/*
 * Marks a result as Success with data, Loading with optional data, or Error with a message and
 * optional data.
 */
package com.sellara.valmevo.astropulse.viewmodel

sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)

}
