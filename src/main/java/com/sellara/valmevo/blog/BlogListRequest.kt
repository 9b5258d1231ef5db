package com.sellara.valmevo.blog

import com.google.gson.annotations.SerializedName

/** Request body for fetching one page of the blog list. */
data class BlogListRequest(
    @SerializedName("currentPageNumber") val currentPageNumber: Int = 1,
    @SerializedName("pageSize") val pageSize: Int = 25,
)
