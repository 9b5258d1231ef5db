/*
 * Requests deletion of a reading by id and returns the raw response, whose body is an untyped Gson
 * JsonObject.
 */
package com.sellara.valmevo.features.coupled.viewmodel

import com.google.gson.JsonObject
import retrofit2.Response

private suspend fun deleteReadingResponse(viewModel: CoupledReadingViewModel, readingId: String): Response<JsonObject> =
    viewModel.coupledService.deleteCoupledReading(readingId)
