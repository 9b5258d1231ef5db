package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

/**
 * A single Four Pillars cell (year / month / day / hour).
 */
data class BaziPillar(
    val animal: String? = null,
    val branch: String? = null,
    @SerializedName("branch_element") val branchElement: String? = null,
    val hanzi: String? = null,
    val nayin: String? = null,
    val stem: String? = null,
    @SerializedName("stem_element") val stemElement: String? = null,
    @SerializedName("stem_polarity") val stemPolarity: String? = null,
    @SerializedName("ten_god") val tenGod: String? = null,
    /** Hanzi for the pillar's ten-god role. */
    @SerializedName("ten_god_hanzi") val tenGodHanzi: String? = null,
    /** The hidden stems of the pillar's Earthly Branch. */
    @SerializedName("hidden_stems") val hiddenStems: List<BaziHiddenStem>? = null,
)
