/*
 * Renders one row of a lazy chat list as a GuideBubble and is called like an item lambda with the
 * item scope and an index. For each index it decides whether the bubble animates, whether it shows
 * the avatar and whether it offers a next-topic tap. It reads the view model's animateFrom,
 * nextGuideId and isBusy, plus the shared isOpeningChat flag, on every composition.
 */
package com.sellara.valmevo.guide.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.sellara.valmevo.guide.model.GuideMessage
import com.sellara.valmevo.guide.model.GuideMessageType
import com.sellara.valmevo.guide.viewmodel.GuideChatViewModel
import com.sellara.valmevo.theme.CustomThemeColors

class GuideMessageItemContent(
    private val items: List<GuideMessage>,
    private val messages: List<GuideMessage>,
    private val colors: CustomThemeColors,
    private val maxBubbleWidth: Dp,
    private val viewModel: GuideChatViewModel,
    private val avatarRes: Int,
    private val isOpeningChat: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // Rows at or after animateFrom animate: with animateFrom 5, rows 0 to 4 appear without
        // animation and rows from 5 on animate.
        val shouldAnimate = (index >= viewModel.animateFrom)
        // The avatar is shown on a guide message that follows a user message or starts the list
        val isFirstInGroup = if (message.messageType != GuideMessageType.USER) {
            // The previous type comes from messages while the message comes from items, so both
            // lists must line up by index; at index 0 getOrNull(-1) gives null, so the avatar is
            // shown.
            val prevType = messages.getOrNull(index - 1)?.messageType
            (prevType == null || prevType == GuideMessageType.USER)
        } else false
        val nextGuideId = viewModel.nextGuideId
        val onGuideNamesTap: (() -> Unit)? = if (nextGuideId != null) {
            // Keyed on viewModel and the id, so the tap lambda is recreated only when either
            // changes.
            remember(viewModel, nextGuideId) { { viewModel.open(nextGuideId) } }
        } else {
            null
        }
        // Taps are disabled while the view model is busy or a chat is already opening.
        GuideBubble(
            message = message,
            colors = colors,
            maxWidth = maxBubbleWidth,
            animate = shouldAnimate,
            avatarRes = avatarRes,
            showAvatar = isFirstInGroup,
            onNextTopic = onGuideNamesTap,
            nextTopicEnabled = !viewModel.isBusy && !isOpeningChat.value,
        )
    }
}
