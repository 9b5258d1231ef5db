/*
 * Fetches the quiz for an id by forwarding a suspend call to the Retrofit API interface and
 * returning its result unchanged.
 */
package com.sellara.valmevo.festiveTasks.repository

import com.sellara.valmevo.festiveTasks.model.QuizTaskResponse
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface

class QuizRepository(private val apiService: RetrofitApiInterface) {
    suspend fun fetchData(id:String): QuizTaskResponse {
        return apiService.getQuiz(id)
    }
}
