/*
 * Shows and saves two chart settings, the house system and the lunar node type, as radio choices
 * drawn with Compose. Both values live in Compose state on the fragment. onCreateView seeds them
 * from preferences, loadServerSettings then overwrites them when the server answers, and each tap
 * goes through save. The server load and save both end in storeLocally, so preferences follow the
 * state after either change. save also posts both values back to the server.
 */
package com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The astrological settings tab of NewProfileAndSettings: house system and lunar node type. The
 * values come from the user's server settings (user/settings), are saved back there and kept in
 * the "MyPrefs" preferences that the chart and transit screens read.
 */
class AstrologicalSettings : Fragment() {

    /**
     * These are Compose state, so any change from a tap or from the server reply recomposes
     * SettingsContent, which reads them.
     */
    private var houseType by mutableStateOf(DEFAULT_HOUSE_TYPE)
    private var nodeType by mutableStateOf(DEFAULT_NODE_TYPE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored values are shown first, so the screen does not sit on defaults while the request
        // runs. The defaults only apply when nothing has been stored yet.
        val prefs = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        houseType = prefs.getString(KEY_HOUSE_TYPE, DEFAULT_HOUSE_TYPE) ?: DEFAULT_HOUSE_TYPE
        nodeType = prefs.getString(KEY_NODE_TYPE, DEFAULT_NODE_TYPE) ?: DEFAULT_NODE_TYPE
        // This runs on every onCreateView, so each new view of the fragment asks the server again.
        loadServerSettings()
        return ComposeView(requireContext()).apply {
            setContent { ValmeVoTheme { SettingsContent() } }
        }
    }

    @Composable
    private fun SettingsContent() {
        val colors = LocalCustomThemeColors.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(getString(R.string.house_system), color = colors.textColor, fontSize = 18.sp)
            // In each pair, the first value is the one compared, stored and sent, and the second
            // is the label shown.
            HOUSE_TYPES.forEach { (value, label) ->
                Choice(label, houseType == value) { save(KEY_HOUSE_TYPE, value) }
            }
            Text(getString(R.string.node), color = colors.textColor, fontSize = 18.sp, modifier = Modifier.padding(top = 16.dp))
            // The node choices compare against the raw strings "true" and "mean", which are the
            // same values save stores.
            Choice(getString(R.string.transit_node_true), nodeType == "true") { save(KEY_NODE_TYPE, "true") }
            Choice(getString(R.string.transit_node_mean), nodeType == "mean") { save(KEY_NODE_TYPE, "mean") }
        }
    }

    @Composable
    private fun Choice(label: String, selected: Boolean, onClick: () -> Unit) {
        val colors = LocalCustomThemeColors.current
        // The row and the radio button call the same onClick, so tapping anywhere on the row
        // selects that option. Tapping the current choice saves and posts again.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(selected = selected, onClick = onClick)
            Text(label, color = colors.textColorLight, fontSize = 15.sp)
        }
    }

    private fun loadServerSettings() {
        RetroApiClient.createService(RetrofitApiInterface::class.java).getUserSetting()
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // A missing body or "response" object leaves the current values untouched. A
                    // key that is absent or JSON null also keeps its current value, so the server
                    // only overrides what it actually sends.
                    val settings = response.body()?.getAsJsonObject("response") ?: return
                    settings.get(KEY_HOUSE_TYPE)?.takeIf { !it.isJsonNull }?.asString?.let { houseType = it }
                    settings.get(KEY_NODE_TYPE)?.takeIf { !it.isJsonNull }?.asString?.let { nodeType = it }
                    // Writes the merged values back to preferences so that other screens read the
                    // server's choice.
                    storeLocally()
                }

                // Failures are ignored, and the values loaded from preferences stay in place.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) = Unit
            })
    }

    private fun save(key: String, value: String) {
        // State changes first, so the radio button moves immediately, before the server answers.
        if (key == KEY_HOUSE_TYPE) houseType = value else nodeType = value
        storeLocally()
        // Both keys are always sent together. Choosing "koch" while the node is "mean" posts
        // house_type "koch" and node_type "mean".
        val body = JsonObject().apply {
            addProperty(KEY_HOUSE_TYPE, houseType)
            addProperty(KEY_NODE_TYPE, nodeType)
        }
        RetroApiClient.createService(RetrofitApiInterface::class.java).postUserSetting(body)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The reply can arrive after the fragment is gone. requireContext would throw
                    // at that point, so the toast is skipped.
                    if (!isAdded) return
                    val message = if (response.isSuccessful) R.string.settings_saved else R.string.something_went_wrong
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (isAdded) Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun storeLocally() {
        // context? makes this a no-op once the fragment is detached. apply writes to disk in the
        // background.
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putString(KEY_HOUSE_TYPE, houseType)
            ?.putString(KEY_NODE_TYPE, nodeType)
            ?.apply()
    }

    private companion object {
        const val PREFS = "MyPrefs"
        const val KEY_HOUSE_TYPE = "house_type"
        const val KEY_NODE_TYPE = "node_type"
        const val DEFAULT_HOUSE_TYPE = "placidus"
        const val DEFAULT_NODE_TYPE = "true"
        val HOUSE_TYPES = listOf(
            "placidus" to "Placidus",
            "koch" to "Koch",
            "equal_house" to "Equal house",
            "whole_sign" to "Whole sign",
        )
    }
}
