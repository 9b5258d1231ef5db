/*
 * Holds cached responses in process-wide mutable state that callers read and write directly. Each
 * area pairs a cached JsonObject with a loaded flag and usually a profile id. The values last
 * until overwritten and have no synchronization.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.helper

import com.google.gson.JsonObject
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarResponse

object DataStateManager {

    var selectedYear: String? = null

    var cachedSolarResponse: JsonObject? = null
    var isDataLoaded_Solar = false
    var cachedSolarProfileId: String? = null

    var cachedBirthResponse: JsonObject? = null
    var isDataLoaded_Birth = false
    var cachedBirthProfileId: String? = null

    var cachedDashboardResponse: JsonObject? = null
    var isDataLoaded_Dashboard = false
    var cachedDashboardProfileId: String? = null

    var cachedTransitResponsePersonal: JsonObject? = null
    var cachedTransitResponseGeneral: JsonObject? = null
    /**
     * One profile id covers both transit caches, while personal and general each keep their own
     * loaded flag.
     */
    var cachedProfileId: String? = null

    var isDataLoaded_Personal = false

    var isDataLoaded_General = false

    var cachedMoonCalendarResponse: MoonCalendarResponse? = null

    var isDataLoaded = false

}
