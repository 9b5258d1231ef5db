/*
 * Backs an AI chat screen, holding the conversation as a list of `Message` entries in StateFlows
 * that the UI collects, along with a loading flag, the last response envelope and prompt
 * suggestions. Chat history is fetched through Retrofit services. The first page replaces the list
 * and stores a paginate key, and later calls with that key prepend older pages. Sending a message
 * appends a USER entry and a BOT_PENDING placeholder at once, then hands the request to a
 * WorkManager worker. A forever observer on that work swaps the placeholder for the parsed reply,
 * or removes it on failure. Ratings and the new-message flag are changed by copying the matching
 * entries into a new list.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import com.sellara.valmevo.Application
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The constructor's `apiService` exposes the endpoint groups `chatBaseUrl` and `baseUrlLambda`,
 * and different methods call different groups. Each public flow is a read-only view of a backing
 * mutable flow. `_messageHistory` is the exception, being `internal`, so code elsewhere in the
 * module can assign it directly.
 */
class ChattingViewModel(private val apiService: RetroApiClient) : ViewModel() {
    private val _chatHistoryMessage = MutableStateFlow<ChatHistoryResponse?>(null)
    val chatHistoryMessage: StateFlow<ChatHistoryResponse?> = _chatHistoryMessage

    /**
     * Holds the most recent response envelope. `loadChatSession` writes it with the server's body,
     * and the `sendMessage` observer writes rebuilt or synthetic envelopes. Failures are reported
     * here as status 0 with `success` false, and `message` carries the error text.
     */
    private val _chatMessages = MutableStateFlow<ChatMessageResponse?>(null)
    val chatMessages: StateFlow<ChatMessageResponse?> = _chatMessages

    /**
     * Set true when a load or send starts. For `sendMessage` it stays true after the coroutine
     * ends, because only the work observer's terminal branches clear it, so it spans the
     * background request.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    /**
     * The displayed conversation, earliest first. `loadMoreChatHistory` prepends older pages and
     * `sendMessage` appends at the end. Roles used are "USER", "BOT" and "BOT_PENDING". Every
     * update assigns a new list instead of mutating the current one, so collectors receive each
     * change.
     */
    internal val _messageHistory = MutableStateFlow<List<Message>>(emptyList())
    val messageHistory: StateFlow<List<Message>> = _messageHistory

    private val _showEligibilityPopup = MutableStateFlow(false)
    val showEligibilityPopup: StateFlow<Boolean> = _showEligibilityPopup

    private val _eligibilityMessage = MutableStateFlow("")
    val eligibilityMessage: StateFlow<String> = _eligibilityMessage

    private val _questionsLeft = MutableStateFlow(0)
    val questionsLeft: StateFlow<Int> = _questionsLeft

    /**
     * Replaced as a whole when suggestions load successfully. It is left as it was when the call
     * fails or throws.
     */
    private val _chatSuggestions = MutableStateFlow<List<ChatSuggestionItem>>(emptyList())
    val chatSuggestions: StateFlow<List<ChatSuggestionItem>> = _chatSuggestions

    /**
     * Errors are only logged here, and the loading flag is not touched. A successful reply with a
     * null body, or a null `response` field, sets the suggestions to an empty list and clears any
     * shown before.
     */
    fun loadChatSuggestions(astrologerType: String) {
        viewModelScope.launch {
            try {
                // Builds a separate service with `RetroApiClient.createService`, and this local
                // name shadows the constructor's `apiService` inside the block.
                val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
                val request = ChatSuggestionsRequest(astrologerType)
                val response = apiService.getAiChatSuggestions(request)

                if (response.isSuccessful) {
                    val suggestionsData = response.body()
                    _chatSuggestions.value = suggestionsData?.response ?: emptyList()
                  }
                else {
                    Log.d("CHAT_SUGGESTIONS", "Failed to load suggestions: ${response.code()} ${response.message()}")
                }
            } catch (e: Exception) {
                Log.e("CHAT_SUGGESTIONS", "Error loading suggestions: ${e.message}", e)
            }
        }
    }


    /**
     * Cursor for the next older page of history. It is null until a history load stores one, and
     * it is replaced by each later page. A null or empty value makes `loadMoreChatHistory` return
     * without a request.
     */
    private var currentPaginateKey: String? = null

    /**
     * Sends the rating for one message to the server and updates the local list only after a
     * successful reply. Every entry whose `messageId` equals the argument gets the rating. History
     * entries split from one record share an id, so both the USER and the BOT half are updated.
     * Entries with "-user" or "-bot" suffixed ids match only when the suffixed id is passed. On
     * HTTP failure or an exception the list is left unchanged.
     */
    fun submitRating(chatSessionId: String, messageId: String, rating: String) {
        viewModelScope.launch {
            try {
                Log.d("RATING_LOG", "Submitting rating for messageId: $messageId, rating: $rating, sessionId: $chatSessionId")

                val request = SubmitRatingRequest(
                    sessionId = chatSessionId,
                    rating = rating
                )

                val response = apiService.chatBaseUrl.submitRating(messageId, request)

                Log.d("RATING_LOG", "Raw API Response: ${response.raw()}")

                if (response.isSuccessful) {
                    Log.d("RATING_LOG", "Rating submitted successfully for messageId: $messageId")

                    // Update the message in the messageHistory list with the rating
                    _messageHistory.value = _messageHistory.value.map { message ->
                        if (message.messageId == messageId) {
                            // `copy` keeps all other fields and list positions, so only the rating
                            // changes in the emitted list.
                            message.copy(rating = rating)
                        } else {
                            message
                        }
                    }

                } else {
                    Log.d("RATING_LOG", "Failed to submit rating: ${response.message()}, Code: ${response.code()}")

                }

            } catch (e: Exception) {
                Log.e("RATING_LOG", "Error during submitRating: ${e.message}", e)

            }
            finally {
                Log.d("RATING_LOG", "Rating submitted successfully for messageId:")
            }
        }
    }


    /**
     * Has two modes. With `loadChatHistory` true, it fetches the first page, replaces the whole
     * list with it and stores the page's paginate key. Otherwise it sends the current key, accepts
     * either a page or a single record, and publishes the envelope to `chatMessages`. The
     * `finally` block clears the loading flag on every path, including null bodies and exceptions.
     */
    fun loadChatSession(chatSessionId: String, loadChatHistory: Boolean = false) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                Log.d("CHAT_LOG", "Loading chat for session ID: $chatSessionId, loadChatHistory: $loadChatHistory")
                // A history load always asks for the first page; other calls send the current key.
                val response = apiService.chatBaseUrl.getChatMessages(chatSessionId, if (loadChatHistory) null else currentPaginateKey)

                Log.d("CHAT_LOG", "Raw API Response: ${response.raw()}")
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    Log.d("CHAT_LOG", "API Response Body: $responseBody")
                    // A null body only logs. The list, the paginate key and the envelope all stay
                    // as they were.
                    if (responseBody != null) {
                        if (loadChatHistory) {
                            Log.d("CHAT_LOG", "Received ChatHistoryResponse: $responseBody")
                            val historyData = responseBody.response
                            // When there are no messages, the list is kept as it is. The paginate
                            // key below is still taken from this response.
                            if (historyData == null || historyData.messages == null) {
                                Log.d("CHAT_LOG", "No messages in ChatHistoryResponse")
                            } else {
                                Log.d("CHAT_LOG", "Raw Messages Count: ${historyData.messages.size}, Messages: ${historyData.messages}")
                                // Splits each server record into up to two entries, USER for
                                // `query` and BOT for `response`, in that order and with the same
                                // id and timestamp. A record with neither field is dropped. For
                                // example, three records where one has only a query become five
                                // entries.
                                val historyMessages = historyData.messages.flatMap { message ->
                                    listOfNotNull(
                                        message.query?.let {
                                            message.copy(
                                                messageContent = it,
                                                messageId = message.messageId ?: "",
                                                timestamp = formatTimestamp(message.createdAt ?: getCurrentDateAndTime()),
                                                messageRole = "USER",
                                                sessionId = message.sessionId ?: chatSessionId,
                                                isNewBotMessage = false
                                            )
                                        },
                                        message.response?.let {
                                            message.copy(
                                                messageContent = it,
                                                messageId = message.messageId ?: "",
                                                timestamp = formatTimestamp(message.createdAt ?: getCurrentDateAndTime()),
                                                messageRole = "BOT",
                                                sessionId = message.sessionId ?: chatSessionId,
                                                isNewBotMessage = false
                                            )
                                        }
                                    )
                                }
                                // Replaces the entire list, so pages loaded earlier and locally
                                // sent messages are discarded.
                                _messageHistory.value = historyMessages
                                Log.d("CHAT_LOG", "Mapped History Messages Count: ${historyMessages.size}, Messages: $historyMessages")
                            }
                            // A null `response` or a missing key stores null here. That ends
                            // paging until another history load returns a key.
                            currentPaginateKey = responseBody.response?.paginateKey
                            Log.d("CHAT_LOG", "Updated paginateKey: $currentPaginateKey")
                        } else {
                            // Safe cast, so a body of any other type only logs and leaves the list
                            // and envelope untouched.
                            val messageResponse = responseBody as? ChatMessageResponse
                            if (messageResponse != null) {
                                Log.d("CHAT_LOG", "Received ChatMessageResponse")
                                val response = messageResponse.response
                                // The `response` field is checked at runtime. It can be a
                                // `ChatMessageData` page or a `Map` of raw JSON keys for a single
                                // record. Any other type is logged, and the envelope is still
                                // published below.
                                when (response) {
                                    is ChatMessageData -> {
                                        Log.d("CHAT_LOG", "Processing ChatMessageData with messages")
                                        if (response.messages != null) {
                                            Log.d("CHAT_LOG", "Raw Messages: ${response.messages}")
                                            // Unlike the history branch, this yields exactly one
                                            // entry per record. The content prefers `response`
                                            // over `query`, and the role is USER whenever `query`
                                            // is present. For example, a record holding both a
                                            // query and a response becomes one USER entry showing
                                            // the response text.
                                            val newMessages = response.messages.map { message ->
                                                val messageContent = message.response ?: message.query
                                                val messageRole = if (message.query != null) "USER" else "BOT"
                                                val formattedTimestamp = formatTimestamp(message.createdAt ?: getCurrentDateAndTime())
                                                val messageId = message.messageId ?: ""
                                                val chatSessionIdFinal = message.sessionId ?: chatSessionId
                                                message.copy(
                                                    messageContent = messageContent,
                                                    messageId = messageId,
                                                    timestamp = formattedTimestamp,
                                                    messageRole = messageRole,
                                                    sessionId = chatSessionIdFinal,
                                                    isNewBotMessage = false
                                                )
                                            }
                                            // Replaces the whole list with this page, as the
                                            // history branch does.
                                            _messageHistory.value = newMessages
                                            Log.d("CHAT_LOG", "Mapped Messages: $newMessages")
                                        } else {
                                            Log.d("CHAT_LOG", "No messages in ChatMessageData")
                                        }
                                    }
                                    is Map<*, *> -> {
                                        Log.d("CHAT_LOG", "Processing Map response (single message)")
                                        // Keys are the server's snake_case JSON names. A value of
                                        // another type becomes null through `as?`, which skips
                                        // that half of the record.
                                        val query = response["query"] as? String
                                        val botResponse = response["response"] as? String
                                        // A missing `message_id` gives an empty base, so the ids
                                        // below become "-user" and "-bot".
                                        val messageId = response["message_id"]?.toString() ?: ""
                                        val createdAt = response["created_at"]?.toString() ?: getCurrentDateAndTime()
                                        val sessionId = response["session_id"]?.toString() ?: chatSessionId
                                        // Accepts any `Number`, since a JSON number may arrive as
                                        // a floating value. `toInt()` truncates it, so 12.0
                                        // becomes 12.
                                        val tokenCount = (response["token_count"] as? Number)?.toInt()
                                        // A missing rating becomes an empty string. Only the USER
                                        // entry built below carries the rating and token count.
                                        val rating = response["rating"]?.toString() ?: ""
                                        val newMessages = mutableListOf<Message>()
                                        // The "-user" and "-bot" suffixes keep the two halves of
                                        // one record distinct within the list.
                                        if (query != null) {
                                            newMessages.add(
                                                Message(
                                                    messageContent = query,
                                                    messageId = "$messageId-user",
                                                    timestamp = formatTimestamp(createdAt),
                                                    messageRole = "USER",
                                                    sessionId = sessionId,
                                                    query = query,
                                                    rating = rating,
                                                    tokenCount = tokenCount,
                                                    isNewBotMessage = false
                                                )
                                            )
                                        }
                                        if (botResponse != null) {
                                            newMessages.add(
                                                Message(
                                                    messageContent = botResponse,
                                                    messageId = "$messageId-bot",
                                                    timestamp = formatTimestamp(createdAt),
                                                    messageRole = "BOT",
                                                    sessionId = sessionId,
                                                    query = null,
                                                    isNewBotMessage = false
                                                )
                                            )
                                        }
                                        // Appends to the existing list rather than replacing it,
                                        // so a single record extends the conversation.
                                        _messageHistory.value += newMessages
                                        Log.d("CHAT_LOG", "Added Single Message to History: $newMessages")
                                    }
                                    else -> {
                                        Log.d("CHAT_LOG", "Unexpected response type: ${response?.javaClass?.simpleName}")
                                    }
                                }
                                // Published whenever the cast succeeded, including when the inner
                                // `response` had an unexpected type.
                                _chatMessages.value = messageResponse
                            } else {
                                Log.d("CHAT_LOG", "Invalid ChatMessageResponse format")
                            }
                        }
                    } else {
                        Log.d("CHAT_LOG", "API response body is null")
                    }
                } else {
                    Log.d("CHAT_LOG", "Failed to load chat: ${response.message()}, Code: ${response.code()}")
                }
            } catch (e: Exception) {
                Log.e("CHAT_LOG", "Error during loadChatSession: ${e.message}", e)
            } finally {
                _isLoading.value = false
                Log.d("CHAT_LOG", "messageHistory after load: ${_messageHistory.value}")
            }
        }

    }

    /**
     * Shows the question at once by appending a USER entry and a BOT_PENDING placeholder. It then
     * runs the network call as unique background work and registers an observer that outlives this
     * coroutine. The reply reaches the list only through that observer, and the loading flag stays
     * true until a terminal work state. `chatType` defaults to "PAID" and is passed through to the
     * worker.
     */
    fun sendMessage(chatSessionId: String, message: String, profileName: String, astrologerType: String,
                    astrologerName: String, currentPlace: String, currentPlaceLat: Double, currentPlaceLon:Double, currentPlaceTzone:Double, chatType: String = "PAID") {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null

            try {
                // Locally created entries get a random UUID id and a time-only "hh:mm a"
                // timestamp, while server entries carry a formatted date and time.
                val userMessage = Message(
                    messageContent = message,
                    messageId = UUID.randomUUID().toString(),
                    timestamp = getCurrentTime(),
                    messageRole = "USER",
                    sessionId = chatSessionId,
                    query = message,
                    response = null,
                    isNewBotMessage = false
                )
                _messageHistory.value = _messageHistory.value + userMessage
                Log.d("CHAT_LOG", "Added USER message: $userMessage")

                // Placeholder with null content that the UI can render as a pending reply. Every
                // outcome path later filters out all BOT_PENDING entries, including placeholders
                // from other sends still in flight.
                val pendingMessage = Message(
                    messageContent = null,
                    messageId = UUID.randomUUID().toString(),
                    timestamp = getCurrentTime(),
                    messageRole = "BOT_PENDING",
                    sessionId = chatSessionId,
                    query = null,
                    response = null,
                    isNewBotMessage = false
                )
                _messageHistory.value = _messageHistory.value + pendingMessage
                Log.d("CHAT_LOG", "Added BOT_PENDING message: $pendingMessage")

                // The name joins the session id and the text's `hashCode` with no separator. For
                // example, session "abc" and text "hi" (hash 3329) give "chat_message_abc3329".
                // Resending the same text in the same session therefore produces the same name.
                val uniqueWorkName = "chat_message_$chatSessionId${message.hashCode()}"
                Log.d("CHAT_LOG", "Attempting to enqueue work with uniqueWorkName: $uniqueWorkName, profileName: $profileName")


                // `get()` waits on the future for the current work states before continuing. The
                // result is matched by tag, which is set to the same unique name below.
                val existingWorks = WorkManager.getInstance(context).getWorkInfosByTag(uniqueWorkName).get()
                // When work with this name is still enqueued or running, the method returns before
                // enqueueing. The USER and placeholder entries just added stay in the list. The
                // earlier send's observer later removes every BOT_PENDING entry, but not the extra
                // USER entry.
                if (existingWorks.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }) {
                    Log.d("CHAT_LOG", "Work already running for $uniqueWorkName, skipping enqueue")
                    return@launch
                }

                // Keys and types here must match what `SendChatMessageWorker` reads. Coordinates
                // and the time-zone offset are stored as Double values.
                val inputData = workDataOf(
                    "session_id" to chatSessionId,
                    "user_query" to message,
                    "profile_name" to profileName,
                    "astrologer_type" to astrologerType,
                    "astrologer_name" to astrologerName,
                    "current_place" to currentPlace,
                    "current_place_lat" to currentPlaceLat,
                    "current_place_lon" to currentPlaceLon,
                    "current_place_tzone" to currentPlaceTzone,
                    "chat_type" to chatType
                )

                // Tagged with the unique name so the `getWorkInfosByTag` check on a later send can
                // find this work.
                val workRequest = OneTimeWorkRequestBuilder<SendChatMessageWorker>()
                    .setInputData(inputData)
                    .addTag(uniqueWorkName)
                    .build()

                // With `KEEP`, if unfinished work already holds this name, that work continues and
                // this new request is not scheduled.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.KEEP,
                    workRequest
                )
                Log.d("CHAT_LOG", "Enqueued sendChatMessage work for sessionId: $chatSessionId, workId: ${workRequest.id}")

                // Tracks only this request's id, so the observer reacts to this send and to no
                // other.
                val workInfoLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.id)
                // Held in a variable so the observer can unregister itself once the work is finished
                var observer: Observer<WorkInfo>? = null
                // Called on each state change of the work. Only SUCCEEDED, FAILED and CANCELLED
                // detach it, and the non-terminal states just keep the loading flag on.
                observer = Observer<WorkInfo> { workInfo ->
                    if (workInfo == null) {
                        Log.d("CHAT_LOG", "WorkInfo is null, skipping")
                        return@Observer
                    }

                    Log.d("CHAT_LOG", "Work state for $uniqueWorkName: ${workInfo.state}")
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {

                            try {
                                // The worker's output holds the reply as a JSON string under
                                // "response". Gson parses it into the same envelope type that
                                // `loadChatSession` reads.
                                val responseJson = workInfo.outputData.getString("response")
                                if (responseJson != null) {
                                    val response = Gson().fromJson(responseJson, ChatMessageResponse::class.java)
                                    Log.d("CHAT_LOG", "API Response from WorkManager: $response")
                                    val messageResponse = response?.response
                                    if (messageResponse != null) {
                                        val newMessages = mutableListOf<Message>()

                                        when (messageResponse) {
                                            is Map<*, *> -> {
                                                val query = messageResponse["query"] as? String
                                                val botResponse = messageResponse["response"] as? String
                                                // A missing `message_id` falls back to a random
                                                // UUID, unlike `loadChatSession`, which uses an
                                                // empty string.
                                                val messageId = messageResponse["message_id"]?.toString() ?: UUID.randomUUID().toString()
                                                val createdAt = messageResponse["created_at"]?.toString() ?: getCurrentTime()
                                                val chatSessionIdFinal = messageResponse["session_id"]?.toString() ?: chatSessionId
                                                val tokenCount = (messageResponse["token_count"] as? Number)?.toInt()
                                                val rating = messageResponse["rating"]?.toString() ?: ""
                                                // Round-trips the raw map value through JSON so Gson
                                                // can build a typed `ExtraDetails`. It is null when
                                                // the key is absent.
                                                val extraDetails = messageResponse["extra_details"]?.let {
                                                    Gson().fromJson(Gson().toJson(it), ExtraDetails::class.java)
                                                }

                                                // Adds the echoed question only if no USER entry
                                                // with the same text exists. The optimistic entry
                                                // added at send time already matches, so normally
                                                // only the BOT entry is appended. For example, after
                                                // sending "hi", a reply echoing query "hi" is
                                                // skipped. An identical earlier question anywhere in
                                                // the list also suppresses it.
                                                if (query != null && !messageHistory.value.any { it.messageContent == query && it.messageRole == "USER" }) {
                                                    newMessages.add(
                                                        Message(
                                                            messageContent = query,
                                                            messageId = "$messageId-user",
                                                            timestamp = getCurrentTime(),
                                                            messageRole = "USER",
                                                            sessionId = chatSessionIdFinal,
                                                            query = query,
                                                            response = null,
                                                            rating = rating,
                                                            tokenCount = tokenCount,
                                                            extraDetails = extraDetails,
                                                            isNewBotMessage = false
                                                        )
                                                    )
                                                }

                                                // Marked `isNewBotMessage` true so the UI can treat
                                                // it as a fresh reply until `markMessageAsDisplayed`
                                                // clears the flag.
                                                if (botResponse != null) {
                                                    newMessages.add(
                                                        Message(
                                                            messageContent = botResponse,
                                                            messageId = "$messageId-bot",
                                                            timestamp = getCurrentTime(),
                                                            messageRole = "BOT",
                                                            sessionId = chatSessionIdFinal,
                                                            query = null,
                                                            response = botResponse,
                                                            rating = rating,
                                                            tokenCount = tokenCount,
                                                            extraDetails = extraDetails,
                                                            isNewBotMessage = true
                                                        )
                                                    )
                                                }


                                                // Removes every placeholder and appends the new
                                                // entries in one assignment, so collectors never see
                                                // both at once.
                                                _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" } + newMessages
                                                // The rebuilt envelope keeps the server's status
                                                // fields but wraps only the entries added by this
                                                // reply.
                                                _chatMessages.value = ChatMessageResponse(
                                                    status = response.status,
                                                    success = response.success,
                                                    message = response.message,
                                                    response = ChatMessageData(newMessages, "")
                                                )
                                                Log.d("CHAT_LOG", "Replaced BOT_PENDING with messages: $newMessages")
                                            }
                                            is ChatMessageData -> {
                                                // Only the last record of the page is used. An empty
                                                // or null page leaves the placeholder in place,
                                                // although the `finally` block below still clears
                                                // loading and detaches the observer.
                                                val botMessage = messageResponse.messages?.lastOrNull()
                                                if (botMessage != null) {
                                                    val messageContent = botMessage.response ?: botMessage.query
                                                    // The role and the new-message flag both depend on
                                                    // whether the record has a query. The record's own
                                                    // id is kept without a suffix.
                                                    val messageRole = if (botMessage.query == null) "BOT" else "USER"
                                                    val formattedTimestamp = formatTimestamp(botMessage.createdAt ?: getCurrentTime())

                                                    val newMessages = listOf(
                                                        botMessage.copy(
                                                            messageContent = messageContent,
                                                            timestamp = formattedTimestamp,
                                                            messageRole = messageRole,
                                                            rating = botMessage.rating,
                                                            tokenCount = botMessage.tokenCount,
                                                            isNewBotMessage = botMessage.query == null
                                                        )
                                                    )

                                                    _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" } + newMessages
                                                    _chatMessages.value = ChatMessageResponse(
                                                        status = response.status,
                                                        success = response.success,
                                                        message = response.message,
                                                        response = messageResponse
                                                    )
                                                    Log.d("CHAT_LOG", "Replaced BOT_PENDING with messages: $newMessages")
                                                }
                                            }
                                            else -> {
                                                // Any other payload type becomes a fixed fallback
                                                // BOT entry with an empty id. It also gets a
                                                // synthetic failure envelope, so the screen shows a
                                                // reply instead of a stuck placeholder.
                                                Log.d("CHAT_LOG", "Unexpected bot response type: ${messageResponse.javaClass.simpleName}")
                                                val newMessage = Message(
                                                    messageContent = "No response from server",
                                                    messageId = "",
                                                    timestamp = getCurrentTime(),
                                                    messageRole = "BOT",
                                                    sessionId = chatSessionId,
                                                    query = null,
                                                    response = null,
                                                    isNewBotMessage = true
                                                )
                                                _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" } + newMessage
                                                _chatMessages.value = ChatMessageResponse(
                                                    status = 0,
                                                    success = false,
                                                    message = "No response",
                                                    response = ChatMessageData(listOf(newMessage), "")
                                                )
                                                Log.d("CHAT_LOG", "Replaced BOT_PENDING with fallback: $newMessage")
                                            }
                                        }
                                    } else {
                                        // The envelope parsed but its `response` field was null.
                                        // The same fallback entry is shown, this time with a
                                        // random id.
                                        Log.d("CHAT_LOG", "Bot response is null")
                                        val newMessage = Message(
                                            messageContent = "No response from server",
                                            messageId = UUID.randomUUID().toString(),
                                            timestamp = getCurrentTime(),
                                            messageRole = "BOT",
                                            sessionId = chatSessionId,
                                            query = null,
                                            response = null,
                                            isNewBotMessage = true
                                        )
                                        _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" } + newMessage
                                        _chatMessages.value = ChatMessageResponse(
                                            status = 0,
                                            success = false,
                                            message = "No response",
                                            response = ChatMessageData(listOf(newMessage), "")
                                        )
                                        Log.d("CHAT_LOG", "Replaced BOT_PENDING with fallback: $newMessage")
                                    }
                                } else {
                                    // Without a "response" output key, the placeholder is removed
                                    // and a toast is shown, but no envelope is published.
                                    Log.d("CHAT_LOG", "No response data from WorkManager")
                                    _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" }

                                    Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show()



                                }
                            } catch (e: Exception) {
                                // Malformed JSON or an unexpected structure thrown while parsing
                                // ends here. The placeholder is removed and a toast is shown.
                                Log.e("CHAT_LOG", "Error processing WorkManager response: ${e.message}", e)
                                _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" }
                                Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show()


                            } finally {
                                // Runs for every SUCCEEDED outcome. It clears loading and detaches
                                // the observer so it neither fires again nor stays registered.
                                _isLoading.value = false
                                observer?.let { obs ->
                                    workInfoLiveData.removeObserver(obs)
                                }
                            }
                        }
                        // On failure, the worker's "error" output text, or a default, is published
                        // as a failed envelope with a null response. Unlike the other failure
                        // paths, no toast is shown here.
                        WorkInfo.State.FAILED -> {
                            _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" }


                            val errorMsg = workInfo.outputData.getString("error") ?: "Something went wrong, please try again later"
                            _chatMessages.value = ChatMessageResponse(
                                status = 0,
                                success = false,
                                message = errorMsg,
                                response = null
                            )
                            _isLoading.value = false
                            observer?.let { obs ->
                                workInfoLiveData.removeObserver(obs)
                            }
                        }
                        // `finally` makes sure loading is cleared and the observer detached even
                        // if removing the placeholder or showing the toast throws.
                        WorkInfo.State.CANCELLED -> {
                            try {
                                _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" }
                                Toast.makeText(context, "Request was cancelled", Toast.LENGTH_SHORT).show()


                                Log.d("CHAT_LOG", "WorkManager cancelled, removed BOT_PENDING")
                            } finally {
                                _isLoading.value = false
                                observer?.let { obs ->
                                    workInfoLiveData.removeObserver(obs)
                                }
                            }
                        }
                        // The non-terminal states keep the observer attached and hold the loading
                        // flag on until the work finishes.
                        WorkInfo.State.ENQUEUED -> {
                            _isLoading.value = true
                            Log.d("CHAT_LOG", "WorkManager enqueued, keeping loading state")
                        }
                        WorkInfo.State.RUNNING -> {
                            _isLoading.value = true
                            Log.d("CHAT_LOG", "WorkManager running, keeping loading state")
                        }
                        WorkInfo.State.BLOCKED -> {
                            _isLoading.value = true
                            Log.d("CHAT_LOG", "WorkManager blocked, keeping loading state")
                        }
                        else -> {
                            Log.d("CHAT_LOG", "WorkManager unexpected state: ${workInfo.state}")
                        }
                    }
                }

                // `observeForever` is not bound to any lifecycle, so the observer is only released
                // by the terminal branches above. The `!!` cannot fail because `observer` was
                // assigned just before.
                workInfoLiveData.observeForever(observer!!)

            } catch (e: Exception) {
                // Failures before the observer is registered, such as the WorkManager query
                // throwing, remove the placeholder and report the exception text in a failed
                // envelope. The USER entry stays in the list.
                _messageHistory.value = _messageHistory.value.filter { it.messageRole != "BOT_PENDING" }

                Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show()
                _chatMessages.value = ChatMessageResponse(
                    status = 0,
                    success = false,
                    message = e.message ?: "Unknown error",
                    response = null
                )

                Log.e("CHAT_LOG", "Exception in sendMessage, removed BOT_PENDING: ${e.message}", e)
            }
        }
    }

    /**
     * Fetches the page older than the stored key from the `baseUrlLambda` service and prepends it.
     * Without a key it returns at once, so no coroutine is launched and the loading flag is not
     * touched. Records are split into USER and BOT entries as in the history load.
     */
    fun loadMoreChatHistory(chatSessionId: String) {
        if (currentPaginateKey.isNullOrEmpty()) {
            Log.d("CHAT_LOG", "No more chat history to load, paginateKey is empty")
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                Log.d("CHAT_LOG", "Loading more chat history with paginateKey: $currentPaginateKey")
                val response = apiService.baseUrlLambda.getChatMessages(chatSessionId, currentPaginateKey)

                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // A null body or null `response` changes nothing and keeps the current key, so
                    // the next call asks for the same page again.
                    if (responseBody != null && responseBody.response != null) {
                        val historyData = responseBody.response
                        if (historyData.messages != null) {
                            val messages = historyData.messages.flatMap { message ->
                                listOfNotNull(
                                    message.query?.let {
                                        message.copy(
                                            messageContent = it,
                                            messageId = message.messageId ?: "",
                                            timestamp = formatTimestamp(message.createdAt ?: getCurrentDateAndTime()),
                                            messageRole = "USER",
                                            sessionId = message.sessionId ?: chatSessionId,
                                            isNewBotMessage = false
                                        )
                                    },
                                    message.response?.let {
                                        message.copy(
                                            messageContent = it,
                                            messageId = message.messageId ?: "",
                                            timestamp = formatTimestamp(message.createdAt ?: getCurrentDateAndTime()),
                                            messageRole = "BOT",
                                            sessionId = message.sessionId ?: chatSessionId,
                                            isNewBotMessage = false
                                        )
                                    }
                                )
                            }
                            // Older messages go in front. For example, a list of [C, D] with a
                            // fetched page of [A, B] becomes [A, B, C, D]. Indexes the UI held
                            // before this call shift by the page's length.
                            _messageHistory.value = messages + _messageHistory.value

                            // Updated only when the page had messages. A null or empty key here
                            // stops further paging.
                            currentPaginateKey = responseBody.response?.paginateKey
                            Log.d("CHAT_LOG", "Loaded more messages: $messages, New paginateKey: $currentPaginateKey")
                        }
                    }
                } else {
                    Log.d("CHAT_LOG", "Failed to load more chat: ${response.message()}, Code: ${response.code()}")
                }
            } catch (e: Exception) {
                Log.e("CHAT_LOG", "Error during loadMoreChatHistory: ${e.message}", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Suspends in the caller's coroutine and returns the parsed body on success, which may itself
     * be null. It returns null on an HTTP error or an exception, after showing a toast. Because of
     * the toasts it should be called from the main thread.
     */
    suspend fun checkEligibility(persona: String): EligibilityResponse? {
        return try {
            val response = apiService.baseUrlLambda.checkChatEligibility(persona)
            if (response.isSuccessful) {
                response.body()
            } else {
                Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show()
                null
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Something went wrong please try again later", Toast.LENGTH_SHORT).show()
            null
        }
    }

    /**
     * The index refers to the current list. Out-of-range indexes are ignored, and the list is
     * re-emitted only when the entry's flag was true. Since pages prepended by
     * `loadMoreChatHistory` shift positions, the index must come from the list as last collected.
     */
    fun markMessageAsDisplayed(index: Int) {
        viewModelScope.launch {
            val updatedMessages = _messageHistory.value.toMutableList()
            if (index >= 0 && index < updatedMessages.size) {
                val message = updatedMessages[index]
                if (message.isNewBotMessage) {
                    updatedMessages[index] = message.copy(isNewBotMessage = false)
                    _messageHistory.value = updatedMessages
                }
            }
        }
    }


    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, then prints it in the device's
     * default time zone with the date, two spaces and a 12-hour time. For example, 14:05:00.000
     * UTC prints as 02:05 PM on a device set to UTC. If parsing throws, it falls back to
     * `getCurrentDateAndTime()`.
     */
    private fun formatTimestamp(timestamp: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(timestamp) ?: Date()
            val outputFormat = SimpleDateFormat("yyyy-MM-dd  hh:mm a", Locale.getDefault())
            outputFormat.format(date)
        } catch (e: Exception) {
            Log.e("CHAT_LOG", "Error formatting timestamp: ${e.message}")
            getCurrentDateAndTime()
        }
    }

    /**
     * Current time in the same pattern that `formatTimestamp` parses, used as the fallback when a
     * record has no `createdAt`.
     */
    private fun getCurrentDateAndTime(): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).format(Date())
    }

    /**
     * Time-only string used for locally created entries and for replies handled by the work
     * observer's Map and fallback branches.
     */
    private fun getCurrentTime(): String {
        return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date())
    }

    /**
     * The application-wide context, used for WorkManager lookups and toasts. Because it is not an
     * Activity context, it does not tie the ViewModel to a particular screen.
     */
    val context: Context = Application.getContext()

    private val workObservers = mutableMapOf<UUID, Observer<WorkInfo>>()
}
