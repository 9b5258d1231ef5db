/*
 * Collects the result sections; every field defaults to null, so callers must null-check each one.
 */
package com.sellara.valmevo.love.loveMeter.model

data class LoveMeterResponse(
    val highlights: HighLightModel? = null,
    val love_score: LoveScoreModel? = null,
    val persons: PersonsModel? = null,
    val pull: PullModel? = null,
    val dimensions: List<DimensionModel>? = null
)
