package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.res.ResourcesCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chat activity. The state lives in Compose MutableState holders that are passed in, and the
 * numbered read and write helpers only get or set their value.
 */
class ChattingScreen : BaseActivity() {

    var selectedProfileName: String? = null

    internal fun readPageText16(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageText19(state: MutableState<String>): String {
        return state.value
    }

    internal fun readPageFlag23(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag24(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageText26(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageFlag29(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag30(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPageFlag32(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag33(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPageText35(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageCount38(state: MutableIntState): Int {
        return state.intValue
    }

    internal fun readPageCount41(state: MutableIntState): Int {
        return state.intValue
    }

    internal fun readPageText44(state: MutableState<String>): String {
        return state.value
    }

    internal fun readPageFlag48(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag49(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPageFlag51(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writePageFlag52(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageText54(state: MutableState<String>): String {
        return state.value
    }

    private fun readPageFlag58(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag59(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageFlag61(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag62(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Checks the input, then launches the send on coroutineScope. All state holders pass through
     * unchanged to sendMessageWithText, so the call returns before the send finishes.
     */
    private fun sendMessageAction(
        profileToken: String,
        coroutineScope: CoroutineScope,
        context: Context,
        activity: ChattingScreen,
        keyboardController: SoftwareKeyboardController?,
        chatSessionId: String,
        viewModel: ChattingViewModel,
        languageCode: String,
        latitude: Double,
        longitude: Double,
        timezone: Double,
        messageReceived: MutableState<String>,
        isButtonHide: MutableState<Boolean>,
        loaderVisibility: MutableState<Boolean>,
        payloadIdMessage: MutableState<String>,
        msgCount: MutableIntState,
        validateData: MutableState<Boolean>,
        messageId: MutableIntState,
        questions: MutableState<String>,
        text: String
    ) {
        // Both the text and the profile token must be non-blank. A blank token also shows the
        // "message cannot be empty" toast, even when text was typed.
        if (text.isNotBlank() && profileToken.isNotBlank()) {
            // The coroutine sends this value, the one present when the action ran.
            val msgToSend = text
            coroutineScope.launch {
                sendMessageWithText(
                    keyboardController, chatSessionId, viewModel,
                    profileToken, msgToSend, activity, languageCode, latitude, longitude, timezone,
                    messageReceived, isButtonHide, loaderVisibility, payloadIdMessage, msgCount, validateData, messageId, questions
                )
            }
        } else {
            // Nothing is launched on this path, so no state holder is touched.
            Toast.makeText(
                context,
                activity.getString(R.string.message_cannot_be_empty), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Sends whatever the input state holds at click time, which may be empty. Validation happens
     * downstream in sendMessageAction.
     */
    private fun invokeWithText(onSendClick: (String) -> Unit, messageToSend: MutableState<String>) {
        onSendClick(readPageText16(messageToSend))
    }

    private fun createGreetingView(colors: CustomThemeColors, markwon: Markwon, activity: ChattingScreen, context: Context): TextView {
        val greetingTextView = TextView(context).apply {
            setTextColor(colors.textColor.toArgb())
            textSize = 16f
            typeface = ResourcesCompat.getFont(context, R.font.josefregular)
            // Extra spacing so lines are 22sp apart for the 16sp text
            val defaultLineHeight = 16f * resources.displayMetrics.scaledDensity
            val desiredLineHeight = 22f * resources.displayMetrics.scaledDensity
            // At scaledDensity 3.0 this adds 66 − 48 = 18 px between lines. The multiplier stays
            // 1, so only the extra amount changes the spacing.
            setLineSpacing(desiredLineHeight - defaultLineHeight, 1f)
        }
        // The greeting string is rendered as markdown, so any markup in the resource or profile
        // name is formatted, not shown literally.
        markwon.setMarkdown(
            greetingTextView,
            context.getString(
                R.string.hi_what_would_you_like_to_know_about_yourself_today,
                activity.selectedProfileName ?: ""
            )
        )
        return greetingTextView
    }

    internal fun readPageText92(state: MutableState<String>): String {
        return state.value
    }

    internal fun readPageFlag95(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun writePageFlag96(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    internal fun readPageFlag98(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun readPageSpanned101(state: MutableState<Spanned>): Spanned {
        return state.value
    }

    internal fun readPageText103(state: MutableState<String>): String {
        return state.value
    }

    private fun openWallet(context: Context, activity: ChattingScreen, chatSessionId: String, showWallet: MutableState<Boolean>) {
        val intent = Intent(context, WalletV2::class.java)
        // The extra key is a plain literal. Any reader of this intent must use the same string.
        intent.putExtra("chatSessionId", chatSessionId)
        activity.startActivity(intent)
        // The wallet flag is cleared only after startActivity returns, on the same call.
        writePageFlag33(showWallet, false)
    }

    @Composable
    private fun ColumnScope.disclaimerSheetContent(colors: CustomThemeColors, showDisclaimerSheet: MutableState<Boolean>) {
        DisclaimerBottomSheetContent(
            onCloseClick = {
                writePageFlag52(showDisclaimerSheet, false)
            },
            colors = colors
        )
    }

    private fun suggestionSelected(
        onSendClick: (String) -> Unit,
        questions: MutableState<String>,
        showSuggessionSheet: MutableState<Boolean>,
        suggestion: String
    ) {
        // Order: the question is stored first, then the suggestion flag is set to true, then the
        // suggestion is sent directly rather than through the input field's state.
        writePageText17(questions, suggestion)
        writePageFlag59(showSuggessionSheet, true)
        onSendClick(suggestion)
    }
}
