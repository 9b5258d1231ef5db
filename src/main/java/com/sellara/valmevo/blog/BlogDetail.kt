/*
 * Gson model of one blog's detail: its body plus metadata, with snake_case keys mapped through
 * SerializedName.
 */
package com.sellara.valmevo.blog

import com.google.gson.annotations.SerializedName

/**
 * A missing id reads as 0, and the other fields read as null.
 */
data class BlogDetail(
    val id: Int = 0,
    @SerializedName("seo_key") val seoKey: String? = null,
    val language: String? = null,
    val title: String? = null,
    val tags: List<String>? = null,
    val body: BlogBody? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
