package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai

/** Ephemeral key and optional instructions returned by the backend */
internal data class BackendInitPayload(
    val ephemeralKey: String,
    val instructions: String? // optional
)
