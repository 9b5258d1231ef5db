/*
 * Maps one blog section from JSON: an optional sub-heading and its paragraph strings.
 */
package com.sellara.valmevo.blog

import com.google.gson.annotations.SerializedName

data class BlogParagraph(
    @SerializedName("sub_heading") val subHeading: String? = null,
    @SerializedName("sub_para") val subPara: List<String>? = null
)
