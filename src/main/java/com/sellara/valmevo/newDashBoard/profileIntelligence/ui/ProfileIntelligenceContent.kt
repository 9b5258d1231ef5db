package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceResponse
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceScore
import com.sellara.valmevo.newDashBoard.profileIntelligence.viewmodel.ProfileIntelligenceUiState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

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
            is ProfileIntelligenceUiState.Success -> {
                val response = uiState.response
                val context = LocalContext.current
                val facts = overviewFacts(response)
                val balances = overviewBalances(context, response)
                val shareData = OverviewShareData(
                    profileName = profileName,
                    birthDescription = birthSummary,
                    sunSign = cleanValue(response.birth_summary?.sun_sign),
                    zodiacImageUrl = response.birth_summary?.sun_sign_id?.let { CommonFuctions.getZodiacImageUrlFromApiId(it) },
                    facts = facts.map { context.getString(it.labelRes) to it.value },
                    balances = balances,
                )
                // Scrolling the tab's content up first collapses the banner (name, birth details, sign).
                val bannerOffsetPx = remember { mutableFloatStateOf(0f) }
                var bannerHeightPx by remember { mutableIntStateOf(0) }
                val bannerConnection = remember(bannerHeightPx) { BannerNestedScrollConnection(bannerHeightPx.toFloat(), bannerOffsetPx) }
                Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).nestedScroll(bannerConnection)) {
                    Box(
                        modifier = Modifier.fillMaxWidth().clipToBounds().layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            val offset = bannerOffsetPx.floatValue.roundToInt()
                            layout(placeable.width, (placeable.height + offset).coerceAtLeast(0)) { placeable.place(0, offset) }
                        }
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().onSizeChanged { bannerHeightPx = it.height }.padding(bottom = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(profileName, color = colors.textColor, fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
                                Text(birthSummary, color = colors.textColorLight, fontSize = 14.sp)
                            }
                            shareData.zodiacImageUrl?.let { url ->
                                Box(modifier = Modifier.size(72.dp)) { zodiacImage(url) }
                            }
                        }
                    }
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
                        when (selectedTab) {
                            ProfileTab.OVERVIEW -> OverviewTabContent(facts, balances, shareData, colors)
                            ProfileTab.INTELLIGENCES -> IntelligencesTabContent(response.intelligences.orEmpty(), colors)
                            ProfileTab.TEMPERAMENT -> FactLines(temperamentFacts(response), colors)
                            else -> tabLines(response, selectedTab).forEach { (label, value) -> ValueLine(label, value, colors) }
                        }
                    }
                }
            }
        }
    }
}

/** A label over its value. */
@Composable
private fun ValueLine(label: String, value: String, colors: CustomThemeColors) {
    Text(label, color = colors.textColorLight, fontSize = 13.sp)
    Text(value, color = colors.textColor, fontSize = 16.sp, modifier = Modifier.padding(bottom = 10.dp))
}

@Composable
private fun FactLines(facts: List<Fact>, colors: CustomThemeColors) {
    facts.forEach { ValueLine(stringResource(it.labelRes), it.value, colors) }
}

/** The overview: its facts, each balance as a bar in its palette's colours, and the share buttons. */
@Composable
private fun OverviewTabContent(facts: List<Fact>, balances: List<OverviewShareBalance>, shareData: OverviewShareData, colors: CustomThemeColors) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val shareActionLock = remember { AtomicBoolean(false) }
    val isShareActionInProgress = remember { mutableStateOf(false) }
    // One share at a time: the lock is taken here and released by the share action.
    fun share(action: suspend (AtomicBoolean, Context, OverviewShareData, MutableState<Boolean>) -> Unit) {
        if (!shareActionLock.compareAndSet(false, true)) return
        isShareActionInProgress.value = true
        scope.launch { action(shareActionLock, context, shareData, isShareActionInProgress) }
    }
    FactLines(facts, colors)
    balances.forEach { balance ->
        Text(balance.title, color = colors.textColorLight, fontSize = 13.sp)
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).height(10.dp).clip(RoundedCornerShape(5.dp))) {
            balance.values.filterValues { it > 0 }.forEach { (key, value) ->
                Box(modifier = Modifier.weight(value.toFloat()).fillMaxHeight().background(Color(balance.palette[key] ?: android.graphics.Color.GRAY)))
            }
        }
        Text(
            balance.values.entries.joinToString("   ") { (key, value) -> "$key ${Math.round(value)}%" },
            color = colors.textColor,
            fontSize = 14.sp,
            modifier = Modifier.padding(bottom = 10.dp)
        )
    }
    Row(modifier = Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Button(
            onClick = { share(::shareOverviewAction) },
            enabled = !isShareActionInProgress.value,
            colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackgroundColor)
        ) { Text(stringResource(R.string.share), color = Color.White) }
        OutlinedButton(onClick = { share(::shareOverviewToInstagramStoryAction) }, enabled = !isShareActionInProgress.value) {
            Text(stringResource(R.string.instagram), color = colors.textColor)
        }
    }
}

/** The intelligences as a row of text tabs; the chosen one's score, band and evidence below. */
@Composable
private fun IntelligencesTabContent(intelligences: List<ProfileIntelligenceScore>, colors: CustomThemeColors) {
    val titles: List<Any> = intelligences.map { cleanValue(it.display) ?: cleanValue(it.key) ?: "" }
    var selectedIndex by remember { mutableIntStateOf(0) }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(18.dp)) {
        items(titles.size, key = IntelligenceTabItemKey({ index, _ -> index }, titles), contentType = IntelligenceTabItemContentType(titles)) { index ->
            IntelligenceTabItemContent(titles, selectedIndex, colors.buttonBackgroundColor, colors) { selectedIndex = it }(this, index)
        }
    }
    Spacer(Modifier.height(12.dp))
    intelligences.getOrNull(selectedIndex)?.let { score ->
        cleanValue(listOfNotNull(percent(score.score), cleanValue(score.band)).joinToString(" · "))?.let {
            ValueLine(titles[selectedIndex] as String, it, colors)
        }
        score.evidence.orEmpty().mapNotNull(::cleanValue).forEach {
            Text("• $it", color = colors.textColor, fontSize = 14.sp, modifier = Modifier.padding(bottom = 6.dp))
        }
    }
}

private fun percent(v: Double?) = v?.let { "${Math.round(it)}%" }

/** The overview's facts, from the birth summary, chart shape and dominance; empty values are left out. */
private fun overviewFacts(response: ProfileIntelligenceResponse): List<Fact> = listOf(
    R.string.sun to response.birth_summary?.sun_sign,
    R.string.moon to response.birth_summary?.moon_sign,
    R.string.ascendant to response.birth_summary?.ascendant_sign,
    R.string.profile_intelligence_dominant_element to response.birth_summary?.dominant_element,
    R.string.profile_intelligence_moon_phase to response.birth_summary?.moon_phase,
    R.string.profile_intelligence_sect to response.birth_summary?.sect,
    R.string.profile_intelligence_chart_shape to response.chart_shape?.shape,
    R.string.profile_intelligence_chart_ruler to response.dominance?.chart_ruler,
).mapNotNull { (label, value) -> cleanValue(value)?.let { Fact(label, it) } }

private fun temperamentFacts(response: ProfileIntelligenceResponse): List<Fact> = listOf(
    R.string.profile_intelligence_temperament to (response.temperament?.temperament ?: response.birth_summary?.temperament),
    R.string.profile_intelligence_primary_style to response.temperament?.primary_style,
    R.string.profile_intelligence_style_planet to response.temperament?.style_planet,
    R.string.profile_intelligence_under_stress to response.temperament?.under_stress,
).mapNotNull { (label, value) -> cleanValue(value)?.let { Fact(label, it) } }

/** Colours of the elements and modalities; any other key is drawn grey. */
private val balanceColors = mapOf(
    "Fire" to 0xFFE4572E, "Earth" to 0xFF76B041, "Air" to 0xFFF2C14E, "Water" to 0xFF2E86AB,
    "Cardinal" to 0xFFB5495B, "Fixed" to 0xFF5B8E7D, "Mutable" to 0xFF8E7DBE,
).mapValues { it.value.toInt() }

/** The element and modality balances that the response holds. */
private fun overviewBalances(context: Context, response: ProfileIntelligenceResponse): List<OverviewShareBalance> = listOf(
    R.string.profile_intelligence_element_balance to response.dominance?.element_balance,
    R.string.profile_intelligence_modality_balance to response.dominance?.modality_balance,
).mapNotNull { (title, values) ->
    values?.takeIf { it.isNotEmpty() }?.let { map ->
        OverviewShareBalance(context.getString(title), map, map.keys.associateWith { balanceColors[it] ?: android.graphics.Color.GRAY })
    }
}

/** The label/value lines of the career, planets and patterns tabs, from the parts of the response each is about; empty values are left out. */
private fun tabLines(response: ProfileIntelligenceResponse, tab: ProfileTab): List<Pair<String, String>> {
    val lines: List<Pair<String, String?>> = when (tab) {
        ProfileTab.CAREER -> response.career?.top.orEmpty().map { m ->
            (cleanValue(m.intelligence) ?: "") to listOfNotNull(percent(m.aptitude_score), cleanValue(m.verdict), m.career_clusters?.joinToString()).joinToString(" · ")
        } + response.career?.friction.orEmpty().map { f -> (cleanValue(f.intelligence) ?: "") to f.reason }
        ProfileTab.PLANETS -> response.dominance?.dominant_planets.orEmpty().map { p ->
            (cleanValue(p.planet) ?: "") to listOfNotNull(p.dominance_score?.let { String.format(java.util.Locale.US, "%.1f", it) }, p.reasons?.joinToString()).joinToString(" · ")
        }
        ProfileTab.PATTERNS -> response.patterns.orEmpty().map { p ->
            (cleanValue(p.display) ?: cleanValue(p.type) ?: "") to listOfNotNull(cleanValue(p.evidence), p.involved_planets?.joinToString()).joinToString(" · ")
        }
        else -> emptyList()
    }
    return lines.mapNotNull { (label, value) -> cleanValue(value)?.let { label to it } }
}
