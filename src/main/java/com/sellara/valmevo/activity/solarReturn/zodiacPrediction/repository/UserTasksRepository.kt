package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.repository

import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.EarnKarmaResponse
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.StartTaskResponse
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.TaskStartEndRequest
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.UserTasksRequest
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.UserTasksResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The personalised daily prediction of a profile for a period ("Today", "Tomorrow" or "Monthly"),
 * and the start and end of one of its remedy tasks (ending it earns the task's karma).
 */
internal interface UserTasksApi {
    @POST("user/application/daily-prediction/tasks")
    suspend fun getUserTasks(@Body request: UserTasksRequest): UserTasksResponse

    @POST("user/application/daily-prediction/tasks/start")
    suspend fun startTask(@Body request: TaskStartEndRequest): StartTaskResponse

    @POST("user/application/daily-prediction/tasks/end")
    suspend fun endTask(@Body request: TaskStartEndRequest): EarnKarmaResponse
}

/**
 * Loads the prediction pages and remedy tasks of DailyPredictionViewModel, and starts and ends a
 * task. Never throws: a failed call comes back as Result.failure with its exception.
 */
class UserTasksRepository {
    private val api = RetroApiClient.createService(UserTasksApi::class.java)

    suspend fun getUserTasks(profileId: Int, day: String): Result<UserTasksResponse> =
        result { api.getUserTasks(UserTasksRequest(profileId, day)) }

    suspend fun startTask(request: TaskStartEndRequest): Result<StartTaskResponse> =
        result { api.startTask(request) }

    suspend fun endTask(request: TaskStartEndRequest): Result<EarnKarmaResponse> =
        result { api.endTask(request) }

    private suspend fun <T> result(call: suspend () -> T): Result<T> {
        return try {
            Result.success(call())
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
