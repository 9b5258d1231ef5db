/*
 * Reads a header and a JSON list of components from the launching intent once, in onCreate, then
 * shows them in one scrolling Compose list. The header row closes the screen, and each component
 * shows up to two lines of text. If the list cannot be decoded, only the header is shown.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.chartTab.model.uiModel.Component
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The chart card page for page types that have no page of their own: the header and every block
 * of the "data_array" extra as its title and text.
 */
class NewTestActivity : AppCompatActivity() {

    /**
     * Extra JSON fields that Component does not declare are skipped instead of failing the whole
     * decode.
     */
    private val relaxedJson = Json { ignoreUnknownKeys = true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "nav_header" wins when present. Otherwise "birth_title" is used, and with neither extra
        // the header is empty.
        val header = intent.getStringExtra("nav_header") ?: intent.getStringExtra("birth_title").orEmpty()
        val components = intent.getStringExtra("data_array")?.let {
            // Malformed JSON becomes null here, and orEmpty then turns a missing extra or failed
            // decode into an empty list.
            runCatching { relaxedJson.decodeFromString(ListSerializer(Component.serializer()), it) }.getOrNull()
        }.orEmpty()
        setContent {
            ValmeVoTheme {
                val colors = LocalCustomThemeColors.current
                // The 12dp spacing applies between the header and every component entry.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.backgroundColor)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    item {
                        // The arrow glyph is part of the text, and tapping anywhere on it finishes
                        // the activity.
                        Text(
                            text = "‹ $header",
                            color = colors.textColor,
                            fontSize = 22.sp,
                            modifier = Modifier.clickable { finish() }
                        )
                    }
                    // A component with no title, header_text or description still gets an empty
                    // Column and its 12dp spacing.
                    items(components) { component ->
                        Column {
                            (component.title ?: component.header_text)?.let {
                                Text(text = it, color = colors.textColor, fontSize = 17.sp)
                            }
                            component.description?.let {
                                Text(text = it, color = colors.textColorLight, fontSize = 14.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}
