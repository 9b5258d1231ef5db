package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

// ---------------------------------------------------------------------------
// Meta
// ---------------------------------------------------------------------------

data class ZiWeiMeta(
    val gender:         String? = null,
    val locale:         String? = null,
    val oracle:         String? = null,
    @SerializedName("request_id")
    val requestId:      String? = null,
    @SerializedName("birth_details")
    val birthDetails:   ZiWeiBirthDetails? = null,
    val options:        ZiWeiOptions? = null
)
