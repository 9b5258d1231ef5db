/*
 * Gson model of a blog body. SerializedName maps the snake_case JSON keys onto the camelCase
 * properties.
 */
package com.sellara.valmevo.blog

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so keys missing from the JSON read as null.
 */
data class BlogBody(
    val key: String? = null,
    val summary: String? = null,
    val post: BlogPost? = null,
    @SerializedName("post_image") val postImage: String? = null,
    @SerializedName("post_title") val postTitle: String? = null,
    @SerializedName("post_url") val postUrl: String? = null,
    @SerializedName("image_alt_text") val imageAltText: String? = null
)
