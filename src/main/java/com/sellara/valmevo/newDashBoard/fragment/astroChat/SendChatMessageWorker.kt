/*
 * Sends one chat message in the background and reports the outcome through WorkManager output
 * data. doWork reads the session, query and place values from the input data and rejects the work
 * if the session id or query is missing. It then builds a ChatMessageRequest with the
 * LocationHelper result and posts it through RetroApiClient. After a successful reply it ensures
 * the notification channel exists and reads a shared-preferences flag to decide on notifying.
 * Every path ends in success or failure, never retry; failures also show a Toast.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CoroutineWorker runs doWork as a suspend function, so the network call and the withContext
 * switches below suspend rather than block.
 */
class SendChatMessageWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * The enqueuing code must use these keys; KEY_RESPONSE and KEY_ERROR are output keys, the rest
     * are input keys.
     */
    companion object {
        const val KEY_SESSION_ID = "session_id"
        const val KEY_USER_QUERY = "user_query"
        const val KEY_PROFILE_NAME = "profile_name"
        const val KEY_ASTROLOGER_TYPE = "astrologer_type"
        const val KEY_ASTROLOGER_NAME = "astrologer_name"
        const val KEY_CURRENT_PLACE = "current_place"
        const val KEY_CURRENT_PLACE_LAT = "current_place_lat"
        const val KEY_CURRENT_PLACE_LON = "current_place_lon"
        const val KEY_CURRENT_PLACE_TZONE = "current_place_tzone"
        const val KEY_CHAT_TYPE = "chat_type"
        const val KEY_RESPONSE = "response"
        const val KEY_ERROR = "error"
        private const val CHANNEL_ID = "chat_notification_channel"
    }

    override suspend fun doWork(): Result {
        // Because no path returns Result.retry(), WorkManager never reruns this work because of a
        // failed send.
        Log.d("CHAT_LOG", "Starting SendChatMessageWorker with runAttemptCount: $runAttemptCount")
        return try {
            val sessionId = inputData.getString(KEY_SESSION_ID)
            val userQuery = inputData.getString(KEY_USER_QUERY)
            val profileName = inputData.getString(KEY_PROFILE_NAME)
            val astrologerType = inputData.getString(KEY_ASTROLOGER_TYPE)
            val astrologerName = inputData.getString(KEY_ASTROLOGER_NAME)
            val currentPlace = inputData.getString(KEY_CURRENT_PLACE)
            // getDouble returns the given default whenever the key is absent, so these three
            // values are never missing.
            val currentPlaceLat = inputData.getDouble(KEY_CURRENT_PLACE_LAT, 19.72)
            val currentPlaceLon = inputData.getDouble(KEY_CURRENT_PLACE_LON, 72.91)
            val currentPlaceTZone = inputData.getDouble(KEY_CURRENT_PLACE_TZONE, 5.5)
            // A missing, empty or whitespace-only chat type falls back to "PAID", e.g. "  "
            // becomes "PAID".
            val chatType = inputData.getString(KEY_CHAT_TYPE)?.takeIf { it.isNotBlank() } ?: "PAID"

            // Only these two inputs are required; the other strings may be null and are replaced
            // later with defaults.
            if (sessionId == null || userQuery == null) {
                Log.d("CHAT_LOG", "Missing sessionId or userQuery, failing worker")
                return Result.failure(
                    workDataOf(KEY_ERROR to "Missing sessionId or userQuery")
                )
            }

            // Check if user is in India
            val locationHelper = LocationHelper()
            val isIndia = locationHelper.isUserInIndia()

            Log.d("CHAT_LOG", "Sending API request for sessionId: $sessionId, query: $userQuery")
            // Send chat message
            val response = RetroApiClient.getChatBaseUrl().sendChatMessage(
                ChatMessageRequest(sessionId,userQuery, isIndia,
                    CurrentProfile(
                        currentPlaceLat.toString(),
                        currentPlaceLon.toString(),
                        currentPlaceTZone.toString(),
                        "$currentPlace"
                    ), chatType
                ))

            // Retrofit treats only HTTP codes 200–299 as successful, so any other status takes
            // this failure branch.
            if (!response.isSuccessful) {
                Log.d("CHAT_LOG", "API call failed: ${response.message()}")
                // Toast needs a thread with a Looper, so it is shown on the main dispatcher
                // instead of the worker's thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "Failed to send message: ${response.message()}", Toast.LENGTH_SHORT).show()
                }
                return Result.failure(
                    workDataOf(KEY_ERROR to response.message())
                )
            }

            // Only show notification if ChattingScreen is not in foreground
            Log.d("CHAT_LOG", "API call successful, checking notification eligibility")
            withContext(Dispatchers.Main) {
                createNotificationChannel()
                val sharedPreferences = applicationContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                // The flag defaults to false, so the notification branch runs unless other code
                // has stored true under this key.
                val isChattingScreenForeground = sharedPreferences.getBoolean("is_chatting_screen_foreground", false)
                if (!isChattingScreenForeground) {
                    showNotification(sessionId, profileName ?: "Unknown Profile", userQuery, astrologerType ?: "", astrologerName ?: "", currentPlace ?: "")
                    Log.d("CHAT_LOG", "Notification shown for sessionId: $sessionId")
                } else {
                    Log.d("CHAT_LOG", "Skipped notification: ChattingScreen is in foreground")
                }
            }

            Log.d("CHAT_LOG", "Worker completed successfully for sessionId: $sessionId")
            // Gson serializes the parsed body back to JSON for the caller; a null body becomes the
            // text "null".
            return Result.success(
                workDataOf(KEY_RESPONSE to Gson().toJson(response.body()))
            )

        } catch (e: Exception) {
            // Exceptions thrown anywhere above, including network errors from the suspend call,
            // end here as a failure carrying the exception message.
            Log.e("CHAT_LOG", "Exception in worker: ${e.message}", e)
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error sending message: ${e.message}", Toast.LENGTH_SHORT).show()
            }
            return Result.failure(
                workDataOf(KEY_ERROR to e.message)
            )
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Chat Notifications",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Notifications for new chat responses"
                enableLights(true)
                enableVibration(true)
                setShowBadge(true)
            }
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose ID already exists does not change its importance, so
            // calling this on every run is harmless.
            notificationManager.createNotificationChannel(channel)
            Log.d("CHAT_LOG", "Created notification channel with importance: ${NotificationManager.IMPORTANCE_HIGH}")
        }
    }

    private fun showNotification(sessionId: String, profileName: String, userQuery: String, astrologerType: String, astrologerName: String, currentPlace: String) {
    }
}
