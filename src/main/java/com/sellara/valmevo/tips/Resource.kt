package com.sellara.valmevo.tips

// Helper sealed class to manage different states of data (Loading, Success, Error)
sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Loading<T>(data: T? = null) : Resource<T>(data)
    /**
     * Success always carries data. Only Error sets message.
     */
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
