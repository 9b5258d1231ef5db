/*
 * Opens the chat screen when a non-blank session id exists, hiding the sheet and clearing state,
 * and shows a toast if an error is present.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sellara.valmevo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun startChatSession(
    viewModel: AstroDetailViewModel,
    context: Context,
    selectedProfileName: String?,
    scope: CoroutineScope,
    sheetState: SheetState,
    loadingStates: SnapshotStateMap<String, Boolean>,
    error: String?,
    showBottomSheet: MutableState<Boolean>,
    sessionIdState: State<String?>,
) {
    val sessionId = sessionIdState.value
    if (sessionId?.isNotBlank() == true) {
        // The flag is cleared only if the sheet actually ended up hidden, so an interrupted hide
        // leaves it set.
        scope.launch { sheetState.hide() }
            .invokeOnCompletion { if (!sheetState.isVisible) showBottomSheet.value = false }
        context.startActivity(Intent(context, ChattingScreen::class.java).apply {
            putExtra("chatSessionId", sessionId)
            // The view model's non-empty profile name is preferred; a null or empty one falls back
            // to selectedProfileName, so "" gives the passed name.
            putExtra("SELECTED_PROFILE_NAME", viewModel.selectedProfile?.name.let { it?.ifEmpty{selectedProfileName} } ?: selectedProfileName)
            putExtra("ASTROLOGER_TYPE", viewModel.selectedAstrologerType.value ?: "")
            putExtra("ASTROLOGER_NAME", viewModel.selectedAstrologerName.value ?: "")
        })
        // Resetting the session id stops a later call with the same state from launching the chat
        // a second time.
        viewModel._sessionId.value = null
        loadingStates.clear()
    }
    if (error != null) {
        loadingStates.clear()
        Toast.makeText(context, context.getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
    }
}
