/*
 * Shows a three-card tarot spread for love, career and finance, built in Compose inside an
 * activity, with all lasting state held in TaroThreeCardsViewModel and read through LiveData.
 * TaroThreeCardsScreen switches between a card layout and a tab layout using the local showTabs
 * flag. Tapping a face-down card sends its category key to viewModel.flipCard. The observed
 * flippedCards set then drives each TarotCard's flip, cardNumbers picks the face image, and
 * shuffleTrigger restarts the spin animation. The keys "LOVE", "CAREER" and "FINANCE" are shared
 * by the screen, the view model's map and set, and the tab helpers, so they must match exactly.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.os.Bundle
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.TabRow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroThreeCardsViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * Activity hosting the spread; it keeps no screen state of its own, because the view model holds
 * the reading and card state while plain remember holds dialog, tab and selection flags, so those
 * flags reset to their initial values when the activity is recreated.
 */
open class TaroThreeCards : AppCompatActivity() {

    // Name resources for every card of the deck
    val tarotCards = arrayOf(
        R.string.tarot_king_of_wands,
        R.string.tarot_queen_of_wands,
        R.string.tarot_knight_of_wands,
        R.string.tarot_page_of_wands,
        R.string.tarot_ten_of_wands,
        R.string.tarot_nine_of_wands,
        R.string.tarot_eight_of_wands,
        R.string.tarot_seven_of_wands,
        R.string.tarot_six_of_wands,
        R.string.tarot_five_of_wands,
        R.string.tarot_four_of_wands,
        R.string.tarot_three_of_wands,
        R.string.tarot_two_of_wands,
        R.string.tarot_ace_of_wands,
        R.string.tarot_king_of_swords,
        R.string.tarot_queen_of_swords,
        R.string.tarot_knight_of_swords,
        R.string.tarot_page_of_swords,
        R.string.tarot_ten_of_swords,
        R.string.tarot_nine_of_swords,
        R.string.tarot_eight_of_swords,
        R.string.tarot_seven_of_swords,
        R.string.tarot_six_of_swords,
        R.string.tarot_five_of_swords,
        R.string.tarot_four_of_swords,
        R.string.tarot_three_of_swords,
        R.string.tarot_two_of_swords,
        R.string.tarot_ace_of_swords,
        R.string.tarot_king_of_cups,
        R.string.tarot_queen_of_cups,
        R.string.tarot_knight_of_cups,
        R.string.tarot_page_of_cups,
        R.string.tarot_ten_of_cups,
        R.string.tarot_nine_of_cups,
        R.string.tarot_eight_of_cups,
        R.string.tarot_seven_of_cups,
        R.string.tarot_six_of_cups,
        R.string.tarot_five_of_cups,
        R.string.tarot_four_of_cups,
        R.string.tarot_three_of_cups,
        R.string.tarot_two_of_cups,
        R.string.tarot_ace_of_cups,
        R.string.tarot_king_of_pentacles,
        R.string.tarot_queen_of_pentacles,
        R.string.tarot_knight_of_pentacles,
        R.string.tarot_page_of_pentacles,
        R.string.tarot_ten_of_pentacles,
        R.string.tarot_nine_of_pentacles,
        R.string.tarot_eight_of_pentacles,
        R.string.tarot_seven_of_pentacles,
        R.string.tarot_six_of_pentacles,
        R.string.tarot_five_of_pentacles,
        R.string.tarot_four_of_pentacles,
        R.string.tarot_three_of_pentacles,
        R.string.tarot_two_of_pentacles,
        R.string.tarot_ace_of_pentacles,
        R.string.tarot_the_fool,
        R.string.tarot_the_magician,
        R.string.tarot_the_high_priestess,
        R.string.tarot_the_empress,
        R.string.tarot_the_emperor,
        R.string.tarot_the_hierophant,
        R.string.tarot_the_lovers,
        R.string.tarot_the_chariot,
        R.string.tarot_strength,
        R.string.tarot_the_hermit,
        R.string.tarot_wheel_of_fortune,
        R.string.tarot_justice,
        R.string.tarot_the_hanged_man,
        R.string.tarot_death,
        R.string.tarot_temperance,
        R.string.tarot_the_devil,
        R.string.tarot_the_tower,
        R.string.tarot_the_star,
        R.string.tarot_the_moon,
        R.string.tarot_the_sun,
        R.string.tarot_judgement,
        R.string.tarot_the_world
    )

    /**
     * Builds the whole UI with setContent rather than an XML layout, wrapping the screen in the
     * app theme so LocalCustomThemeColors can be read throughout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the status bar already has its colour on the first frame.
        window.statusBarColor = resources.getColor(R.color.status_bar_color)
        setContent {
            ValmeVoTheme(true, true, Color(0xFF1F002B)) {
                // The screen is a member function so it can call finish() and pass this activity
                // down to the tab content.
                TaroThreeCardsScreen()
            }
        }
    }


    /**
     * Root composable: it reads view model state, owns the local UI flags and chooses between the
     * cards branch and the tabs branch on every recomposition.
     */
    @Composable
    fun TaroThreeCardsScreen() {
        // viewModel() resolves to the activity's ViewModelStoreOwner here, so the same instance
        // survives recomposition and configuration changes while the remembered flags below do
        // not.
        val viewModel: TaroThreeCardsViewModel = viewModel()
        // No initial value is given, so this stays null until the view model posts a reading and
        // each card's content falls back to an empty string.
        val tarotResponse by viewModel.tarotResponse.observeAsState()
        // Defaults keep the first frame consistent before LiveData emits: the button is disabled,
        // no card is flipped and the card number map is empty.
        val isButtonEnabled by viewModel.isButtonEnabled.observeAsState(false)
        val flippedCards by viewModel.flippedCards.observeAsState(emptySet())
        val cardNumbers by viewModel.cardNumbers.observeAsState(emptyMap())
        val isLoading by viewModel.isLoading.observeAsState(false)
        val customColors = LocalCustomThemeColors.current
        // Starts at 0; any new value relaunches the shuffle effect inside every TarotCard.
        val shuffleTrigger by viewModel.shuffleTrigger.observeAsState(0)
        val context = LocalContext.current
        // Starts true so the intro dialog covers the screen on first composition and again after
        // any recreation.
        var showDialog by remember { mutableStateOf(true) }
        var showTabs by remember { mutableStateOf(false) }
        // Holds a category key rather than an index; the TabRow below maps it to 0, 1 or 2.
        var selectedTab by remember { mutableStateOf("LOVE") }
        // Recomputed on each recomposition from the observed set, so the shuffle icon's dimming
        // and its toast branch follow the view model immediately.
        val hasFlippedCards = flippedCards.isNotEmpty()


        // Keyed on Unit, so it runs only when the screen first enters composition, not on
        // recompositions.
        LaunchedEffect(Unit) {
            showDialog = true
        }

        if (showDialog) {
            // Both an outside tap or back press and the dialog's own onDismiss clear the flag, and
            // nothing here sets it again until the screen re-enters composition.
            Dialog(onDismissRequest = { showDialog = false }) {
                taroThreeCardsDialog(customColors, onDismiss = { showDialog = false })
            }
        }

        // The two branches never coexist, so switching to tabs drops every TarotCard's remembered
        // rotation and loading state; on return each card rebuilds its Animatable from isFlipped.
        if (!showTabs) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(customColors.backgroundColor)
                    .windowInsetsPadding(WindowInsets.systemBars),
                contentAlignment = Alignment.TopStart
            ) {
                // Main Content
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Header row: the back arrow and title sit on the left and the shuffle button
                    // on the right, pushed apart by SpaceBetween.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // On the cards screen, back closes the activity; the tab screen's back
                            // arrow instead returns here.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                                contentDescription = "Back",
                                modifier = Modifier
                                    .padding(top = 3.dp)
                                    .clickable { finish() },
                                tint = customColors.textColor
                            )
                            Spacer(modifier = Modifier.width(3.dp))

                            Text(
                                text = stringResource(id = R.string.love_carrer_finance),
                                style = TextStyle(
                                    color = customColors.textColor,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold))
                                )
                            )
                        }

                        // Shuffle icon, dimmed once any card has been flipped
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .border(1.dp, customColors.borderColor, RoundedCornerShape(8.dp))
                                .background(customColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                                .clickable {
                                    // Shuffling is allowed only while every card is still face
                                    // down. Once any key is in flippedCards, the tap shows a toast
                                    // and leaves the view model untouched.
                                    if (!hasFlippedCards) {
                                        viewModel.shuffleCards()
                                        showTabs = false
                                    } else {
                                        Toast.makeText(context, "Cards already revealed", Toast.LENGTH_SHORT).show()
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The icon stays clickable when dimmed; the halved alpha only signals
                            // that a tap will produce the toast.
                            androidx.compose.material3.Icon(
                                painter = painterResource(id = R.drawable.ic_shuffle),
                                contentDescription = "Shuffle",
                                tint = if (hasFlippedCards) customColors.textColor.copy(alpha = 0.5f) else customColors.textColor
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))

                    // Description Text (bound to strings.xml)
                    Text(
                        text = stringResource(id = R.string.love_deeply_work_passionately_spend_wisely_let_our_love_career_finance_reading_guide_you),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                        color = customColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Cards Row
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each of the three columns has weight 1f, so they split the row width
                        // equally whatever the label lengths.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The outer columns get this 48dp spacer and the middle one does not,
                            // so the career card sits 48dp higher than love and finance.
                            Spacer(modifier = Modifier.height(48.dp))
                            Text(
                                text = stringResource(id = R.string.love),
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = customColors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                            // Flip state comes only from the view model's set, so a card stays
                            // face up until the view model removes its key.
                            val shouldBeFlipped = flippedCards.contains("LOVE")
                            // When cardNumbers has no LOVE entry, card number 1 is used, so an
                            // unflipped card still has a valid image number.
                            TarotCard(
                                category = "LOVE",
                                isFlipped = shouldBeFlipped,
                                cardNumber = cardNumbers["LOVE"] ?: 1,
                                content = tarotResponse?.love ?: "",
                                onClick = { viewModel.flipCard("LOVE") },
                                shuffleTrigger = shuffleTrigger
                            )
                        }
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.career), // Binding to R.string
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = customColors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                            // Same pattern as LOVE, keyed on "CAREER" for the set, the map and the
                            // flip call.
                            val shouldBeFlipped = flippedCards.contains("CAREER")
                            TarotCard(
                                category = "CAREER",
                                isFlipped = shouldBeFlipped,
                                cardNumber = cardNumbers["CAREER"] ?: 1,
                                content = tarotResponse?.career ?: "",
                                onClick = { viewModel.flipCard("CAREER") },
                                shuffleTrigger = shuffleTrigger
                            )
                        }
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(48.dp))
                            // Unlike the other labels, finance is limited to one line with an
                            // ellipsis so a long translation cannot push its card down.
                            Text(
                                text = stringResource(id = R.string.finance), // Binding to R.string
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = customColors.textColor,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // Same pattern as LOVE, keyed on "FINANCE".
                            val shouldBeFlipped = flippedCards.contains("FINANCE")
                            TarotCard(
                                category = "FINANCE",
                                isFlipped = shouldBeFlipped,
                                cardNumber = cardNumbers["FINANCE"] ?: 1,
                                content = tarotResponse?.finance ?: "",
                                onClick = { viewModel.flipCard("FINANCE") },
                                shuffleTrigger = shuffleTrigger
                            )
                        }
                    }
                }

                // Bottom action button
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                        .align(Alignment.BottomCenter)
                ) {
                    // Both the enabled fallback and the disabled container use the same
                    // translucent colour, so a disabled button looks identical whichever branch
                    // applies. Pressing it shuffles, asks for the reading of the three cards
                    // and switches to the tab screen.
                    Button(
                        onClick = {
                            viewModel.shuffleCards()
                            viewModel.fetchTarotReading()
                            showTabs = true
                        },
                        enabled = isButtonEnabled,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isButtonEnabled) customColors.buttonBackgroundColor else Color(
                                0x38FF6677
                            ),
                            disabledContainerColor = Color(0x38FF6677)
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .align(Alignment.BottomCenter)
                    ) {
                        // The content receives the same enabled flag as the button, so its styling
                        // can follow the button's state.
                        taroThreeCardsButtonContent(isEnabled = isButtonEnabled)
                    }
                }
            }
        } else {
            // Tab Screen
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(customColors.backgroundColor)
                    .windowInsetsPadding(WindowInsets.systemBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tab screen header; this back arrow stays inside the activity instead of
                // finishing it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                        contentDescription = "Back",
                        modifier = Modifier
                            .clickable {
                                // Returning to the cards shuffles again and resets the tab to
                                // LOVE, so the next visit to the tabs always opens on love.
                                viewModel.shuffleCards()
                                showTabs = false
                                selectedTab = "LOVE"
                            },
                        tint = customColors.textColor
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = stringResource(id = R.string.readings),
                        style = TextStyle(
                            color = customColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    )
                }
                // Used as the TabRow's own background; transparency lets the rounded
                // cardBackgroundColor from the modifier chain show through its corners.
                val indicatorColor = Color.Transparent

                // Any key other than the three categories falls back to index 0, so the row never
                // gets an out-of-range index. Padding comes before background and border in the
                // chain, so both are inset by the padding.
                TabRow(
                    selectedTabIndex = when (selectedTab) {
                        "LOVE" -> 0
                        "CAREER" -> 1
                        "FINANCE" -> 2
                        else -> 0
                    },
                    modifier = Modifier
                        .height(74.dp)
                        .fillMaxWidth()
                        .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 6.dp)
                        .background(
                            color = customColors.cardBackgroundColor,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = customColors.borderColor,
                            shape = RoundedCornerShape(12.dp)
                        ),
                    backgroundColor = indicatorColor,
                    indicator = `ComposableSingletons$TaroThreeCardsKt`.emptyTabIndicator,
                    divider = `ComposableSingletons$TaroThreeCardsKt`.emptyTabDivider
                ) {
                    // The tabs report a selection as a key string through the callback, which
                    // writes selectedTab and triggers recomposition of the index and the content
                    // below.
                    taroThreeCardsTabs(customColors, selectedTab, onTabSelected = { selectedTab = it })
                }
                // Holds a single item, so the LazyColumn only provides vertical scrolling for the
                // tab content rather than lazy loading.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    item {
                        // Receives the view model's isLoading, which is separate from the per-card
                        // isLoading that TarotCard keeps for its image load.
                        taroThreeCardsTabItems(
                            activity = this@TaroThreeCards,
                            customColors = customColors,
                            selectedTab = selectedTab,
                            cardNumbers = cardNumbers,
                            tarotResponse = tarotResponse,
                            isLoading = isLoading,
                        )

                    }
                }
            }
        }
    }

    /**
     * One card that rotates about its Y axis. A shared Animatable is driven by two effects, a flip
     * keyed on isFlipped and a spin keyed on shuffleTrigger, while a local loading flag set by the
     * image callbacks toggles a spinning gradient overlay.
     */
    @Composable
    fun TarotCard(
        category: String,
        isFlipped: Boolean,
        cardNumber: Int,
        content: String,
        onClick: () -> Unit,
        shuffleTrigger: Int
    ) {
        // The initial value is read from isFlipped only on first composition. A card that
        // re-enters already flipped starts at 180, so the flip effect then animates 180 to 180
        // with no visible motion.
        val rotation = remember { Animatable(if (isFlipped) 180f else 0f) }
        // cameraDistance is in pixels, so scaling by density keeps the perspective similar across
        // screens; for example, density 3 gives 180.
        val density = androidx.compose.ui.platform.LocalDensity.current.density
        val customColors = LocalCustomThemeColors.current
        // Starts true and is cleared only by the image's success or error callback, so the overlay
        // shows from the moment of flipping until the load settles.
        var isLoading by remember { mutableStateOf(true) } // Initialize loading state here


// Flip effect with overshoot
        LaunchedEffect(isFlipped) {
            // Flipping runs for 1000ms with an overshoot curve of tension 0.8, so the angle
            // briefly passes 180 and settles back; unflipping uses a default spring to 0.
            if (isFlipped) {
                rotation.animateTo(
                    targetValue = 180f,
                    animationSpec = tween(durationMillis = 1000, easing = { c -> OvershootInterpolator(0.8f).getInterpolation(c) })
                )
            } else {
                rotation.animateTo(0f, animationSpec = spring())
            }
        }

// Shuffle animation
        LaunchedEffect(shuffleTrigger) {
            // Only face-down cards spin. This effect also runs on first composition, so every
            // face-down card spins once when it appears, and if a flip starts mid-spin, Animatable
            // cancels the spin and continues from its current angle.
            if (!isFlipped) {
                // Damping 0.6 lets the spring bounce around 360, and stiffness 100 makes it slow.
                rotation.animateTo(
                    targetValue = 360f,
                    animationSpec = spring(dampingRatio = 0.6f, stiffness = 100f)
                )
                // 360 and 0 look identical, so the snap is invisible, and it restores 0 as the
                // start for the next 0 to 180 flip.
                rotation.snapTo(0f)
            }
        }
        val infiniteTransition = rememberInfiniteTransition(label = "")
        // The value moves linearly from 0 to 1000 every 1000ms and then restarts at 0, which is
        // 1000 degrees per second, roughly 2.8 turns.
        val borderAngle = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = ""
        )

        // The card is 100 by 160dp. Taps are enabled only while face down, so a revealed card
        // cannot send another flipCard call.
        Box(
            modifier = Modifier
                .width(100.dp)
                .height(160.dp)
                .graphicsLayer {
                    // The angle is read inside the layer block, so animation frames update only
                    // the layer and do not recompose the card.
                    rotationY = rotation.value
                    cameraDistance = 60f * density
                }
                .clickable(enabled = !isFlipped, onClick = onClick)
                .then(
                    if (isFlipped && isLoading) {
                        // The overlay is drawn only while the card is flipped and its image is
                        // still loading, and drawContent runs first so the gradient lies on top of
                        // the images.
                        Modifier.drawWithContent {
                            drawContent()
                            // The sweep is centred on the card's middle; for example, a 100 by
                            // 160dp card gives a centre at 50 by 80dp.
                            val sweepGradient = Brush.sweepGradient(
                                colors = listOf(
                                    Color(0x38F130D7),
                                    Color(0x38B130D7),
                                    Color(0x38C611CE),
                                    Color(0x374F1299),
                                    Color(0x38B130D7),
                                    Color(0x38F130D7)
                                ),
                                center = Offset((size.width / 2), (size.height / 2))
                            )

                            // Reading the animated value here, inside the draw lambda, redraws the
                            // overlay every frame of the infinite transition.
                            val rotationAngle = borderAngle.value
                            // Half the width, so a 100dp card gets a 50dp circle.
                            val radius = size.width / 2

                            // The pivot is the top-left corner, while drawCircle defaults to the
                            // centre of the draw area, so the circle and its gradient sweep in an
                            // arc around that corner.
                            rotate(rotationAngle, Offset(0f, 0f)) {
                                drawCircle(brush = sweepGradient, radius = radius)
                            }
                        }
                    } else {
                        // Without the overlay, an empty Modifier leaves the chain unchanged.
                        Modifier
                    })) {
            // Always load the static card back image
            Image(
                painter = painterResource(id = R.drawable.taro_card_img),
                contentDescription = "Card Back",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Load the dynamic image with Coil only when flipping starts
            if (isFlipped) {
                // The file name is the card number plus .png, so cardNumber 5 loads 5.png; a card
                // missing from the map uses 1.png.
                val imageUrl = "https://cdn.example/web/images/tarot/$cardNumber.png"
                // The placeholder and error image are both the card back, so during a load or
                // after a failure the face still shows the back artwork, and each callback updates
                // isLoading to turn the overlay on or off.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "Tarot Card",
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // The face gets its own fixed 180 degree turn, which cancels the
                            // mirroring from the parent's 180 degree turn so the face reads
                            // correctly once the card is revealed.
                            val rotationValue = 180f
                            rotationY = rotationValue
                            // With the fixed 180: 180 mod 360 is 180, divided by 90 is 2, minus 1
                            // is 1, and its absolute value is 1, so the face is always fully
                            // opaque.
                            alpha = (rotationValue.mod(360f) / 90 - 1).let {
                                if (it < 0) -it else it
                            }.coerceIn(0f, 1f)
                        },
                    placeholder = painterResource(id = R.drawable.taro_card_img),
                    error = painterResource(id = R.drawable.taro_card_img),
                    onLoading = { isLoading = true },
                    onSuccess = { isLoading = false },
                    onError = { isLoading = false }, // Ensure we stop loading on error
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
