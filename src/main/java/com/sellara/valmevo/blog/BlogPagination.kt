/*
 * Holds paging metadata mapped from JSON by Gson; every field is nullable, so absent keys stay
 * null.
 */
package com.sellara.valmevo.blog

import com.google.gson.annotations.SerializedName

data class BlogPagination(
    @SerializedName("perPage") val perPage: Int? = null,
    @SerializedName("currentPage") val currentPage: Int? = null,
    val from: Int? = null,
    val to: Int? = null,
    val total: Int? = null,
    @SerializedName("lastPage") val lastPage: Int? = null,
    @SerializedName("prevPage") val prevPage: Int? = null,
    @SerializedName("nextPage") val nextPage: Int? = null
)
