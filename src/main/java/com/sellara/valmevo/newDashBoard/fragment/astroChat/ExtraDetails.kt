/*
 * Gson model bundling optional birth-profile details, a chart URL string and a planet list; any of
 * the three may be null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

data class ExtraDetails(
    @SerializedName("profile") val profile: ExtraDetailsProfileDetails? = null,
    @SerializedName("chart_url") val chart_url: String? = null,
    @SerializedName("planets") val planets: List<Planet>? = null

)
