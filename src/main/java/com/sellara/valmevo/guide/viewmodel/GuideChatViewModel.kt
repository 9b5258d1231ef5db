/*
 * Runs a guide conversation that reveals its messages step by step. open loads a guide from the
 * repository and restores how far the user got from shared preferences. onActionClick calls
 * reveal, which shows the next user reply and then the following non-user messages with typing
 * pauses, saving the new count at the end. While a reveal runs, isBusy makes onActionClick and
 * onNextTopic return early. The fields are Compose state, so the UI recomposes as counts and flags
 * change.
 */
package com.sellara.valmevo.guide.viewmodel

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.guide.data.GuideRepository
import com.sellara.valmevo.guide.model.GuideContent
import com.sellara.valmevo.guide.model.GuideMessage
import com.sellara.valmevo.guide.model.GuideMessageType
import com.sellara.valmevo.utils.CommonFuctions
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuideChatViewModel(application: Application) : AndroidViewModel(application) {

    private companion object {
        const val ASK_A_QUESTION = "ASK_A_QUESTION"
        const val KEY_PREFIX = "guide_progress"
    }

    /**
     * This is a var because open swaps in a new repository when the language changes.
     */
    private var repository = GuideRepository.get(application)

    private val prefs get() = CommonFuctions.getDefaultSharePreference()
    /**
     * The key includes the language, so each language keeps its own progress for the same guide.
     */
    private fun progressKey(guideId: String) =
        "${KEY_PREFIX}_v2_${repository.language}_$guideId"

    var guide by mutableStateOf<GuideContent?>(null)
        private set

    var shownCount by mutableIntStateOf(0)
        private set

    /** Index threshold used to decide which revealed messages should animate in. */
    var animateFrom by mutableIntStateOf(0)
        private set

    var isTyping by mutableStateOf(false)
        private set

    var isBusy by mutableStateOf(false)
        private set

    private var revealJob: Job? = null

    fun open(guideId: String) {
        val repo = GuideRepository.get(getApplication())
        // The guide is reloaded only when the id or the repository language differs.
        if (guide?.id == guideId && repository.language == repo.language) return

        // Cancelling stops the old coroutine so it cannot keep raising shownCount on the newly
        // loaded guide.
        revealJob?.cancel()
        isTyping = false
        isBusy = false
        repository = repo
        val newGuide = repo.getGuide(guideId)
        guide = newGuide
        // This is checked before restoring. When progress was saved, the restored messages appear
        // without animation; otherwise every message animates from index 0.
        val existedInStorage = prefs.contains(progressKey(guideId))
        shownCount = restoreCount(newGuide)
        animateFrom = if (existedInStorage) {
            shownCount
        } else {
            0
        }
    }

    private val messages: List<GuideMessage>
        get() = guide?.conversationMessages ?: emptyList()

    val visibleMessages: List<GuideMessage>
        get() = messages.take(shownCount)

    val iconName: String?
        get() = guide?.id?.let(repository::getIconName)

    val nextGuideId: String?
        get() = guide?.id?.let(repository::nextGuideId)

    private val nextReplyLabel: String?
        get() = messages.drop(shownCount)
            .firstOrNull { it.messageType == GuideMessageType.USER }
            ?.text

    val chatQuestion: String?
        get() = guide?.chatQuestion

    val isComplete: Boolean
        get() = guide != null && shownCount >= messages.size && !isBusy

    /**
     * The label is the next pending user reply, else the guide's chat question, else the fallback
     * constant. It is null when no guide is loaded.
     */
    val actionLabel: String?
        get() = nextReplyLabel ?: if (guide != null) chatQuestion ?: ASK_A_QUESTION else null

    fun onActionClick(onOpenChat: (String?) -> Unit) {
        if (isBusy) return
        when {
            isComplete -> onOpenChat(actionLabel)
            nextReplyLabel != null -> reveal()
        }
    }

    /** Opens the topic after the current one (section order); nothing when this is the last. */
    fun onNextTopic() {
        if (isBusy) return
        nextGuideId?.let(::open)
    }

    /** Shows the next user reply, then the following non-user messages one by one with a typing pause. */
    private fun reveal() {
        val currentGuide = guide ?: return
        isBusy = true
        // Only the messages revealed by this run, at indexes from the old count onward, animate
        // in.
        animateFrom = shownCount

        revealJob = viewModelScope.launch {
            try {
                // This step shows the user reply at the old count; the loop then runs until the
                // next USER message or the end.
                shownCount += 1

                while (shownCount < messages.size) {
                    val next = messages[shownCount]
                    if (next.messageType == GuideMessageType.USER) break

                    isTyping = true
                    delay(typingDelayMillis(next))
                    isTyping = false
                    shownCount += 1
                }

                currentGuide.id?.let {
                    // Progress is saved only after the loop ends. A cancelled reveal saves
                    // nothing, and the saved count always stops at a USER index or the list size.
                    prefs.edit().putInt(progressKey(it), shownCount).apply()
                }
            } finally {
                isTyping = false
                isBusy = false
            }
        }
    }

    private fun typingDelayMillis(message: GuideMessage): Long {
        if (message.messageType == GuideMessageType.NEXT_TOPIC) return 350

        val textLength = message.text.orEmpty().length
        // For example, 100 characters give 500 + 400 = 900 ms, while 200 characters give 800,
        // which is capped to 600, for 1100 ms.
        return 500L + (textLength * 4L).coerceAtMost(600L)
    }

    /** Saved progress is only used if it points at a user message or the end; otherwise stops before the first user message. */
    private fun restoreCount(guide: GuideContent?): Int {
        val all: List<GuideMessage> = guide?.conversationMessages ?: emptyList()
        val firstUserIndex = all.indexOfFirst { it.messageType == GuideMessageType.USER }
            .let { idx -> if (idx >= 0) idx else all.size }

        val saved = guide?.id?.let { prefs.getInt(progressKey(it), firstUserIndex) } ?: firstUserIndex
        // With messages [BOT, USER, BOT, USER], a saved 3 or 4 is kept, but a saved 2 (BOT) falls
        // back to 1.
        val valid = saved == all.size || all.getOrNull(saved)?.messageType == GuideMessageType.USER
        return if (valid) saved.coerceAtLeast(firstUserIndex) else firstUserIndex
    }
}
