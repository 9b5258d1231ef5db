package com.sellara.valmevo.guide.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.Dp

import com.sellara.valmevo.guide.model.GuideMessage
import com.sellara.valmevo.guide.model.GuideMessageType
import com.sellara.valmevo.guide.viewmodel.GuideChatViewModel
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Draws one chat row. The message comes from items, while messages supplies the previous entry
 * used for avatar grouping.
 */
class GuideMessageItemContent(
    private val items: List<GuideMessage>,
    private val messages: List<GuideMessage>,
    private val colors: CustomThemeColors,
    private val maxBubbleWidth: Dp,
    private val viewModel: GuideChatViewModel,
    private val avatarRes: Int,
    private val isOpeningChat: MutableState<Boolean>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        `$this$itemsIndexed`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        sourceInformation(`$composer`, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        var `$dirty` = `$changed`
        // If the caller left the scope's change bits unset, compare it now: 4 means changed, 2
        // unchanged.
        if (`$changed` and 6 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(`$this$itemsIndexed`)) 4 else 2)
        }
        // Same check for index in its own bits: 32 means changed, 16 unchanged.
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // The body runs unless the masked bits equal 146, the all-unchanged pattern; otherwise the
        // row keeps its previous output.
        if (`$composer`.shouldExecute(`$dirty` and 147 != 146, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            val message = items[index]
            `$composer`.startReplaceGroup(-1943845496)
            sourceInformation(
                `$composer`,
                "CN(index,message)*190@8460L522:GuideChatActivity.kt#6t7w1n"
            )
            // Rows at or past animateFrom play the appear animation; earlier rows render without
            // it.
            val shouldAnimate = (index >= viewModel.animateFrom)
            // The avatar is shown on a guide message that follows a user message or starts the list
            val isFirstInGroup = if (message.messageType != GuideMessageType.USER) {
                // At index 0 getOrNull returns null instead of throwing.
                val prevOrNull = messages.getOrNull(index - 1)
                val prevType = prevOrNull?.messageType
                (prevType == null || prevType == GuideMessageType.USER)
            } else false
            // Read once, so the null check and the tap handler use the same id.
            val nextGuideId = viewModel.nextGuideId
            val onGuideNamesTap: Function0<Unit>?
            if (nextGuideId != null) {
                `$composer`.startReplaceGroup(-1943290349)
                sourceInformation(`$composer`, "*197@8851L26")
                sourceInformationMarkerStart(
                    `$composer`,
                    948605807,
                    "CC(remember):GuideChatActivity.kt#9igjgp"
                )
                // The remembered handler is rebuilt only when the view model instance or
                // nextGuideId changes, so a tap always opens the current id.
                val invalid = `$composer`.changedInstance(viewModel) or `$composer`.changed(nextGuideId)
                var it = `$composer`.rememberedValue()
                if (invalid || it === Composer.Empty) {
                    val value = object : Function0<Unit> {
                        override operator fun invoke(): Unit {
                            viewModel.open(nextGuideId);
                        }
                    }
                    `$composer`.updateRememberedValue(value)
                    it = value
                }
                sourceInformationMarkerEnd(`$composer`)
                onGuideNamesTap = it as Function0<Unit>
                `$composer`.endReplaceGroup()
            } else {
                // An empty group is still opened so that both branches leave the same group
                // layout.
                `$composer`.startReplaceGroup(-1943290350)
                `$composer`.endReplaceGroup()
                onGuideNamesTap = null
            }
            // Guide-name taps are disabled while the view model is busy or a chat is being opened.
            GuideBubble(
                message = message,
                colors = colors,
                maxBubbleWidth = maxBubbleWidth,
                animateAppear = shouldAnimate,
                avatarRes = avatarRes,
                showAvatar = isFirstInGroup,
                onGuideNamesTap = onGuideNamesTap,
                enableGuideNameTap = !viewModel.isBusy && !isOpeningChat.value,
                `$composer` = `$composer`,
                `$changed` = 0
            )
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
