/*
 * Wraps RetrofitApiInterface so that AstroPulseViewModel, which AstroPulseViewModelFactory builds
 * with this repository, reaches the AstroPulse endpoints through one object. Each suspend method
 * either passes its arguments straight to the service or first packs them into a request model,
 * then returns the service's result as is. No state is kept beyond the injected service. Nothing
 * here catches exceptions, so any failure from a call reaches the caller.
 */
package com.sellara.valmevo.astropulse.viewmodel

import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackRequest
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackResponse
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackStatusRequest
import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackStatusResponse
import com.sellara.valmevo.astropulse.models.AstroPulseResponse
import com.sellara.valmevo.astropulse.models.AstroPulseStatusResponse
import com.sellara.valmevo.astropulse.models.CalculateContentRequest
import com.sellara.valmevo.astropulse.models.CalculateContentResponse
import com.sellara.valmevo.astropulse.models.CurateFeedbackGetResponse
import com.sellara.valmevo.astropulse.models.CurateFeedbackPostRequest
import com.sellara.valmevo.astropulse.models.CurateFeedbackPostResponse
import com.sellara.valmevo.astropulse.models.DeleteRequest
import com.sellara.valmevo.astropulse.models.DeleteResponse
import com.sellara.valmevo.astropulse.models.GeneratePulseRequest
import com.sellara.valmevo.astropulse.models.GeneratePulseResponse
import com.sellara.valmevo.astropulse.models.LikeRequest
import com.sellara.valmevo.astropulse.models.LikeResponse
import com.sellara.valmevo.astropulse.models.PrefRequest
import com.sellara.valmevo.astropulse.models.PrefResponse
import com.sellara.valmevo.astropulse.models.SaveRequest
import com.sellara.valmevo.astropulse.models.SaveResponse
import com.sellara.valmevo.astropulse.models.SavedAstroPulseResponse
import com.sellara.valmevo.astropulse.models.isPremiumResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

class AstroPulseRepository(private val apiService: RetrofitApiInterface) {

    suspend fun fetchData(date: String): AstroPulseResponse {
        return apiService.getAstroPulse(date)
    }

    suspend fun fetchStatus(date: String): AstroPulseStatusResponse {
        return apiService.getAstroPulseStatus(date)
    }

    suspend fun fetchSavedData(page: Int): SavedAstroPulseResponse {
        return apiService.getSavedAstroPulse(page)
    }

    /**
     * cardId goes to the service as its own argument, while contentDate travels inside a
     * LikeRequest body; saveCard instead packs both into one SaveRequest.
     */
    suspend fun likeCard(cardId: String, contentDate: String): LikeResponse {
        return apiService.likeAstroPulseCard(cardId,LikeRequest(contentDate))
    }

    suspend fun saveCard(cardId: String, contentDate: String): SaveResponse {
        return apiService.saveAstroPulseCard(SaveRequest(cardId.toString(), contentDate))
    }

    /**
     * A saved entry is identified by both the numeric astropulseId and the string pulseId, sent
     * together in DeleteRequest.
     */
    suspend fun deleteSavedCard(astropulseId: Int, pulseId: String): DeleteResponse {
        return apiService.deleteSavedAstroPulseCard(DeleteRequest(astropulseId, pulseId))
    }

    /**
     * Parameters keep PrefRequest's snake_case names and are passed by position in that order, so
     * swapping two String arguments would still compile but send the wrong fields.
     */
    suspend fun postPref(astropulse_id: String, content_date: String, user_id: String, response: String): PrefResponse{
        return apiService.submitPref(PrefRequest(astropulse_id, content_date, user_id, response))
    }

    /**
     * Named arguments bind each value to its AstroPulseFeedbackRequest field, so the three String
     * parameters cannot be mixed up by position; rating and response are not checked here.
     */
    suspend fun submitAstroPulseFeedback(
        astropulseId: Int,
        pulseCardId: String,
        contentDate: String,
        rating: String,
        response: String
    ): AstroPulseFeedbackResponse {

        val request = AstroPulseFeedbackRequest(
            astropulse_id = astropulseId,
            pulse_card_id = pulseCardId,
            content_date = contentDate,
            rating = rating,
            response = response
        )

        return apiService.submitAstroPulseFeedback(request)
    }

    /**
     * Pairs astropulseId with pulseCardId in a request object to look up the feedback state of a
     * single card.
     */
    suspend fun fetchAstroPulseFeedbackStatus(
        astropulseId: Int,
        pulseCardId: String
    ): AstroPulseFeedbackStatusResponse {

        val request = AstroPulseFeedbackStatusRequest(
            astropulse_id = astropulseId,
            pulse_card_id = pulseCardId
        )

        return apiService.getAstroPulseFeedbackStatus(request)
    }

    /**
     * Unlike the feedback status lookup, this one is keyed only by contentDate, which is passed
     * straight through.
     */
    suspend fun getCurateFeedback(
        contentDate: String
    ): CurateFeedbackGetResponse {
        return apiService.getCurateFeedback(contentDate)
    }

    /**
     * The camelCase parameter astroPulseId maps to the astropulse_id field of the request built
     * below.
     */
    suspend fun submitCurateFeedback(
        astroPulseId: Int,
        contentDate: String,
        response: String
    ): CurateFeedbackPostResponse {

        val request = CurateFeedbackPostRequest(
            astropulse_id = astroPulseId,
            content_date = contentDate,
            response = response
        )

        return apiService.submitCurateFeedback(request)
    }

    /**
     * Takes no arguments, so this method adds no user identifier to the request.
     */
    suspend fun isPremiumUser(): isPremiumResponse {
        return apiService.isPremium()
    }

    /**
     * Wraps contentDate in a GeneratePulseRequest body instead of passing it as a plain argument,
     * as fetchData does.
     */
    suspend fun generatePulse(contentDate: String): GeneratePulseResponse {
        return apiService.generatePulse(GeneratePulseRequest(contentDate))
    }

    /**
     * The caller builds the CalculateContentRequest, and it is forwarded unchanged.
     */
    suspend fun calculateContent(
        date: String,
        request: CalculateContentRequest
    ): CalculateContentResponse {
        return apiService.calculatePulseContent(request)
    }

}
