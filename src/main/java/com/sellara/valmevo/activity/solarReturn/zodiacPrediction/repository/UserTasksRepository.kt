package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.repository

import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.UserTasksRequest
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.UserTasksResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import retrofit2.http.Body
import retrofit2.http.POST

/** The personalised daily prediction of a profile for a period ("Today", "Tomorrow" or "Monthly"). */
internal interface UserTasksApi {
    @POST("user/application/daily-prediction/tasks")
    suspend fun getUserTasks(@Body request: UserTasksRequest): UserTasksResponse
}

/**
 * Loads the prediction pages and remedy tasks of DailyPredictionViewModel. Never throws: a failed
 * call comes back as Result.failure with its exception.
 */
class UserTasksRepository {
    private val api = RetroApiClient.createService(UserTasksApi::class.java)

    suspend fun getUserTasks(profileId: Int, day: String): Result<UserTasksResponse> {
        return try {
            Result.success(api.getUserTasks(UserTasksRequest(profileId, day)))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
