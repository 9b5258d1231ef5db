package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.Gson
import com.google.gson.JsonObject

/** Reads the life-journey answer; the journey sits in "response" when the server wraps it. */
object LifeJourneyParser {
    fun parse(body: JsonObject): LifeJourneyResponse {
        val journey = body.get("response")?.takeIf { it.isJsonObject }?.asJsonObject ?: body
        return Gson().fromJson(journey, LifeJourneyResponse::class.java)
    }
}
