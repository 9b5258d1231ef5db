/*
 * Gson model of one animal and its offense types, with both fields nullable.
 */
package com.sellara.valmevo.chinese.taisui.model

import com.google.gson.annotations.SerializedName

data class AffectedAnimal(
    val animal: String? = null,
    @SerializedName("offense_types") val offenseTypes: List<String>? = null,
)
