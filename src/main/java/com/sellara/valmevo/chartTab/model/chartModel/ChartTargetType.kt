/*
 * Kinds of chart element a timeline step can target; Gson maps each JSON string to the constant of
 * that name.
 */
package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

/**
 * Animation target types used by [ChartTimelineStep].
 */
enum class ChartTargetType {

    @SerializedName("HOUSE")            HOUSE,
    @SerializedName("SIGN")             SIGN,

    @SerializedName("PLANET")           PLANET,

    @SerializedName("HOUSE_NUMBER")     HOUSE_NUMBER,

    @SerializedName("ANGLE")            ANGLE,

    /**
     * JSON values must match these names exactly.
     */
    @SerializedName("ASC_DSC_MC_IC")    ASC_DSC_MC_IC
}
