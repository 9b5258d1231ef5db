/*
 * Builds the Compose sections of a birth-chart dashboard from BirthChartDashboardItemV3 and
 * BirthChartActionItemV3 data. Three private or shared building blocks (SectionHeader, ActionCard
 * and SuggestionChipV3) draw most of the parts, and every section reads its palette from
 * LocalCustomThemeColors. No section acts on a click itself: each one hands the tapped item,
 * footer or question back through the callbacks its caller supplies. The ask-your-astrologer
 * section keeps its input, pending-chip and auto-scroll flags in remembered MutableState objects.
 * It shares those same objects with its per-row item content classes and with several
 * LaunchedEffect blocks, so a write from any of them is seen by all.
 */
package com.sellara.valmevo.chartTab.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartDashboardItemV3
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartFooterItemV3
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * Both font families are built once at file level and shared by every text in these sections, so
 * they are not recreated on each recomposition.
 */
private val sectionBold = FontFamily(Font(R.font.josefbold))
private val sectionRegular = FontFamily(Font(R.font.josefregular))

/**
 * Each setter only replaces the state's value. Because these are Compose snapshot states, any
 * composable or effect that reads them is scheduled again after the write.
 */
internal fun setFirstRowAutoScroll(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setSecondRowAutoScroll(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setUserInput(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Null is an allowed value here and is the state's resting value: the ask section starts
 * pendingChipSubmit at null.
 */
internal fun setPendingChipSubmit(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Each of the three texts is skipped when it is null or blank, but the closing 12dp spacer is
 * always drawn. A header with all three values null therefore still takes 12dp of height.
 */
@Composable
private fun SectionHeader(prefix: String?, title: String?, description: String?, colors: CustomThemeColors) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        if (!prefix.isNullOrBlank()) {
            Text(text = prefix, color = colors.textColorLight, fontSize = 13.sp, fontFamily = sectionBold)
        }
        if (!title.isNullOrBlank()) {
            Text(text = title, color = colors.textColor, fontSize = 22.sp, fontFamily = sectionBold)
        }
        if (!description.isNullOrBlank()) {
            // The 4dp gap is added only together with a description, so a header with just a title
            // has no dangling space under it.
            Spacer(Modifier.height(4.dp))
            Text(text = description, color = colors.textColorLight, fontSize = 14.sp, fontFamily = sectionRegular)
        }
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Modifier order matters here. Clip comes before background and border so the fill follows the
 * 14dp corners, and clickable comes before padding so the padded area is tappable too.
 */
@Composable
private fun ActionCard(item: BirthChartActionItemV3, colors: CustomThemeColors, modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(14.dp))
            .clickable { onClick() }
            .padding(12.dp)
    ) {
        // The image is drawn only for a non-blank URL, and the item's title serves as its
        // accessibility description.
        if (!item.image_url.isNullOrBlank()) {
            AsyncImage(
                model = item.image_url,
                contentDescription = item.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(8.dp))
            )
            Spacer(Modifier.height(8.dp))
        }
        // The title is always drawn, as an empty text when it is null, and it is cut to two lines
        // with an ellipsis.
        Text(
            text = item.title.orEmpty(),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = sectionBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        if (!item.description.isNullOrBlank()) {
            Text(
                text = item.description,
                color = colors.textColorLight,
                fontSize = 12.sp,
                fontFamily = sectionRegular,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The lock glyph appears only when is_content_locked is exactly true, so null and false
        // both show nothing. The card's click handler runs either way.
        if (item.is_content_locked == true) {
            Text(text = "🔒", fontSize = 12.sp)
        }
    }
}

/**
 * The colour defaults are computed from dynamicColors, which Kotlin allows because that parameter
 * comes earlier in the list. Callers that pass explicit colours, such as the ask rows with their
 * translucent white, override the defaults one by one.
 */
@Composable
fun SuggestionChipV3(
    text: String,
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier,
    fillColor: Color = dynamicColors.cardBackgroundColor,
    borderColor: Color = dynamicColors.borderColor,
    textColor: Color = dynamicColors.textColor,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        color = textColor,
        fontSize = 13.sp,
        fontFamily = sectionRegular,
        maxLines = 1,
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(fillColor)
            .border(1.dp, borderColor, RoundedCornerShape(18.dp))
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 8.dp)
    )
}

/**
 * Title of the wheel section and the switch that opens the interactive chart. Switched on, it
 * opens the chart and turns itself off again.
 */
@Composable
fun BirthChartWheelHeaderSectionV3(item: BirthChartDashboardItemV3, onInteractiveChartClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    // The toggle state lives only in this composition, so it starts unchecked each time the
    // section enters composition.
    val isToggleChecked = remember { mutableStateOf(false) }
    // The effect restarts on every change of the checked value but does work only when the value
    // is true. A change back to false launches an effect that does nothing.
    LaunchedEffect(isToggleChecked.value) {
        if (isToggleChecked.value) birthChartWheelHeaderInteractiveToggle(onInteractiveChartClick, isToggleChecked)
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Giving the header weight 1f lets it take the leftover width, so the toggle keeps its
        // natural size at the row's end.
        Box(modifier = Modifier.weight(1f)) {
            SectionHeader(item.title_prefix, item.title, item.description, colors)
        }
        // The whole label-and-switch row handles the tap through toggleable with the switch role.
        // The Switch itself gets a null onCheckedChange, so it is only a display and does not
        // compete for the same click.
        Row(
            modifier = Modifier.toggleable(
                value = isToggleChecked.value,
                role = Role.Switch,
                onValueChange = { isToggleChecked.value = it }
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label falls back in order. If btn_text is null and badge_text is "New", the
            // label reads "New"; if both are null, it reads "Interactive".
            Text(
                text = item.btn_text ?: item.badge_text ?: "Interactive",
                color = colors.textColor,
                fontSize = 13.sp,
                fontFamily = sectionBold
            )
            Spacer(Modifier.width(8.dp))
            Switch(
                checked = isToggleChecked.value,
                onCheckedChange = null,
                colors = SwitchDefaults.colors(
                    checkedTrackColor = colors.buttonBackgroundColor,
                    uncheckedTrackColor = colors.cardBackgroundColor,
                    uncheckedBorderColor = colors.borderColor
                )
            )
        }
    }
}

@Composable
fun QuickActionsSectionV3(quickActions: List<BirthChartActionItemV3>, onActionClick: (BirthChartActionItemV3) -> Unit) {
    val colors = LocalCustomThemeColors.current
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each card has a fixed 140dp width, and items here are tracked by position because no key
        // is given.
        items(quickActions) { action ->
            ActionCard(action, colors, Modifier.width(140.dp)) { onActionClick(action) }
        }
    }
}

/**
 * A quote card from the chart; the first action shares it, the second opens it.
 */
@Composable
fun ShareableInsightSectionV3(
    item: BirthChartDashboardItemV3,
    onActionClick: (BirthChartActionItemV3) -> Unit,
    onSecondaryClick: (BirthChartActionItemV3) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    // A null list of actions becomes empty, so the quote still renders with no chips under it.
    val actions = item.action_items.orEmpty()
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(item.title_prefix, item.title, null, colors)
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(colors.cardBackgroundColor)
                .padding(16.dp)
        ) {
            // A null description still shows the pair of curly quotes with nothing between them.
            Text(text = "“${item.description.orEmpty()}”", color = colors.textColor, fontSize = 18.sp, fontFamily = sectionRegular)
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // getOrNull means a missing first or second action simply omits its chip. Any
                // third or later action is never shown. Each chip's text is the title, else
                // btn_text, else empty.
                actions.getOrNull(0)?.let { first ->
                    SuggestionChipV3(text = first.title ?: first.btn_text.orEmpty(), dynamicColors = colors) { onActionClick(first) }
                }
                actions.getOrNull(1)?.let { second ->
                    SuggestionChipV3(text = second.title ?: second.btn_text.orEmpty(), dynamicColors = colors) { onSecondaryClick(second) }
                }
            }
        }
    }
}

@Composable
fun DeepDivesSectionV3(
    deepDiveSection: BirthChartDashboardItemV3,
    onActionClick: (BirthChartActionItemV3) -> Unit,
    onFooterClick: (BirthChartFooterItemV3) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(deepDiveSection.title_prefix, deepDiveSection.title, deepDiveSection.description, colors)
        Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every action becomes a full-width card in a plain Column, so all of them are
            // composed at once rather than lazily.
            deepDiveSection.action_items.orEmpty().forEach { action ->
                ActionCard(action, colors, Modifier.fillMaxWidth()) { onActionClick(action) }
            }
            // Null parts of the footer are dropped before joining. A prefix of "See" with a null
            // title reads "See", and if both are null the text is empty but still clickable.
            deepDiveSection.footer_item?.let { footer ->
                Text(
                    text = listOfNotNull(footer.title_prefix, footer.title).joinToString(" "),
                    color = colors.newHighlightTextColor,
                    fontSize = 14.sp,
                    fontFamily = sectionBold,
                    modifier = Modifier
                        .clickable { onFooterClick(footer) }
                        .padding(vertical = 8.dp)
                )
            }
        }
    }
}

/**
 * Shown to users who are not premium (the "is_premium" preference).
 */
@Composable
fun PremiumUpsellBannerSectionV3(item: BirthChartDashboardItemV3, onClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current
    // With no keys, the preference is read once when the section enters composition. A later
    // change to is_premium is not seen until the section leaves composition and comes back.
    val isPremium = remember {
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("is_premium", false)
    }
    // The early return makes premium users get no layout at all, not even padding.
    if (isPremium) return
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.buttonBackgroundColor)
            .clickable { onClick() }
            .padding(16.dp)
    ) {
        if (!item.badge_text.isNullOrBlank()) {
            Text(text = item.badge_text, color = Color.White, fontSize = 12.sp, fontFamily = sectionBold)
        }
        Text(text = item.title.orEmpty(), color = Color.White, fontSize = 18.sp, fontFamily = sectionBold)
        if (!item.description.isNullOrBlank()) {
            Text(text = item.description, color = Color.White, fontSize = 14.sp, fontFamily = sectionRegular)
        }
        // The button-looking text has no click handler of its own. A tap on it reaches the
        // banner's clickable, which calls onClick, and its colours invert the banner's: button
        // colour on white.
        if (!item.btn_text.isNullOrBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(
                text = item.btn_text,
                color = colors.buttonBackgroundColor,
                fontSize = 14.sp,
                fontFamily = sectionBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }
}

/**
 * The chart library: each card opens its pages (the section's internal data items).
 */
@Composable
fun BirthChartLibrarySectionV3(
    libraryProfileSection: BirthChartDashboardItemV3,
    onActionClick: (BirthChartActionItemV3, List<DataItem>) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    // The same internal list is passed with every card's action, whichever card is tapped.
    val internalItems = libraryProfileSection.internal_dataItems.orEmpty()
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(libraryProfileSection.title_prefix, libraryProfileSection.title, libraryProfileSection.description, colors)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(libraryProfileSection.action_items.orEmpty()) { action ->
                ActionCard(action, colors, Modifier.width(160.dp)) { onActionClick(action, internalItems) }
            }
        }
    }
}

/**
 * A question box with suggestion chips in two auto-scrolling rows. A chip fills the box and is
 * submitted; the box is cleared once the session is no longer being created.
 */
@Composable
fun AskYourAstrologerSectionV3(
    item: BirthChartDashboardItemV3,
    isLoading: Boolean,
    onQuestionSubmit: (String) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    val userInput = remember { mutableStateOf("") }
    val pendingChipSubmit = remember { mutableStateOf<String?>(null) }
    val firstRowAutoScroll = remember { mutableStateOf(true) }
    val secondRowAutoScroll = remember { mutableStateOf(true) }
    // The two direction values start with opposite signs and are kept as state so the scroll
    // helpers can read and change them across restarts.
    val firstDirection = remember { mutableStateOf(1.2f) }
    val secondDirection = remember { mutableStateOf(-1.2f) }
    val chips = item.action_items.orEmpty()
    // Chips are dealt out alternately. With five chips, indexes 0, 2 and 4 go to the first row and
    // indexes 1 and 3 go to the second.
    val firstRow = chips.filterIndexed { index, _ -> index % 2 == 0 }
    val secondRow = chips.filterIndexed { index, _ -> index % 2 == 1 }
    val firstState = rememberLazyListState()
    val secondState = rememberLazyListState()
    val textColor = colors.textColor
    // Titles may repeat within a row; their places don't.
    val chipKey: (Int, BirthChartActionItemV3) -> Any = { index, chip -> "$index:${chip.title}" }

    // The first row's effect is keyed on the auto-scroll flag as well, so any change of that flag
    // cancels the running coroutine and starts a new one.
    LaunchedEffect(firstRow, firstRowAutoScroll.value) {
        autoScrollFirstRow(firstRow, firstState, firstRowAutoScroll, firstDirection)
    }
    // The second row starts from its end and runs the other way; a pick stops it where it is.
    LaunchedEffect(secondRow) {
        if (secondRow.isNotEmpty()) scrollSecondRowToEnd(secondState, secondRow)
        // This effect is keyed only on secondRow, so a later change of the second flag does not
        // restart it. The helper sees that change only by reading the shared state.
        autoScrollSecondRow(secondRow, secondState, secondRowAutoScroll, secondDirection)
    }
    // The effect runs again on every change of the pending value, including a change back to null.
    LaunchedEffect(pendingChipSubmit.value) {
        submitPendingChip(onQuestionSubmit, pendingChipSubmit)
    }
    // It runs on each change of isLoading, false to true and true to false alike.
    LaunchedEffect(isLoading) {
        clearPendingChipIfNotCreating(isLoading, pendingChipSubmit, userInput)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(item.title_prefix, item.title, item.description, colors)
        // Both content objects are rebuilt on each recomposition, but they wrap the same
        // remembered states, so the chips in either row write to one shared input and one shared
        // pending submit.
        val firstChip = AskYourAstrologerFirstRowItemContent(
            firstRow, colors, textColor, firstRowAutoScroll, secondRowAutoScroll, userInput, pendingChipSubmit
        )
        val secondChip = AskYourAstrologerSecondRowItemContent(
            secondRow, colors, textColor, firstRowAutoScroll, secondRowAutoScroll, userInput, pendingChipSubmit
        )
        LazyRow(state = firstState, contentPadding = PaddingValues(horizontal = 12.dp)) {
            // The item count, key and type come from the same firstRow list. Every content type is
            // null, so all chips share one reuse pool.
            items(firstRow.size, AskYourAstrologerFirstRowKeyFunction(chipKey, firstRow), AskYourAstrologerFirstRowTypeFunction(firstRow)) { firstChip(this, it) }
        }
        Spacer(Modifier.height(8.dp))
        LazyRow(state = secondState, contentPadding = PaddingValues(horizontal = 12.dp)) {
            items(secondRow.size, AskYourAstrologerSecondRowKeyFunction(chipKey, secondRow), AskYourAstrologerSecondRowTypeFunction(secondRow)) { secondChip(this, it) }
        }
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field is bound to the same userInput that chip selection writes, so a chosen
            // chip and typed text replace each other.
            OutlinedTextField(
                value = userInput.value,
                onValueChange = { userInput.value = it },
                placeholder = { Text(item.input_placeholder.orEmpty(), color = colors.textColorLight) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = colors.textColor,
                    unfocusedTextColor = colors.textColor,
                    focusedBorderColor = colors.buttonBackgroundColor,
                    unfocusedBorderColor = colors.borderColor
                ),
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(8.dp))
            // While loading, the spinner takes the button's place, so nothing can be submitted a
            // second time until loading ends.
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(28.dp), color = colors.buttonBackgroundColor)
            } else {
                // The button is clickable only for non-blank input and submits the trimmed text,
                // so "  love?  " is sent as "love?". The field is not cleared at this point.
                Text(
                    text = item.btn_text ?: "Ask",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = sectionBold,
                    modifier = Modifier
                        .clip(RoundedCornerShape(18.dp))
                        .background(colors.buttonBackgroundColor)
                        .clickable(enabled = userInput.value.isNotBlank()) { onQuestionSubmit(userInput.value.trim()) }
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                )
            }
        }
    }
}

/**
 * A bar that opens the chart conversation, with suggestions below it.
 */
@Composable
fun AskYourChartBarSectionV3(
    item: BirthChartDashboardItemV3,
    onOpenConversation: () -> Unit,
    onActionClick: (BirthChartActionItemV3) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(item.title_prefix, item.title, null, colors)
        // The bar is a clickable text, not an input field. Its text is the placeholder, else the
        // description, else empty, and a tap opens the conversation.
        Text(
            text = item.input_placeholder ?: item.description.orEmpty(),
            color = colors.textColorLight,
            fontSize = 15.sp,
            fontFamily = sectionRegular,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .border(1.dp, colors.borderColor, RoundedCornerShape(24.dp))
                .clickable { onOpenConversation() }
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
        Spacer(Modifier.height(8.dp))
        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) {
            // The chips use the theme's default chip colours and pass the tapped item straight to
            // onActionClick. Here too they are tracked only by position.
            items(item.action_items.orEmpty()) { chip ->
                SuggestionChipV3(
                    text = chip.title.orEmpty(),
                    dynamicColors = colors,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    onClick = { onActionClick(chip) }
                )
            }
        }
    }
}
