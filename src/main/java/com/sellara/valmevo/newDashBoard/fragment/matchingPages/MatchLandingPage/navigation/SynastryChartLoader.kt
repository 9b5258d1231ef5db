/*
 * Fetches synastry data for two profile Bundles and turns the reply into a SynastryChartPayload.
 * load builds the body with request, sends it through the Retrofit service asynchronously, and
 * answers through onSuccess with the parsed chart item or through onError. onError covers a
 * network failure, a non-2xx or empty reply, and any parsing error.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation

import android.os.Bundle
import com.google.gson.JsonObject
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SynastryChartLoader {

    fun load(
        firstProfile: Bundle,
        secondProfile: Bundle,
        onSuccess: (SynastryChartPayload) -> Unit,
        onError: () -> Unit
    ) {
        val request = request(firstProfile, secondProfile)

        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .synastryData(request)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    val body = response.body()
                    // A 2xx reply with an empty body is handled like an HTTP error, since there is
                    // nothing to parse.
                    if (!response.isSuccessful || body == null) {
                        onError()
                        return
                    }

                    // Any throw while reading the JSON, including a missing response or dataItems
                    // key or the error below, ends in onError. onSuccess itself runs outside this
                    // guard.
                    runCatching {
                        val dataItems = JSONObject(body.toString())
                            .getJSONObject("response")
                            .getJSONArray("dataItems")

                        // Picks the first item whose page_type is synastry_chart; items without
                        // page_type read as an empty string and are skipped. For items [summary,
                        // synastry_chart], index 1 is picked. The sequence stops at the match, so
                        // only items before it must be JSON objects.
                        val synastryChart = (0 until dataItems.length())
                            .asSequence()
                            .map(dataItems::getJSONObject)
                            .firstOrNull { it.optString("page_type") == "synastry_chart" }
                            ?: error("Synastry chart item is missing")

                        // data is required and throws if absent. The text fields fall back to
                        // empty strings, while the optional arrays stay null so navigation can
                        // omit them.
                        SynastryChartPayload(
                            dataArray = synastryChart.getJSONArray("data").toString(),
                            navHeader = synastryChart.optString("nav_header", ""),
                            collapsingImage = synastryChart.optString("collapsing_image", ""),
                            birthTitle = synastryChart.optString("title", ""),
                            backgroundPlanetImages = synastryChart.optJSONArray("bg_planet_image")?.toString(),
                            planets = synastryChart.optJSONArray("planets")?.toString()
                        )
                    }.onSuccess(onSuccess).onFailure {
                        onError()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
                    onError()
                }
            })
    }

    /** The synastry request for two profile Bundles; MatchingAllScreenPage2 sends the same. */
    fun request(firstProfile: Bundle, secondProfile: Bundle): JsonObject = JsonObject().apply {
        addProfile("p", firstProfile)
        addProfile("s", secondProfile)
    }

    /**
     * Writes one profile under keys prefixed p or s, such as p_day or s_tzone. Missing Bundle
     * entries become 0, 0.0 or empty strings instead of failing, and ID gets Bundle's default of
     * 0.
     */
    private fun JsonObject.addProfile(prefix: String, profile: Bundle) {
        addProperty("${prefix}_profile_id", profile.getInt("ID"))
        addProperty("${prefix}_name", profile.getString("NAME", ""))
        addProperty("${prefix}_day", profile.getInt("BIRTH_DATE", 0))
        addProperty("${prefix}_gender", profile.getString("GENDER", ""))
        addProperty("${prefix}_month", profile.getInt("BIRTH_MONTH", 0))
        addProperty("${prefix}_year", profile.getInt("BIRTH_YEAR", 0))
        addProperty("${prefix}_hour", profile.getInt("BIRTH_HOUR", 0))
        addProperty("${prefix}_min", profile.getInt("BIRTH_MIN", 0))
        addProperty("${prefix}_lat", profile.getString("LATITUDE", ""))
        addProperty("${prefix}_lon", profile.getString("LONGITUDE", ""))
        addProperty("${prefix}_tzone", profile.getDouble("TIMEZONE", 0.0))
    }
}
