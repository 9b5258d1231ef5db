/*
 * Hosts a live voice conversation screen. onCreate builds a RealtimeAIManager, connects its two
 * callbacks to three Compose state holders, and sets a Compose UI that reads those holders. Each
 * callback posts to the UI thread before it writes state. The single button starts or stops the
 * conversation by asking the manager whether one is active. onDestroy releases the manager, so the
 * manager is created and freed together with the activity.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai.RealtimeAIManager
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * Live voice conversation about the chart of the profile in the extras ("name", ...), run by
 * [RealtimeAIManager]. The manager reports each connection state and transcript shown here; it
 * needs an ephemeral-token endpoint configured before it can connect.
 */
class LiveVoiceActivity : AppCompatActivity() {

    /**
     * The manager is assigned in onCreate. onDestroy reads it, which relies on onCreate having run
     * first.
     */
    private lateinit var manager: RealtimeAIManager
    /**
     * These state holders live on the activity, outside composition. The manager's callbacks can
     * therefore write to them, and setContent recomposes whenever they change.
     */
    private val status = mutableStateOf("")
    private val transcript = mutableStateOf("")
    private val connected = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra("name").orEmpty()
        manager = RealtimeAIManager(this).apply {
            // An error message takes precedence over the plain label. For example, isConnected
            // false with a null error shows "Disconnected", while any non-null error text is shown
            // as it is.
            onConnectionStatusChanged = { isConnected, error ->
                runOnUiThread {
                    connected.value = isConnected
                    status.value = error ?: if (isConnected) "Connected" else "Disconnected"
                }
            }
            // Each transcript callback replaces the whole displayed text rather than appending to
            // it.
            onTranscriptReceived = { text -> runOnUiThread { transcript.value = text } }
        }
        setContent {
            ValmeVoTheme {
                val colors = LocalCustomThemeColors.current
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.backgroundColor)
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // When the "name" extra is absent, orEmpty leaves this line blank.
                    Text(text = name, color = colors.textColor, fontSize = 22.sp)
                    Text(text = status.value, color = colors.textColorLight, fontSize = 14.sp)
                    Text(text = transcript.value, color = colors.textColor, fontSize = 16.sp)
                    // The label follows the connected flag set by the status callback. The click,
                    // however, asks manager.isConversationActive(), so the label and the action
                    // come from two different sources.
                    Text(
                        text = if (connected.value) "Stop" else "Start",
                        color = Color.White,
                        fontSize = 16.sp,
                        modifier = Modifier
                            .clip(RoundedCornerShape(24.dp))
                            .background(colors.buttonBackgroundColor)
                            .clickable {
                                // This toggles the conversation: an active one is stopped,
                                // otherwise a new one is started.
                                if (manager.isConversationActive()) manager.stopConversation() else manager.startConversation()
                            }
                            .padding(horizontal = 32.dp, vertical = 12.dp)
                    )
                }
            }
        }
    }

    /**
     * The manager is released before super.onDestroy. This is the activity's last chance to free
     * what the manager holds.
     */
    override fun onDestroy() {
        manager.release()
        super.onDestroy()
    }
}
