package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

// ---------------------------------------------------------------------------
// Four transformations
// ---------------------------------------------------------------------------

data class ZiWeiFourTransformations(
    @SerializedName("hua_lu")   val huaLu:   ZiWeiTransformation? = null,
    @SerializedName("hua_quan") val huaQuan: ZiWeiTransformation? = null,
    @SerializedName("hua_ke")   val huaKe:   ZiWeiTransformation? = null,
    @SerializedName("hua_ji")   val huaJi:   ZiWeiTransformation? = null
)
