package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Intent
import android.util.Log
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class ChatSessionCollector(
    private val sheet: LineClickBottomsheet
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null or blank ids are ignored, including the null written back below, so no screen opens
        // for them.
        if (value.isNullOrBlank()) return

        Log.d("ACG_Chat", "Session received: $value")

        // Step 1: Fetch astrologers into the ViewModel
        sheet.chatviewModel.fetchAstrologers()

        // Step 2: Wait for the flow to be non-null and find the ACG Expert
        val astrologers = sheet.chatviewModel.astrologers.filterNotNull().first()
        // first() suspends until a non-null list arrives; only the first ACG_EXPERT match is used,
        // otherwise a fixed fallback name.
        val targetExpert = astrologers.find { it.type == "ACG_EXPERT" }

        // Step 3: Use the dynamic name, fallback to "Elena Meridian" if not found
        val finalAstrologerName = targetExpert?.fullName ?: "Elena Meridian"

        Log.d("ACG_Chat", "ACG Expert Name: $finalAstrologerName")

        // Step 4: Launch Activity
        val intent = Intent(sheet.requireContext(), ChattingScreen::class.java).apply {
            putExtra("chatSessionId", value)
            putExtra("SELECTED_PROFILE_NAME", sheet.selectedProfile.name)
            putExtra("ASTROLOGER_NAME", finalAstrologerName)
            putExtra("ASTROLOGER_TYPE", "ACG_EXPERT")
        }

        // The id is reset to null after launching, so this collector skips it on the next
        // emission.
        sheet.startActivity(intent)

        // Reset state and close sheet
        sheet.chatviewModel._sessionId_acg.value = null
        // Allowing state loss lets the dismiss run even after the host state has been saved.
        sheet.dismissAllowingStateLoss()
    }
}
