package com.sellara.valmevo.blog

import com.google.gson.annotations.SerializedName

/**
 * One row in the blog list.
 *
 * [postImage] is read from the `post_image` JSON key.
 */
data class BlogListItem(
    val id: Int = 0,
    val key: String? = null,
    val language: String? = null,
    val title: String? = null,
    val tags: List<String>? = null,
    @SerializedName("post_image") val postImage: String? = null,
)
