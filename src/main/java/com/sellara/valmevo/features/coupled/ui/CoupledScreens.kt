/*
 * Compose screens for the coupled compatibility flow: the birth form, the invite screens, the
 * reading archive, the loading, result, free-reading and chart-data screens, and the card export.
 * Most screens are stateless: they render their parameters and report every action through
 * callbacks, so the caller owns navigation and data. There are three exceptions. The archive keeps
 * which card is pending deletion. ChartDataContent fetches its rows from the coupled service
 * itself, keyed on reading, tab and overlay perspective. The export screen keeps its rendered
 * preview and an exporting flag that disables its buttons. The small private helpers (CoupledText,
 * CoupledButton, ChoiceChip, FormField) keep fonts, the accent colour and shapes the same
 * everywhere.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.features.coupled.model.CoupledArchiveUiState
import com.sellara.valmevo.features.coupled.model.CoupledReadingArchiveItem
import com.sellara.valmevo.features.coupled.model.CoupledReadingDetailResponse
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.localCustomThemeColors
import kotlinx.coroutines.launch

/**
 * Accent shared by enabled buttons, selected chips, the primary action card, the result score and
 * the archive's Share link.
 */
private val coupledAccent = Color(0xFF9E2BFF)

/**
 * A null colour falls back to the theme's text colour. bold switches between the two bundled
 * fonts, and size is taken as sp.
 */
@Composable
private fun CoupledText(text: String, size: Int = 16, bold: Boolean = false, color: Color? = null, modifier: Modifier = Modifier) {
    val colors = localCustomThemeColors.current
    Text(
        text = text,
        modifier = modifier,
        color = color ?: colors.textColor,
        fontSize = size.sp,
        fontFamily = FontFamily(Font(if (bold) R.font.josefbold else R.font.josemedium))
    )
}

/**
 * When disabled, the button is drawn grey and clickable ignores taps. Callers can therefore pass
 * onClick without guarding it themselves.
 */
@Composable
private fun CoupledButton(label: String, enabled: Boolean = true, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (enabled) coupledAccent else Color(0xFF9A9A9A))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = label, color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
    }
}

/**
 * Close is drawn only when onClose is given. SpaceBetween puts Back and Close at opposite ends.
 */
@Composable
private fun CoupledBackRow(onBack: () -> Unit, onClose: (() -> Unit)? = null) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        CoupledText("‹ Back", modifier = Modifier.clickable(onClick = onBack).padding(8.dp))
        if (onClose != null) {
            CoupledText("Close", modifier = Modifier.clickable(onClick = onClose).padding(8.dp))
        }
    }
}

/** One tappable option card on the partner options screen. */
@Composable
fun CoupledActionCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    isPrimary: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // isPrimary switches the background to the accent colour and turns the icon, title and
    // subtitle white. Otherwise, theme colours are used.
    val colors = localCustomThemeColors.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (isPrimary) coupledAccent else colors.singleBackgroundColor)
            .clickable(onClick = onClick)
            .padding(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = title, tint = if (isPrimary) Color.White else colors.textColor)
        Spacer(modifier = Modifier.width(14.dp))
        Column {
            CoupledText(title, 17, bold = true, color = if (isPrimary) Color.White else null)
            Spacer(modifier = Modifier.height(4.dp))
            CoupledText(subtitle, 13, color = if (isPrimary) Color.White else colors.textColorLight)
        }
    }
}

/** A round initial with a title above and a name below; tapping it picks that person. */
@Composable
fun ProfileOrb(
    title: String,
    name: String,
    color: Color,
    initialText: String,
    onClick: () -> Unit,
) {
    val colors = localCustomThemeColors.current
    // The whole column is the tap target, including the title and name, not only the circle.
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.clickable(onClick = onClick)) {
        CoupledText(title, 14, color = colors.textColorLight)
        Spacer(modifier = Modifier.height(8.dp))
        // The 88dp circle shows initialText exactly as passed; the caller decides which letters go
        // in it.
        Box(
            modifier = Modifier.size(88.dp).clip(CircleShape).background(color),
            contentAlignment = Alignment.Center
        ) {
            Text(text = initialText, color = Color.White, fontSize = 34.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
        }
        Spacer(modifier = Modifier.height(8.dp))
        CoupledText(name, 15, bold = true, modifier = Modifier.fillMaxWidth())
    }
}

/** Manual birth form for the "you" or partner person. */
@Composable
fun CompatibilityFormScreen(
    modifier: Modifier = Modifier,
    draft: PartnerDraft,
    target: ProfileSelectionTarget,
    currentStep: Int,
    timezoneLoading: Boolean,
    isSaving: Boolean,
    onGenderChanged: (String) -> Unit,
    onNameChanged: (String) -> Unit,
    onPickDate: () -> Unit,
    onPickTime: () -> Unit,
    onMeridiemChanged: (String) -> Unit,
    onToggleUnknownTime: () -> Unit,
    onPickLocation: () -> Unit,
    onContinue: () -> Unit,
    continueLabelOverride: String? = null,
) {
    // Every field is read from draft, and every edit goes out through a callback with nothing held
    // locally. The screen therefore changes only when the caller writes the new value back into
    // draft.
    val colors = localCustomThemeColors.current
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        CoupledText(if (target == ProfileSelectionTarget.YOU) "Your details" else "Partner's details", 22, bold = true)
        // currentStep is zero-based, so step 0 is shown as "Step 1".
        CoupledText("Step ${currentStep + 1}", 13, color = colors.textColorLight)
        OutlinedTextField(
            value = draft.name,
            onValueChange = onNameChanged,
            label = { Text("Name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // A chip shows as selected only when draft.gender equals its label exactly, so the
            // stored value must be "Male", "Female" or "Other".
            listOf("Male", "Female", "Other").forEach { gender ->
                ChoiceChip(gender, draft.gender == gender) { onGenderChanged(gender) }
            }
        }
        // With every date part blank, the text is two spaces, which trim turns into "", and
        // FormField then shows "Select".
        FormField("Birth date", "${draft.birthDay} ${draft.birthMonth} ${draft.birthYear}".trim(), onPickDate)
        // Unknown time hides the time field and the AM/PM chips, but leaves hour, minute and
        // meridiem in the draft untouched.
        if (!draft.unknownTime) {
            // A blank hour gives "", which FormField shows as "Select". The minute is shown
            // exactly as stored, with no padding.
            FormField("Birth time", if (draft.hour.isBlank()) "" else "${draft.hour}:${draft.minute}", onPickTime)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                listOf("AM", "PM").forEach { meridiem ->
                    ChoiceChip(meridiem, draft.meridiem == meridiem) { onMeridiemChanged(meridiem) }
                }
            }
        }
        ChoiceChip("I don't know the birth time", draft.unknownTime, onClick = onToggleUnknownTime)
        FormField("Birth place", draft.birthPlace, onPickLocation)
        if (timezoneLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        // "Saving..." overrides continueLabelOverride, which overrides "Continue". The button is
        // off while saving or while the timezone lookup runs. For example, isSaving false and
        // override null gives an enabled "Continue".
        CoupledButton(
            label = if (isSaving) "Saving..." else continueLabelOverride ?: "Continue",
            enabled = !isSaving && !timezoneLoading,
            onClick = onContinue
        )
    }
}

/**
 * A read-only, tappable box with no text input. The onClick opens whatever picker the caller
 * supplies, and a blank value reads as "Select".
 */
@Composable
private fun FormField(label: String, value: String, onClick: () -> Unit) {
    val colors = localCustomThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, colors.textColorLight, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(14.dp)
    ) {
        CoupledText(label, 12, color = colors.textColorLight)
        CoupledText(value.ifBlank { "Select" }, 16)
    }
}

/**
 * Selected chips use the accent with white text; unselected chips use the theme background and the
 * default text colour.
 */
@Composable
private fun ChoiceChip(label: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val colors = localCustomThemeColors.current
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) coupledAccent else colors.singleBackgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        CoupledText(label, 14, color = if (selected) Color.White else null)
    }
}

/** What the invited person sees first: who invited them and which profile answers. */
@Composable
fun InviteReceiverLandingScreen(
    modifier: Modifier = Modifier,
    inviterName: String,
    youInitial: String,
    youName: String,
    youSummary: String,
    hasInviteProfileSelectionLoadError: Boolean,
    hasYouProfile: Boolean,
    canCreateReadingWithSelectedProfile: Boolean,
    onChooseFromList: () -> Unit,
    onCreateReading: () -> Unit,
    onBack: () -> Unit,
    onConfirmProfile: () -> Unit,
) {
    // Shows who sent the invite and which of the user's profiles would answer it. Every button
    // only reports the choice to the caller.
    val colors = localCustomThemeColors.current
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        CoupledBackRow(onBack)
        CoupledText("$inviterName invited you", 22, bold = true)
        CoupledText("Add your birth details to see your compatibility reading.", 14, color = colors.textColorLight)
        // A blank youName shows "Choose profile". Tapping the orb does the same as "Choose from
        // your list".
        ProfileOrb(title = "You", name = youName.ifBlank { "Choose profile" }, color = Color(0xFF8A74F9), initialText = youInitial, onClick = onChooseFromList)
        if (youSummary.isNotBlank()) CoupledText(youSummary, 14, color = colors.textColorLight)
        // The hint appears only when loading the profile selection failed and there is still no
        // You profile.
        if (hasInviteProfileSelectionLoadError && !hasYouProfile) {
            CoupledText("Choose a saved profile or enter your details.", 13, color = Color(0xFFEF4444))
        }
        // The confirm button exists only once a profile name is known.
        if (youName.isNotBlank()) {
            CoupledButton("Continue as $youName", onClick = onConfirmProfile)
        }
        CoupledButton("Choose from your list", onClick = onChooseFromList)
        // The same callback serves both labels. Only the wording tells the user whether a reading
        // or the details form comes next.
        CoupledButton(if (canCreateReadingWithSelectedProfile) "Create reading" else "Enter my details", onClick = onCreateReading)
    }
}

/** The sender's screen once an invite link exists (or is being created). */
@Composable
fun InviteSentScreen(
    modifier: Modifier = Modifier,
    partnerName: String,
    inviteShareText: String,
    inviteLink: String,
    isCreatingLink: Boolean,
    isPartnerCompleted: Boolean,
    onCopyLink: () -> Unit,
    onShareText: () -> Unit,
    onShareWhatsApp: () -> Unit,
) {
    // Shows the invite link and whether the partner has finished. The link's creation and the copy
    // and share actions are all done by the caller's callbacks.
    val colors = localCustomThemeColors.current
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        CoupledText("Invite ${partnerName.ifBlank { "your partner" }}", 22, bold = true)
        // inviteShareText is placed before the comma, so the caller supplies the leading phrase.
        CoupledText("$inviteShareText, send this link so they can add their own details.", 14, color = colors.textColorLight)
        // While the link is being created, a progress bar replaces it, and the three share buttons
        // below are disabled so none acts without a link.
        if (isCreatingLink) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        } else {
            CoupledText(inviteLink, 13)
        }
        // The partner's status is the only part drawn in green, and only once they have completed.
        CoupledText(
            if (isPartnerCompleted) "Your partner has added their details." else "Waiting for your partner...",
            14,
            color = if (isPartnerCompleted) Color(0xFF22C55E) else colors.textColorLight
        )
        CoupledButton("Copy link", enabled = !isCreatingLink, onClick = onCopyLink)
        CoupledButton("Share", enabled = !isCreatingLink, onClick = onShareText)
        CoupledButton("Send on WhatsApp", enabled = !isCreatingLink, onClick = onShareWhatsApp)
    }
}

/** The paged archive of the user's readings. */
@Composable
fun CoupledMyReadingsScreen(
    modifier: Modifier = Modifier,
    readings: CoupledArchiveUiState,
    onClose: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onOpenReading: (CoupledReadingArchiveItem) -> Unit,
    onShareReading: (CoupledReadingArchiveItem) -> Unit,
    onDeleteReading: (CoupledReadingArchiveItem) -> Unit,
) {
    // A card's Delete only marks its reading; the reading goes once the dialog below is confirmed.
    val itemToDelete = remember { mutableStateOf<CoupledReadingArchiveItem?>(null) }
    // The confirmation shows whenever a reading is marked. Cancel and outside dismissal only clear
    // the mark. Confirm clears it first, then calls onDeleteReading with the captured item.
    itemToDelete.value?.let { item ->
        AlertDialog(
            onDismissRequest = { itemToDelete.value = null },
            confirmButton = { TextButton(onClick = { itemToDelete.value = null; onDeleteReading(item) }) { Text("Delete") } },
            dismissButton = { TextButton(onClick = { itemToDelete.value = null }) { Text("Cancel") } },
            text = { Text("Delete the reading of ${item.pairName}?") }
        )
    }
    Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Spacer(modifier = Modifier.height(12.dp))
        // Idle shows the same spinner as Loading, so no empty list flashes before the first fetch.
        // Retry on an error calls onRefresh.
        when (readings) {
            CoupledArchiveUiState.Idle, CoupledArchiveUiState.Loading -> Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is CoupledArchiveUiState.Error -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                CoupledText(readings.message, 14, color = Color(0xFFEF4444))
                CoupledButton("Retry", onClick = onRefresh)
            }
            is CoupledArchiveUiState.Success -> {
                if (readings.items.isEmpty()) {
                    CoupledText("No readings yet.", 15)
                } else {
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Keying on item.id keeps each row's state attached to its reading when a
                        // new page is appended.
                        itemsIndexed(readings.items, key = { _, item -> item.id }) { index, item ->
                            if (index == readings.items.lastIndex && readings.hasNextPage && !readings.isFetchingMore) {
                                LaunchedEffect(item.id) { onLoadMore() }
                            }
                            IndexedItemContent(readings.items, onOpenReading, onShareReading, itemToDelete).invoke(this, index)
                        }
                        // A footer spinner stays at the end of the list while a further page
                        // loads.
                        if (readings.isFetchingMore) {
                            item { Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
                        }
                    }
                }
            }
        }
    }
}

/** One reading in the archive list. */
@Composable
fun MyReadingArchiveCard(
    item: CoupledReadingArchiveItem,
    onClick: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
) {
    // Tapping the card opens the reading. Share and Delete each have their own clickable text, and
    // Delete goes through the confirmation.
    val colors = localCustomThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.singleBackgroundColor)
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        CoupledText(item.pairName, 17, bold = true)
        // Reads, for example, "82% • " followed by the archetype label.
        CoupledText("${item.overallScore}% • ${item.archetypeLabel}", 14, color = colors.textColorLight)
        // createdAt is shown as the raw string, and only when present.
        item.createdAt?.let { CoupledText(it, 12, color = colors.textColorLight) }
        Spacer(modifier = Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            CoupledText("Share", 14, color = coupledAccent, modifier = Modifier.clickable(onClick = onShare))
            CoupledText("Delete", 14, color = Color(0xFFEF4444), modifier = Modifier.clickable(onClick = onDelete))
        }
    }
}

/** Shown while a reading is created and calculated. */
@Composable
fun CoupledReadingLoadingScreen(
    modifier: Modifier = Modifier,
    personAName: String,
    personBName: String,
    progress: Int,
    currentPhaseIndex: Int,
) {
    // Four fixed phase texts. Any index outside 0 to 3, negative included, shows the last phase.
    val phases = listOf("Reading both charts", "Comparing planets", "Weighing the aspects", "Writing your reading")
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CoupledText(formatCoupledPairName(personAName, personBName), 22, bold = true)
        Spacer(modifier = Modifier.height(20.dp))
        // The bar takes progress clamped to 0–100 and scaled to 0–1, while the text below shows
        // the raw value. An input of 150 gives a full bar and "150%".
        LinearProgressIndicator(progress = { progress.coerceIn(0, 100) / 100f }, modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(12.dp))
        CoupledText("$progress%", 16)
        CoupledText(phases.getOrElse(currentPhaseIndex) { phases.last() }, 14)
    }
}

/** Brief screen between the result and the free reading. */
@Composable
fun CoupledFreeReadingPreparingScreen(
    modifier: Modifier = Modifier,
    pairName: String,
) {
    // Shows only a spinner and the pair name; the caller decides when to move on.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator()
        Spacer(modifier = Modifier.height(16.dp))
        CoupledText("Preparing the free reading for $pairName", 16)
    }
}

/** The result: score, archetype and the ways on (free reading, chart data, share card). */
@Composable
fun CoupledReadingResultScreen(
    modifier: Modifier = Modifier,
    detail: CoupledReadingDetailResponse,
    currentPage: Int,
    onPageChange: (Int) -> Unit,
    onClose: () -> Unit,
    onTabSelect: (FreeReadingTab) -> Unit,
    onShareCard: () -> Unit,
    onReset: () -> Unit,
    onUnlockReport: () -> Unit,
    onSubscribe: () -> Unit,
) {
    // The result's three dimension pages are built from the reading's nullable scores. The chips
    // and swipes change only currentPage, through onPageChange.
    val colors = localCustomThemeColors.current
    val reading = detail.reading
    val pages = listOf(
        "Emotional Bond" to reading.emotionalBond,
        "Magnetic Pull" to reading.magneticPull,
        "Staying Power" to reading.stayingPower,
    )
    // A swipe left or right moves to the next or previous page, as the chips do.
    Column(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(currentPage, pages.size, onPageChange) {
                // The gesture block restarts whenever currentPage, the page count or the callback
                // changes, so the swipe handler always works from the current page. The threshold
                // is 60dp, in pixels.
                horizontalPageSwipe(this, 60.dp.toPx(), currentPage, pages.size, onPageChange)
            }
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A missing overall score shows as 0%.
        CoupledText("${reading.overallScore ?: 0}%", 48, bold = true, color = coupledAccent)
        // The reading's own archetype label comes first, then the AI card's label, then an empty
        // string.
        CoupledText(reading.archetypeLabel ?: reading.aiCardContent?.archetypeLabel.orEmpty(), 18, bold = true)
        reading.aiCardContent?.tagline?.let { CoupledText(it, 14, color = colors.textColorLight) }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Equal weights split the row into three chips of the same width.
            pages.forEachIndexed { index, (label, _) ->
                ChoiceChip(label, currentPage == index, Modifier.weight(1f)) { onPageChange(index) }
            }
        }
        // An out-of-range currentPage shows no line, and a null score shows 0%.
        pages.getOrNull(currentPage)?.let { (label, value) -> CoupledText("$label: ${value ?: 0}%", 16) }
        // One button per FreeReadingTab entry; each passes its tab to the caller.
        FreeReadingTab.entries.forEach { tab ->
            CoupledButton(tab.label) { onTabSelect(tab) }
        }
        CoupledButton("Share card", onClick = onShareCard)
        // A null isReportPurchased counts as not purchased, so the unlock and premium buttons
        // show.
        if (reading.isReportPurchased != true) {
            CoupledButton("Unlock the full report", onClick = onUnlockReport)
            CoupledButton("Go premium", onClick = onSubscribe)
        }
    }
}

/** Free reading with its tabs: the AI sections, or the chart data. */
@Composable
fun CoupledOnlineReadingScreen(
    modifier: Modifier = Modifier,
    detail: CoupledReadingDetailResponse,
    selectedTab: FreeReadingTab,
    onTabSelect: (FreeReadingTab) -> Unit,
    selectedChartDataTab: ChartDataTab,
    selectedOverlayPerspective: Int,
    onChartDataTabSelect: (ChartDataTab) -> Unit,
    onSelectOverlayPerspective: (Int) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onSubscribe: () -> Unit,
) {
    // Free reading with a tab row. The online tab shows the reading's text sections, and the chart
    // tab embeds the same ChartDataContent as CoupledChartDataScreen.
    val colors = localCustomThemeColors.current
    Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        CoupledBackRow(onBack, onClose)
        // The same rule as the result screen: anything but true shows the premium prompt.
        if (detail.reading.isReportPurchased != true) {
            CoupledButton("Go premium for the full reading", onClick = onSubscribe)
            Spacer(modifier = Modifier.height(8.dp))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FreeReadingTab.entries.forEach { tab -> ChoiceChip(tab.label, tab == selectedTab) { onTabSelect(tab) } }
        }
        Spacer(modifier = Modifier.height(12.dp))
        when (selectedTab) {
            // Only the sections that are present are drawn, in this fixed order. A reading with
            // none of them shows an empty scroll area.
            FreeReadingTab.ONLINE_READING -> Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                val reading = detail.reading
                reading.aiCardContent?.archetypeDescription?.let { CoupledText(it, 15) }
                reading.aiDetailsContent?.let { CoupledText(it, 15) }
                reading.chemistryTitle?.let { CoupledText(it, 17, bold = true) }
                reading.chemistryDescription?.let { CoupledText(it, 14, color = colors.textColorLight) }
                reading.soulmateTitle?.let { CoupledText(it, 17, bold = true) }
                reading.soulmateDescriptionBody?.let { CoupledText(it, 14, color = colors.textColorLight) }
                // The quote is wrapped in typographic quotation marks.
                reading.viralQuote?.let { CoupledText("“$it”", 15) }
            }
            FreeReadingTab.CHART_DATA -> ChartDataContent(
                detail = detail,
                selectedTab = selectedChartDataTab,
                selectedOverlayPerspective = selectedOverlayPerspective,
                onTabSelect = onChartDataTabSelect,
                onSelectOverlayPerspective = onSelectOverlayPerspective
            )
        }
    }
}

/** Chart data on its own screen. */
@Composable
fun CoupledChartDataScreen(
    modifier: Modifier = Modifier,
    detail: CoupledReadingDetailResponse,
    selectedTab: ChartDataTab,
    selectedOverlayPerspective: Int,
    onTabSelect: (ChartDataTab) -> Unit,
    onSelectOverlayPerspective: (Int) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // The same chart data as the free-reading tab, with Back and Close above it.
    Column(modifier = modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        CoupledBackRow(onBack, onClose)
        ChartDataContent(detail, selectedTab, selectedOverlayPerspective, onTabSelect, onSelectOverlayPerspective)
    }
}

/** Fetches the selected chart-data layer from the coupled service and lists its rows. */
@Composable
private fun ChartDataContent(
    detail: CoupledReadingDetailResponse,
    selectedTab: ChartDataTab,
    selectedOverlayPerspective: Int,
    onTabSelect: (ChartDataTab) -> Unit,
    onSelectOverlayPerspective: (Int) -> Unit,
) {
    val colors = localCustomThemeColors.current
    val readingId = detail.reading.id
    // State is keyed on the same three values as the fetch below. Changing tab, reading or
    // perspective resets the lines to null, so a spinner shows instead of the previous tab's rows.
    var lines by remember(readingId, selectedTab, selectedOverlayPerspective) { mutableStateOf<List<String>?>(null) }
    // When a key changes, the previous fetch is cancelled and a new one starts.
    LaunchedEffect(readingId, selectedTab, selectedOverlayPerspective) {
        // A service instance is created for each fetch, not kept between them.
        val api = RetroApiClient.createCoupledService(RetrofitApiInterface::class.java)
        // Any exception from the call or from the mapping becomes a single error line. A null body
        // gives an empty list, which shows no rows rather than an error.
        lines = runCatching {
            when (selectedTab) {
                // weightLabel is preferred over the raw weight. For example, label "Sun", score 7,
                // weight 30 and no weightLabel give "Sun: 7 (30%)". Missing numbers read as 0.
                ChartDataTab.OVERVIEW -> fetchCoupledChartOverview(api, readingId).body()?.layers.orEmpty()
                    .map { "${it.label.orEmpty()}: ${it.score ?: 0} (${it.weightLabel ?: "${it.weight ?: 0}%"})" }
                // The rows are followed by at most one extra line. A hiddenCount of 4 adds "4 more
                // in the full report"; 0 or null adds nothing.
                ChartDataTab.SYNASTRY -> fetchCoupledSynastry(api, readingId).body()?.let { body ->
                    body.synastryRows.map { "${it.sourceBody.orEmpty()} ${it.aspect.orEmpty()} ${it.targetBody.orEmpty()} (${it.polarity.orEmpty()})" } +
                        listOfNotNull(body.hiddenCount?.takeIf { it > 0 }?.let { "$it more in the full report" })
                }.orEmpty()
                // The house suffix appears only when house is present: "Venus in Leo, house 5"
                // versus "Venus in Leo".
                ChartDataTab.COMPOSITE -> fetchCoupledComposite(api, readingId).body()?.compositePoints.orEmpty()
                    .map { "${it.name.orEmpty()} in ${it.sign.orEmpty()}${it.house?.let { h -> ", house $h" }.orEmpty()}" }
                // Perspective 0 selects a_in_b, and any other value selects b_in_a. This matches
                // the two chips below, which send 0 and 1.
                ChartDataTab.OVERLAYS -> fetchCoupledOverlays(api, readingId).body()?.overlays?.let {
                    if (selectedOverlayPerspective == 0) it.a_in_b else it.b_in_a
                }.orEmpty().map { "${it.bodyName.orEmpty()} in house ${it.house ?: 0}: ${it.impactLabel.orEmpty()}" }
                // A locked asteroid shows only its name and "locked", without either position.
                ChartDataTab.ASTEROIDS -> fetchCoupledAsteroids(api, readingId).body()?.asteroids.orEmpty()
                    .map { if (it.locked == true) "${it.asteroid.orEmpty()}: locked" else "${it.asteroid.orEmpty()}: ${it.personAPosition.orEmpty()} ${it.personBRelation.orEmpty()}" }
            }
        }.getOrElse { listOf("Unable to load chart data.") }
    }
    Column {
        Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            ChartDataTab.entries.forEach { tab -> ChoiceChip(tab.label, tab == selectedTab) { onTabSelect(tab) } }
        }
        Spacer(modifier = Modifier.height(8.dp))
        CoupledText(selectedTab.title, 18, bold = true)
        CoupledText(selectedTab.subtitle, 13, color = colors.textColorLight)
        // The perspective chips appear only on the overlays tab. Each label names which person's
        // bodies fall in whose houses.
        if (selectedTab == ChartDataTab.OVERLAYS) {
            val names = detail.reading.personA.name to detail.reading.personB.name
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ChoiceChip("${names.first} in ${names.second}", selectedOverlayPerspective == 0) { onSelectOverlayPerspective(0) }
                ChoiceChip("${names.second} in ${names.first}", selectedOverlayPerspective == 1) { onSelectOverlayPerspective(1) }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        val current = lines
        // null means the fetch has not finished. An empty list draws nothing at all.
        if (current == null) {
            CircularProgressIndicator()
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                itemsIndexed(current) { _, line -> CoupledText(line, 14) }
            }
        }
    }
}

/** Picks a card format, previews it and saves or shares the image. */
@Composable
fun ShareableCardExportScreen(
    modifier: Modifier = Modifier,
    detail: CoupledReadingDetailResponse,
    accessToken: String?,
    initialFormat: ShareCardFormat,
    onFormatChange: (ShareCardFormat) -> Unit,
    onBack: () -> Unit,
) {
    // initialFormat is really the current format. A chip tap calls onFormatChange, and the caller
    // passes the chosen format back in, which re-renders the preview and relabels the download
    // button.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reading = detail.reading
    // The flag is handed to both export calls. While it is true, both buttons are disabled and the
    // first one reads "Saving...".
    val isExporting = remember { mutableStateOf(false) }
    // Rebuilt only when the reading changes. Missing scores become 0 and missing texts become "".
    // Each initial is the first character of the name, upper-cased, or "" for an empty name.
    val snapshot = remember(reading) {
        val lines = reading.aiCardContent?.dimensionLines
        ShareableCardSnapshot(
            pairName = formatCoupledPairName(reading.personA.name, reading.personB.name),
            archetype = reading.archetypeLabel ?: reading.aiCardContent?.archetypeLabel.orEmpty(),
            tagline = reading.aiCardContent?.tagline.orEmpty(),
            score = reading.overallScore ?: 0,
            personAInitial = reading.personA.name.take(1).uppercase(),
            personBInitial = reading.personB.name.take(1).uppercase(),
            emotionalBond = reading.emotionalBond ?: 0,
            emotionalText = lines?.emotionalBond.orEmpty(),
            magneticPull = reading.magneticPull ?: 0,
            magneticText = lines?.magneticPull.orEmpty(),
            stayingPower = reading.stayingPower ?: 0,
            stayingText = lines?.stayingPower.orEmpty(),
        )
    }
    // The bitmap is rendered during composition each time the format or snapshot changes, and is
    // reused otherwise.
    val preview = remember(initialFormat, snapshot) { renderShareableCard(initialFormat, snapshot) }
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        CoupledBackRow(onBack)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ShareCardFormat.entries.forEach { format ->
                ChoiceChip("${format.label} (${format.sizeLabel})", format == initialFormat) { onFormatChange(format) }
            }
        }
        androidx.compose.foundation.Image(
            bitmap = preview.asImageBitmap(),
            contentDescription = "Card preview",
            modifier = Modifier.width(240.dp)
        )
        CoupledButton(if (isExporting.value) "Saving..." else initialFormat.downloadLabel, enabled = !isExporting.value) {
            // The coroutine runs in the composition's scope, so it is cancelled if the screen
            // leaves composition.
            scope.launch { exportShareableCard(context, initialFormat, snapshot, isExporting) }
        }
        CoupledButton("Share", enabled = !isExporting.value) {
            scope.launch { exportAndShareCard(context, initialFormat, snapshot, isExporting) }
        }
    }
}

/** A failed reading: the message, with retry and start-over actions. */
@Composable
fun CoupledReadingErrorState(
    message: String,
    onRetry: () -> Unit,
    onReset: () -> Unit,
    modifier: Modifier = Modifier,
    scrollState: androidx.compose.foundation.ScrollState,
) {
    // The caller supplies the scroll state, so it can keep or reset the position itself.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(scrollState).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Spacer(modifier = Modifier.height(40.dp))
        CoupledText("Something went wrong", 20, bold = true)
        CoupledText(message, 15, modifier = Modifier.fillMaxWidth())
        CoupledButton("Try again", onClick = onRetry)
        CoupledButton("Start over", onClick = onReset)
    }
}

/** Top bar title drawn in a two-colour gradient. */
@Composable
fun CoupledResultHeader(title: String, startColor: Color, endColor: Color) {
    // The gradient brush runs from startColor to endColor across the text, and the title is kept
    // to one line.
    Text(
        text = title,
        style = androidx.compose.ui.text.TextStyle(
            brush = androidx.compose.ui.graphics.Brush.horizontalGradient(listOf(startColor, endColor)),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        ),
        maxLines = 1
    )
}

/** Touch size of the top bar's back button. */
fun getCoupledBackButtonSize() = 48.dp
