/*
 * Carries one chart palace deserialized by Gson: stem, branch, body-palace flag, decade period,
 * and its major and auxiliary star lists.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

data class ZiWeiPalace(
    val branch: String? = null,
    @SerializedName("branch_hanzi") val branchHanzi: String? = null,
    val hanzi: String? = null,
    @SerializedName("is_body_palace") val isBodyPalace: Boolean? = null,
    val name: String? = null,
    val stem: String? = null,
    @SerializedName("stem_hanzi") val stemHanzi: String? = null,
    @SerializedName("da_xian") val daXian: ZiWeiDaXian? = null,
    @SerializedName("auxiliary_stars") val auxiliaryStars: List<ZiWeiStar>? = null,
    @SerializedName("major_stars") val majorStars: List<ZiWeiStar>? = null
)
