package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import android.content.Context
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceResponse
import com.sellara.valmevo.newDashBoard.profileIntelligence.viewmodel.ProfileIntelligenceUiState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import java.util.Calendar

/** Trimmed text, or null when it is blank or the literal "null". */
internal fun cleanValue(value: String?): String? =
    value?.trim()?.takeUnless { it.isEmpty() || it.equals("null", ignoreCase = true) }

/** A real calendar date (month 1-12), so 2023-02-29 is refused. */
internal fun isValidBirthDate(year: Int, month: Int, day: Int): Boolean = runCatching {
    Calendar.getInstance().apply {
        isLenient = false
        clear()
        set(year, month - 1, day)
    }.time
}.isSuccess && year in 1..9999

/** "12/3/1990 at 08:05, Paris" for the profile, or an empty text without one. */
internal fun profileBirthDescription(context: Context, profile: NewProfileListModel?): String {
    if (profile == null) return ""
    val time = String.format(java.util.Locale.US, "%02d:%02d", profile.birthHour, profile.birthMin)
    val place = cleanValue(profile.birthPlace)
    return "${profile.birthDate}/${profile.birthMonth}/${profile.birthYear} at $time" + (place?.let { ", $it" } ?: "")
}

@Composable
internal fun ProfileIntelligenceScreenHeader(
    onBack: () -> Unit,
    customColors: CustomThemeColors,
    activeProfileTab: ProfileTab?,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", tint = customColors.textColor)
        }
        Text(
            text = activeProfileTab?.let { stringResource(it.titleRes) } ?: "",
            color = customColors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

@Composable
internal fun ProfileIntelligenceContent(
    uiState: ProfileIntelligenceUiState,
    profileName: String,
    birthSummary: String,
    onRetry: () -> Unit,
    onWheelColorChange: (Color?, ProfileTab?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCustomThemeColors.current
    var selectedTab by remember { mutableStateOf(ProfileTab.OVERVIEW) }
    // No wheel is drawn here, so the screen keeps its status-bar inset; the header names the tab.
    LaunchedEffect(selectedTab) { onWheelColorChange(null, selectedTab) }
    Box(modifier = modifier.padding(top = 72.dp)) {
        when (uiState) {
            is ProfileIntelligenceUiState.Idle, is ProfileIntelligenceUiState.Loading ->
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colors.buttonBackgroundColor)
            is ProfileIntelligenceUiState.Error -> Column(
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("The profile report could not be loaded.", color = colors.textColor, fontSize = 16.sp)
                Spacer(Modifier.height(12.dp))
                Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackgroundColor)) {
                    Text("Retry", color = Color.White)
                }
            }
            is ProfileIntelligenceUiState.Success -> Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                Text(profileName, color = colors.textColor, fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
                Text(birthSummary, color = colors.textColorLight, fontSize = 14.sp)
                Spacer(Modifier.height(12.dp))
                val tabs = ProfileTab.entries
                val tabListState = rememberLazyListState()
                val tabToCenter = remember { mutableStateOf<ProfileTab?>(null) }
                val centerRequestCount = remember { mutableStateOf(0) }
                // Each tap asks (tabToCenter, centerRequestCount) for its chip to be scrolled to the row's centre.
                LaunchedEffect(centerRequestCount.value) {
                    val tab = tabToCenter.value ?: return@LaunchedEffect
                    val layoutInfo = tabListState.layoutInfo
                    val item = layoutInfo.visibleItemsInfo.find { it.index == tabs.indexOf(tab) } ?: return@LaunchedEffect
                    val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
                    tabListState.animateScrollBy((item.offset + item.size / 2 - viewportCenter).toFloat())
                }
                LazyRow(state = tabListState) {
                    items(tabs.size) { index ->
                        ProfileTabItem(tabs, selectedTab, colors, tabs, { selectedTab = it }, tabToCenter, centerRequestCount).run { Content(index) }
                    }
                }
                Spacer(Modifier.height(12.dp))
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    tabLines(uiState.response, selectedTab).forEach { (label, value) ->
                        Text(label, color = colors.textColorLight, fontSize = 13.sp)
                        Text(value, color = colors.textColor, fontSize = 16.sp, modifier = Modifier.padding(bottom = 10.dp))
                    }
                }
            }
        }
    }
}

/** The label/value lines of one tab, from the parts of the response that tab is about; empty values are left out. */
private fun tabLines(response: ProfileIntelligenceResponse, tab: ProfileTab): List<Pair<String, String>> {
    fun pct(v: Double?) = v?.let { "${Math.round(it)}%" }
    val lines: List<Pair<String, String?>> = when (tab) {
        ProfileTab.OVERVIEW -> listOf(
            "Sun" to response.birth_summary?.sun_sign,
            "Moon" to response.birth_summary?.moon_sign,
            "Ascendant" to response.birth_summary?.ascendant_sign,
            "Dominant element" to response.birth_summary?.dominant_element,
            "Moon phase" to response.birth_summary?.moon_phase,
            "Sect" to response.birth_summary?.sect,
            "Chart shape" to response.chart_shape?.shape,
            "Chart ruler" to response.dominance?.chart_ruler,
        ) + response.dominance?.element_balance.orEmpty().map { (k, v) -> k to pct(v) }
        ProfileTab.INTELLIGENCES -> response.intelligences.orEmpty().map { score ->
            (cleanValue(score.display) ?: cleanValue(score.key) ?: "") to listOfNotNull(pct(score.score), cleanValue(score.band)).joinToString(" · ")
        }
        ProfileTab.TEMPERAMENT -> listOf(
            "Temperament" to (response.temperament?.temperament ?: response.birth_summary?.temperament),
            "Primary style" to response.temperament?.primary_style,
            "Style planet" to response.temperament?.style_planet,
            "Under stress" to response.temperament?.under_stress,
        )
        ProfileTab.CAREER -> response.career?.top.orEmpty().map { m ->
            (cleanValue(m.intelligence) ?: "") to listOfNotNull(pct(m.aptitude_score), cleanValue(m.verdict), m.career_clusters?.joinToString()).joinToString(" · ")
        } + response.career?.friction.orEmpty().map { f -> (cleanValue(f.intelligence) ?: "") to f.reason }
        ProfileTab.PLANETS -> response.dominance?.dominant_planets.orEmpty().map { p ->
            (cleanValue(p.planet) ?: "") to listOfNotNull(p.dominance_score?.let { String.format(java.util.Locale.US, "%.1f", it) }, p.reasons?.joinToString()).joinToString(" · ")
        }
        ProfileTab.PATTERNS -> response.patterns.orEmpty().map { p ->
            (cleanValue(p.display) ?: cleanValue(p.type) ?: "") to listOfNotNull(cleanValue(p.evidence), p.involved_planets?.joinToString()).joinToString(" · ")
        }
    }
    return lines.mapNotNull { (label, value) -> cleanValue(value)?.let { label to it } }
}
