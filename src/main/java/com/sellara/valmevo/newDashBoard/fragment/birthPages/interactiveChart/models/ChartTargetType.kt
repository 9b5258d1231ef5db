/*
 * Lists chart target kinds for Gson. Each SerializedName matches its constant name exactly, so
 * JSON must use these uppercase strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

enum class ChartTargetType {
    @SerializedName("HOUSE")        HOUSE,
    @SerializedName("SIGN")         SIGN,
    @SerializedName("PLANET")       PLANET,
    @SerializedName("HOUSE_NUMBER") HOUSE_NUMBER,
    @SerializedName("ANGLE")        ANGLE,
    @SerializedName("ASC_DSC_MC_IC") ASC_DSC_MC_IC
}
