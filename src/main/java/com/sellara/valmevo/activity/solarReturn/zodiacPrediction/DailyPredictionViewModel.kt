/*
 * Holds the daily prediction task state and loads it through a repository in the ViewModel's
 * coroutine scope. Each request writes its Result into a private MutableStateFlow, which is
 * exposed as a StateFlow, and null means nothing has arrived yet. Start and end requests reset
 * their flow to null first, so observers can see that a request is pending.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.EarnKarmaResponse
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.StartTaskResponse
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.TaskStartEndRequest
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.UserTasksResponse
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.UserTasksResponseGamification
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.repository.UserTasksRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DailyPredictionViewModel : ViewModel() {
    private val repository = UserTasksRepository()

    /**
     * Null until the first fetch finishes and again after clearTasks. Otherwise it holds the last
     * Result the repository returned.
     */
    private val _userTasks = MutableStateFlow<Result<UserTasksResponse>?>(null)

        val userTasks: StateFlow<Result<UserTasksResponse>?> = _userTasks

        private val _userTasksByProfile =
            MutableStateFlow<Result<UserTasksResponseGamification>?>(null)
        val userTasksByProfile: StateFlow<Result<UserTasksResponseGamification>?> =
            _userTasksByProfile.asStateFlow()

        private val _earnKarmaState = MutableStateFlow<Result<EarnKarmaResponse>?>(null)
        val earnKarmaState: StateFlow<Result<EarnKarmaResponse>?> = _earnKarmaState.asStateFlow()
        private val _startTaskState = MutableStateFlow<Result<StartTaskResponse>?>(null)
        val startTaskState: StateFlow<Result<StartTaskResponse>?> = _startTaskState.asStateFlow()

        /**
         * A profileId of 0 is ignored and leaves any earlier result in place. A later fetch does
         * not cancel one already launched, so whichever finishes last sets the value.
         */
        fun fetchUserTasks(profileId: Int, day: String) {

            if (profileId == 0) {
                return
            }

            viewModelScope.launch {
                Log.d("PROFILE_ID", "fetchUserTasks: profileId: $profileId, day: $day")
                _userTasks.value = repository.getUserTasks(profileId, day)
            }
        }

        /** Starts a remedy task; startTaskState holds null until the answer comes. */
        fun startTask(request: TaskStartEndRequest) {
            // Reset before launching so that a result from an earlier call is not mistaken for
            // this call's answer.
            _startTaskState.value = null
            viewModelScope.launch { _startTaskState.value = repository.startTask(request) }
        }

        /** Ends a started remedy task, which earns its karma; earnKarmaState holds null until the answer comes. */
        fun earnKarma(request: TaskStartEndRequest) {
            _earnKarmaState.value = null
            viewModelScope.launch { _earnKarmaState.value = repository.endTask(request) }
        }

        /**
         * Only the user task list is cleared. The karma and start-task states keep their last
         * values.
         */
        fun clearTasks() {
            _userTasks.value = null  // Clearing the user tasks
            Log.d("CLEAR_TASKS", "Cleared user tasks")
        }
    }
