package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.sellara.valmevo.Application
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import org.json.JSONObject

class DynamicPage : BaseActivity() {

    private lateinit var mixpanel: MixpanelAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Must be assigned before the tracking block reads it, or the lateinit field throws on
        // access.
        mixpanel = Application.getMixpanel()

        // Get the ID from intent extras, default to "naraka_chaturdashi_2025"
        val id = intent.getStringExtra("id") ?: "naraka_chaturdashi_2025"

        // Track "Dynamic page" event with id
        try {
            // Building or sending the event can throw; the failure is only logged, so setContent
            // below still runs and the page renders without analytics.
            val dynamicPageParams = JSONObject().apply {
                put("id", id)
            }
            mixpanel.track("Dynamic page", dynamicPageParams)
            Log.d("MixpanelTracking", "Event 'Dynamic page' triggered with id: $id")
        } catch (e: Exception) {
            Log.e("MixpanelTracking", "Error tracking 'Dynamic page' event: ${e.message}")
        }

        setContent {
            ValmeVoTheme {
                // The same id that was tracked selects the content. Back closes this activity.
                DynamicContent(
                    id = id,
                    onBack = { finish() } // Handle back navigation
                )
            }
        }
    }
}
