/*
 * Runs a tarot spread screen where nine face-down cards sit in three columns and the user reveals
 * them one tap at a time, then switches to a tabbed list of the reading. TaroNineCards hosts the
 * Compose content. NineCardsScreen reads shuffle, flip, card-number, loading and response state
 * from TaroNineCardsViewModel as LiveData, and sends taps back as shuffleCards, flipCard,
 * collectTarotCards and resetReading calls. Each of the nine slots is drawn by NineCardDisplay,
 * which turns the flipped flag and a shuffle counter into rotations about the vertical axis and
 * loads the face image for the card number it is given. Flags held in remember choose between the
 * selection grid and the reading view, and decide whether the instructions dialog shows.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import kotlin.random.Random
import kotlinx.coroutines.delay

/**
 * Activity host that only tints the status bar and installs the Compose tree; all card state lives
 * in the view model obtained inside NineCardsScreen.
 */
class TaroNineCards : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar tint comes from a color resource, separate from the theme colors passed
        // to the Compose content below.
        window.statusBarColor = resources.getColor(R.color.status_bar_color)

        setContent {
            val isDarkTheme = true
            // The dark flag is the constant true, so the device's light or dark setting plays no
            // part in what this screen passes to the theme.
            ValmeVoTheme(isDarkTheme, true, Color(0xFF1F002B)) {
                NineCardsScreen()
            }
        }
    }

    /**
     * Builds the whole screen from two sources. LiveData from the view model holds shuffling,
     * flipping and the reading. Remember-held flags only control which view and which tab is
     * shown. When doShowReading is false it draws the header, the three-by-three card grid and the
     * bottom button; when it is true it draws the tabbed reading. The dialog is drawn over either
     * view while doShowDialog is set.
     */
    @Composable
    fun NineCardsScreen() {
        // viewModel() returns the instance scoped to this activity, so recompositions and
        // configuration changes reuse the same card state.
        val viewModel: TaroNineCardsViewModel = viewModel()
        val tarotResponse by viewModel.tarotResponse.observeAsState()
        val isButtonEnabled by viewModel.isButtonEnabled.observeAsState(false)
        // flippedCards holds slot keys such as "CARD1_PAST"; before the first emission the empty
        // set means no card shows its face.
        val flippedCards by viewModel.flippedCards.observeAsState(emptySet())
        // Maps the same slot keys to the card number whose face image is loaded; a missing key
        // falls back to the slot's default number further down.
        val cardNumbers by viewModel.cardNumbers.observeAsState(emptyMap())
        val isLoading by viewModel.isLoading.observeAsState(false)
        val customThemeColors = localCustomThemeColors.current
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // These remember values reset when the activity is recreated, unlike the view-model state,
        // so the screen then comes back to the grid with the dialog open even if cards are already
        // flipped.
        val doShowReading = remember { mutableStateOf(false) }
        // Holds one of "PAST", "PRESENT" or "FUTURE"; the same string is compared with each
        // response item's category to filter the reading.
        val selectedCategory = remember { mutableStateOf("PAST") }
        val doShowDialog = remember { mutableStateOf(true) }
        // Per-tab offsets kept beside the tab state; the effect below and the back button write
        // it, and it starts at zero for all three tabs and is reset to zero for all three.
        val scrollStates = remember { mutableStateOf(mapOf("PAST" to 0, "PRESENT" to 0, "FUTURE" to 0)) }
        // Passed to every card, where each change of value restarts the spin animation of every
        // card that is not flipped.
        val shuffleTrigger by viewModel.shuffleTrigger.observeAsState(0)
        // Shuffling counts as done once any slot key is in flippedCards. This blocks the shuffle
        // button and dims its icon; with an empty set the button stays active.
        val isShuffled = flippedCards.isNotEmpty()

        // Runs once when the screen first enters composition; doShowDialog already starts true, so
        // this re-asserts the dialog on entry.
        LaunchedEffect(Unit) {
            doShowDialog.value = true
        }

        // Tapping outside, pressing back and pressing Close all clear the same flag, and nothing
        // in this screen sets it back to true afterwards.
        if (doShowDialog.value) {
            Dialog(onDismissRequest = { doShowDialog.value = false }) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .padding(8.dp),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, customThemeColors.borderColor),
                    colors = CardDefaults.cardColors(
                        containerColor = customThemeColors.cardBackgroundColor
                    )
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Instructions",
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            color = customThemeColors.textColor,
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                        Text(
                            text = "1.Shuffle the cards.\n\n2.After shuffling one card is flipped at a time, please pick the one you feel drawn to by tapping it, then move on to the next card until you've selected two cards for each category (Past, Present, and Future).\n\n3.Once you've picked a card, apart from the first card of a category, you can only pick the next card for that category.\n\n4.After choosing six cards, click 'view reading' to reveal the selected cards and their meanings.",
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josef)),
                            color = customThemeColors.textColor,
                            modifier = Modifier.padding(bottom = 16.dp)
                        )
                        Button(
                            onClick = { doShowDialog.value = false },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = customThemeColors.buttonBackgroundColor,
                                contentColor = Color(0xFFFFFFFF)
                            ),
                            shape = RoundedCornerShape(8.dp),
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        ) {
                            Text(
                                text = "Close",
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                color = Color(0xFFFFFFFF)
                            )
                        }
                    }
                }
            }
        }

        // On each tab change the map is rebuilt with an entry for the newly selected tab, keeping
        // its stored offset or putting 0 if the key is absent.
        LaunchedEffect(selectedCategory.value) {
            scrollStates.value = scrollStates.value + (selectedCategory.value to (scrollStates.value[selectedCategory.value] ?: 0))
        }

        // Chooses between the two full-screen views. Only one is in composition at a time, so
        // switching discards the other view's remembered state, including each card's animation
        // values.
        if (!doShowReading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(customThemeColors.backgroundColor)
                    .windowInsetsPadding(WindowInsets.systemBars),
                contentAlignment = Alignment.TopStart
            ) {
                // The grid column and the button box below are siblings inside the same Box, so
                // the button is overlaid at the bottom edge and the grid's height does not push it
                // down.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_keyboard_arrow_left_black_24dp),
                                contentDescription = "Back",
                                modifier = Modifier
                                    .padding(top = 5.dp)
                                    .clickable { finish() },
                                tint = customThemeColors.textColor
                            )
                            Spacer(modifier = Modifier.width(3.dp))
                            Text(
                                text = stringResource(R.string.nine_card_spread),
                                style = TextStyle(
                                    color = customThemeColors.textColor,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold))
                                )
                            )
                        }
                        // Shuffle control, a 40 dp rounded square. A tap calls shuffleCards only
                        // while no card is flipped; after that, a tap shows a short toast and
                        // changes nothing.
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .border(1.dp, customThemeColors.borderColor, RoundedCornerShape(8.dp))
                                .background(customThemeColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                                .clickable(
                                    onClick = {
                                        if (!isShuffled) {
                                            doShowReading.value = false
                                            viewModel.shuffleCards()
                                        } else {
                                            Toast.makeText(context, "Cards already shuffled", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon dims to half alpha under the same condition that blocks the
                            // tap, so its look matches whether a tap will shuffle.
                            Icon(
                                painter = painterResource(R.drawable.ic_shuffle),
                                contentDescription = "Shuffle",
                                tint = if (isShuffled) customThemeColors.textColor.copy(alpha = 0.5f) else customThemeColors.textColor
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // Three equal-weight columns whose default card numbers run across the rows:
                    // 1, 2, 3 at the top, 4, 5, 6 in the middle and 7, 8, 9 at the bottom, so the
                    // defaults within each column step by three.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Past Category
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The 48 dp spacer here and in the Future column, with none in
                            // Present, places the outer columns lower than the middle one for a
                            // staggered spread.
                            Spacer(modifier = Modifier.height(48.dp))
                            Text(
                                text = stringResource(R.string.past),
                                color = customThemeColors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                letterSpacing = 0.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // Each slot uses its key three times: to look up its flipped state, to
                            // look up its card number and in its flip callback. The three strings
                            // must match, or the slot will not show the face it was flipped to.
                            // With no cardNumbers entry for this key, the slot loads card 1.
                            NineCardDisplay(
                                category = "CARD1_PAST",
                                isFlipped = flippedCards.contains("CARD1_PAST"),
                                cardNumber = cardNumbers["CARD1_PAST"] ?: 1,
                                content = "",
                                onClick = { viewModel.flipCard("CARD1_PAST") },
                                shuffleTrigger = shuffleTrigger
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            NineCardDisplay(
                                category = "CARD2_PAST",
                                isFlipped = flippedCards.contains("CARD2_PAST"),
                                cardNumber = cardNumbers["CARD2_PAST"] ?: 4,
                                content = "",
                                onClick = { viewModel.flipCard("CARD2_PAST") },
                                shuffleTrigger = shuffleTrigger
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            NineCardDisplay(
                                category = "CARD3_PAST",
                                isFlipped = flippedCards.contains("CARD3_PAST"),
                                cardNumber = cardNumbers["CARD3_PAST"] ?: 7,
                                content = "",
                                onClick = { viewModel.flipCard("CARD3_PAST") },
                                shuffleTrigger = shuffleTrigger
                            )
                        }

                        // Present Category
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The Present heading is 20 sp with 8 dp bottom padding, against 16 sp
                            // headings after a 48 dp spacer for Past and Future, which is why the
                            // middle column starts higher.
                            Text(
                                text = stringResource(R.string.present),
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = customThemeColors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                letterSpacing = 0.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // The middle column's defaults are 2, 5 and 8, the centre entry of
                            // each row.
                            NineCardDisplay(
                                category = "CARD1_PRESENT",
                                isFlipped = flippedCards.contains("CARD1_PRESENT"),
                                cardNumber = cardNumbers["CARD1_PRESENT"] ?: 2,
                                content = "",
                                onClick = { viewModel.flipCard("CARD1_PRESENT") },
                                shuffleTrigger = shuffleTrigger
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            NineCardDisplay(
                                category = "CARD2_PRESENT",
                                isFlipped = flippedCards.contains("CARD2_PRESENT"),
                                cardNumber = cardNumbers["CARD2_PRESENT"] ?: 5,
                                content = "",
                                onClick = { viewModel.flipCard("CARD2_PRESENT") },
                                shuffleTrigger = shuffleTrigger
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            NineCardDisplay(
                                category = "CARD3_PRESENT",
                                isFlipped = flippedCards.contains("CARD3_PRESENT"),
                                cardNumber = cardNumbers["CARD3_PRESENT"] ?: 8,
                                content = "",
                                onClick = { viewModel.flipCard("CARD3_PRESENT") },
                                shuffleTrigger = shuffleTrigger
                            )
                        }

                        // Future Category
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The same 48 dp offset as the Past column, so the two outer columns
                            // line up with each other.
                            Spacer(modifier = Modifier.height(48.dp))
                            Text(
                                text = stringResource(R.string.future),
                                color = customThemeColors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                letterSpacing = 0.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // The right column's defaults are 3, 6 and 9, the last entry of each
                            // row.
                            NineCardDisplay(
                                category = "CARD1_FUTURE",
                                isFlipped = flippedCards.contains("CARD1_FUTURE"),
                                cardNumber = cardNumbers["CARD1_FUTURE"] ?: 3,
                                content = "",
                                onClick = { viewModel.flipCard("CARD1_FUTURE") },
                                shuffleTrigger = shuffleTrigger
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            NineCardDisplay(
                                category = "CARD2_FUTURE",
                                isFlipped = flippedCards.contains("CARD2_FUTURE"),
                                cardNumber = cardNumbers["CARD2_FUTURE"] ?: 6,
                                content = "",
                                onClick = { viewModel.flipCard("CARD2_FUTURE") },
                                shuffleTrigger = shuffleTrigger
                            )
                            Spacer(modifier = Modifier.height(24.dp))
                            NineCardDisplay(
                                category = "CARD3_FUTURE",
                                isFlipped = flippedCards.contains("CARD3_FUTURE"),
                                cardNumber = cardNumbers["CARD3_FUTURE"] ?: 9,
                                content = "",
                                onClick = { viewModel.flipCard("CARD3_FUTURE") },
                                shuffleTrigger = shuffleTrigger
                            )
                        }
                    }
                }

                // Button area
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 24.dp)
                        .align(Alignment.BottomCenter)
                ) {
                    // Switches to the reading view and asks the view model to collect the cards in
                    // the same tap. The reading view then shows a spinner while isLoading is true
                    // and the filtered response once it is false.
                    Button(
                        onClick = {
                            doShowReading.value = true
                            viewModel.collectTarotCards()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .align(Alignment.BottomCenter),
                        shape = RoundedCornerShape(8.dp),
                        enabled = isButtonEnabled,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isButtonEnabled) customThemeColors.buttonBackgroundColor else Color(0x38FF6677),
                            disabledContainerColor = Color(0x38FF6677)
                        )
                    ) {
                        // The label and arrow appear only while the view model reports the button
                        // enabled; a disabled button is an empty translucent bar in the same color
                        // whichever container color Material3 uses.
                        if (isButtonEnabled) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = "View Reading",
                                    color = Color(0xFFFFFFFF),
                                    fontSize = 18.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                    letterSpacing = 0.sp
                                )
                                Icon(
                                    painter = painterResource(R.drawable.ic_key_arrow_right),
                                    contentDescription = "View Reading",
                                    tint = Color(0xFFFFFFFF),
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .size(24.dp)
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Reading view: a back row, a three-tab selector and a lazy list for the chosen
            // category, stacked top to bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(customThemeColors.backgroundColor)
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_keyboard_arrow_left_black_24dp),
                        contentDescription = "Back",
                        modifier = Modifier.clickable {
                            // Back puts every local view flag back to its initial value before
                            // resetReading, so the grid and the Past tab return as on first entry,
                            // except the dialog, which stays closed.
                            doShowReading.value = false // Reset to card selection view
                            selectedCategory.value = "PAST" // Reset to "PAST" tab
                            scrollStates.value = mapOf("PAST" to 0, "PRESENT" to 0, "FUTURE" to 0) // Reset scroll states
                            viewModel.resetReading()
                        },
                        tint = customThemeColors.textColor
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = stringResource(R.string.readings),
                        style = TextStyle(
                            color = customThemeColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    )
                }

                // The tab index comes from the category key: "PRESENT" gives 1, "FUTURE" gives 2,
                // and any other string, "PAST" included, gives 0. The indicator and divider are
                // empty lambdas, so the selected tab is marked only by its background.
                TabRow(
                    selectedTabIndex = when (selectedCategory.value) {
                        "PRESENT" -> 1
                        "FUTURE" -> 2
                        else -> 0
                    },
                    modifier = Modifier
                        .height(74.dp)
                        .fillMaxWidth()
                        .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 6.dp)
                        .background(customThemeColors.cardBackgroundColor, RoundedCornerShape(12.dp))
                        .border(1.dp, customThemeColors.borderColor, RoundedCornerShape(12.dp)),
                    backgroundColor = Color.Transparent,
                    indicator = { },
                    divider = { }
                ) {
                    // This list's order must match the index mapping above (Past, Present,
                    // Future), or the selected index would point at the wrong tab. For the label,
                    // "PRESENT" is lowercased to "present" and then becomes "Present".
                    listOf("PAST", "PRESENT", "FUTURE").map  { category ->
                        Tab(
                            selected = selectedCategory.value == category,
                            onClick = { selectedCategory.value = category },
                            text = {
                                Text(
                                    text = category.lowercase().replaceFirstChar { it.uppercase() },
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                    color = if (selectedCategory.value == category) customThemeColors.textColor else customThemeColors.textColor,
                                    letterSpacing = 0.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            },
                            modifier = Modifier
                                .background(
                                    if (selectedCategory.value == category) customThemeColors.buttonBackgroundColor else customThemeColors.cardBackgroundColor,
                                    RoundedCornerShape(12.dp)
                                )
                                .height(74.dp)
                                .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 6.dp)
                        )
                    }
                }

                // Fills the rest of the column with either a single spinner item or one item per
                // matching response card.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // While loading, a single 200 dp box with a progress indicator replaces every
                    // response item.
                    if (isLoading) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(200.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(color = customThemeColors.buttonBackgroundColor)
                            }
                        }
                    } else {
                        // A null response draws nothing. Items are kept by an exact,
                        // case-sensitive match of category against the tab key and then reversed,
                        // so the last match is shown first. For example, categories PAST, PRESENT,
                        // PAST show, on the Past tab, the second PAST item and then the first.
                        tarotResponse?.filter { it.category == selectedCategory.value }?.reversed()?.forEach { card ->
                            item {
                                Card(
                                    modifier = Modifier
                                        .width(320.dp)
                                        .wrapContentHeight()
                                        .padding(bottom = 8.dp)
                                        .then(
                                            if (card.category == "PAST") {
                                                // Past cards get this gray border on top of the
                                                // Card's own themed border stroke, so they show two
                                                // outlines.
                                                Modifier
                                                    .border(1.dp, Color.Gray, RoundedCornerShape(8.dp))
                                            } else {
                                                Modifier
                                            }
                                        ),
                                    shape = RoundedCornerShape(8.dp),
                                    border = BorderStroke(1.dp, customThemeColors.borderColor),
                                    colors = CardDefaults.cardColors(
                                        containerColor = customThemeColors.cardBackgroundColor
                                    )
                                ) {
                                    Column(
                                        modifier = Modifier.padding(16.dp),
                                        verticalArrangement = Arrangement.spacedBy(2.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // Loads whatever cardImage holds, with no placeholder, so
                                        // the 120 by 200 dp area stays empty until the load
                                        // finishes. The description fills the string resource's
                                        // argument with the tab key, not with anything from the
                                        // card.
                                        AsyncImage(
                                            model = card.cardImage,
                                            contentDescription = stringResource(R.string.card_image_description, selectedCategory.value),
                                            modifier = Modifier
                                                .size(120.dp, 200.dp)
                                                .padding(4.dp),
                                            placeholder = null
                                        )
                                        // Category, header, subHeader and content each pass
                                        // through cleanInsight before display and are capped at 2,
                                        // 3, 3 and 10 lines, with overflow cut at an ellipsis.
                                        Text(
                                            text = card.category.cleanInsight(),
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(R.font.josefbold)),
                                            color = customThemeColors.textColor,
                                            textAlign = TextAlign.Start,
                                            letterSpacing = 0.sp,
                                            maxLines = 2,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                        Text(
                                            text = card.header.cleanInsight(),
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(R.font.josefbold)),
                                            color = customThemeColors.textColor,
                                            textAlign = TextAlign.Start,
                                            letterSpacing = 0.sp,
                                            maxLines = 3,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                        Text(
                                            text = card.subHeader.cleanInsight(),
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(R.font.josefbold)),
                                            color = customThemeColors.dateTextColor,
                                            textAlign = TextAlign.Start,
                                            letterSpacing = 0.sp,
                                            maxLines = 3,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                        Text(
                                            text = card.content.cleanInsight(),
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(R.font.josef)),
                                            color = customThemeColors.textColor,
                                            textAlign = TextAlign.Start,
                                            letterSpacing = 0.sp,
                                            maxLines = 10,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                        // The bordered aspect row appears only for a non-null,
                                        // non-blank aspectModel; an empty or whitespace-only
                                        // string shows no row.
                                        if (!card.aspectModel.isNullOrBlank()) {
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(bottom = 8.dp)
                                                    .border(1.dp, Color.Gray, RoundedCornerShape(6.dp))
                                                    .padding(4.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Spacer(modifier = Modifier.width(4.dp))
                                                Text(
                                                    text = card.aspectModel.cleanInsight(),
                                                    fontSize = 20.sp,
                                                    fontFamily = FontFamily(Font(R.font.josef)),
                                                    fontWeight = FontWeight.Bold,
                                                    color = customThemeColors.textColor,
                                                    textAlign = TextAlign.Start,
                                                    letterSpacing = 0.sp,
                                                    maxLines = 3,
                                                    overflow = TextOverflow.Ellipsis
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Draws one slot as a 100 by 160 dp card that turns about its vertical axis. A single
     * Animatable holds the angle: the flip effect moves it between 0 and 180 degrees when
     * isFlipped changes, and the shuffle effect spins an unflipped card a full turn whenever
     * shuffleTrigger changes. The back image is drawn first and, once the card is flipped, the
     * face for cardNumber is layered over it, with a shimmer overlay while that face is loading.
     */
    @Composable
    fun NineCardDisplay(category: String, isFlipped: Boolean, cardNumber: Int, content: String, onClick: () -> Unit, shuffleTrigger: Int) {
        // Starting at the current flipped angle means a card already flipped when it enters
        // composition, for example on return from the reading, appears face up with no motion,
        // because the flip effect then animates to the value it already holds.
        val rotationY = remember { Animatable(if (isFlipped) 180f else 0f) }
        val density = LocalDensity.current.density
        val isLoading = remember { mutableStateOf(false) }
        // Starts true, so a newly flipped card shimmers until its face image reports success.
        val showPlaceholder = remember { mutableStateOf(true) }

        // Handle flip animation
        LaunchedEffect(isFlipped) {
            // Animates over 600 ms with ease-in-out toward 180 for face up or 0 for face down.
            // Calling animateTo on the same Animatable cancels any animation already running on
            // it, so a tap during a shuffle spin takes over the rotation.
            rotationY.animateTo(
                targetValue = if (isFlipped) 180f else 0f,
                animationSpec = tween(
                    durationMillis = 600,
                    easing = FastOutSlowInEasing
                )
            )
        }

        // Handle shuffle animation
        LaunchedEffect(shuffleTrigger) {
            // This effect also runs on first composition, so unflipped cards spin once when the
            // grid appears, not only after a shuffle. Flipped cards are skipped, so a later
            // trigger change does not spin a face-up card.
            if (!isFlipped) {
                // nextLong(400, 700) picks a delay from 400 up to 699 ms, so the nine cards start
                // their spins out of step rather than together.
                delay(Random.nextLong(400, 700))
                // A linear 1200 ms turn from the current angle, 0 for a resting face-down card, up
                // to 360.
                rotationY.animateTo(
                    targetValue = 360f,
                    animationSpec = tween(
                        durationMillis = 1200,
                        easing = LinearEasing
                    )
                )
                // 360 and 0 degrees look the same, so the snap is invisible and leaves the angle
                // at 0, the value the flip effect and the next spin start from. If this coroutine
                // is cancelled mid-spin by a flip or a new trigger, the snap is never reached and
                // the newer animation sets the angle.
                rotationY.snapTo(0f)
            }
        }

        // Continuous shimmer animation for placeholder
        val infiniteTransition = rememberInfiniteTransition(label = "")
        // The offset climbs linearly from 0 to 1000 every second and then jumps back to 0,
        // sweeping the gradient band diagonally across and past the card.
        val shimmerTranslate = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            ), label = ""
        )

        // graphicsLayer comes before clickable and the overlay, so the shimmer is drawn inside the
        // turned layer. clickable is disabled once the card is flipped, so a face-up card cannot
        // be tapped again.
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(160.dp)
                .graphicsLayer {
                    // Reading the angle inside the graphicsLayer block updates only the layer each
                    // frame as the Animatable moves, without recomposing the card.
                    this.rotationY = rotationY.value
                    // cameraDistance is in pixels, so it is scaled by screen density: at density
                    // 3.0 it is 36, which gives the same perspective depth per dp on any screen.
                    this.cameraDistance = 12 * density
                }
                .clickable(enabled = !isFlipped, onClick = { onClick() })
                .then(
                    if (isFlipped && showPlaceholder.value) {
                        // The shimmer is painted after drawContent, on top of both images, and
                        // only while the card is flipped and showPlaceholder is true.
                        Modifier.drawWithContent {
                            drawContent()
                            // With SrcAtop the gradient lands only where the content already has
                            // pixels. At a translate of 500 the band runs from (400, 400) to (500,
                            // 500), with alpha 0.3 at its centre; outside the band the edge alpha
                            // of 0.1 is clamped across the rest of the card.
                            drawRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color.LightGray.copy(alpha = 0.1f),
                                        Color.LightGray.copy(alpha = 0.3f),
                                        Color.LightGray.copy(alpha = 0.1f)
                                    ),
                                    start = Offset(shimmerTranslate.value - 100f, shimmerTranslate.value - 100f),
                                    end = Offset(shimmerTranslate.value, shimmerTranslate.value)
                                ),
                                blendMode = BlendMode.SrcAtop
                            )
                        }
                    } else Modifier
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Back side of the card
            Image(
                painter = painterResource(id = R.drawable.taro_card_img),
                contentDescription = "Card Back",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Front side, drawn once the card is flipped
            if (isFlipped) {
                // The face address is built from cardNumber alone, so card 7 requests a file named
                // 7.png; a slot with no cardNumbers entry loads its default number.
                val imageUrl = "https://cdn.example/web/images/tarot/$cardNumber.png"
                // This 180 degree turn adds to the parent's 180, making a full 360. The callbacks
                // drive showPlaceholder: loading and error set it true and success sets it false,
                // so the shimmer stops only after a successful load and stays over the error
                // image, which reuses the card back drawable.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "Tarot Card",
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Mirror the front face so it reads correctly once the card is turned
                            this.rotationY = 180f
                        },
                    error = painterResource(id = R.drawable.taro_card_img),
                    onLoading = {
                        showPlaceholder.value = true
                    },
                    onSuccess = {
                        showPlaceholder.value = false
                    },
                    onError = {
                        showPlaceholder.value = true
                    },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
