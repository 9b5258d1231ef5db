/*
 * Hosts today's pulse screen in Compose. onCreate asks the view model for today's pulse, then
 * observes its pulse, like and save data as state. One AnimatedContent, keyed on the opened card,
 * switches between three views: the swipe deck while swipeMode is true, the list once the deck is
 * done, and the details of an opened card. Shared-transition scopes are passed down to all three.
 * swipeMode and swipePosition survive recreation through rememberSaveable, and two effects move
 * from deck to list and reset position and scroll. Likes and saves go to the view model with the
 * pulse's content date, and curating starts Curate with the pulse id and date.
 */
package com.sellara.valmevo.astropulse.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's pulse for a premium user (the landing page and the intro open it only then): the card
 * deck, and the details of the card opened from it, with like, save and feedback. The closing card
 * after the last pulse offers curating tomorrow's pulse; once it is swiped away the cards come back
 * as a list (PulseCard rows), whose closing section returns to the deck.
 */
class AstroPulseDetails : BaseActivity() {
    /**
     * Created when the activity is constructed, before onCreate. The factory below only uses it
     * when the view model is first requested.
     */
    private val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)

    /**
     * viewModels keeps one view model for the activity across configuration changes. The factory
     * runs only on first access, which is the fetchData call in onCreate.
     */
    internal val astropulseViewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(AstroPulseRepository(apiService))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Locale.US keeps the digits ASCII whatever the device locale. The day is the device's
        // local date, and it doubles as the content date while no data has arrived.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Started before setContent, so the request is under way while the first frame composes.
        // Results come back through astropulseViewModel.data.
        astropulseViewModel.fetchData(today)

        setContent {
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this@AstroPulseDetails)) {
                val dynamicColors = LocalCustomThemeColors.current
                val context = LocalContext.current
                // pulse stays null until the view model first posts a value. The branches below
                // treat that like loading, showing the deck with no cards.
                val pulse by astropulseViewModel.data.observeAsState()
                // Both maps are keyed by card id. An id that is missing reads as not liked or not
                // saved, because callers compare the value with true.
                val likeStates by astropulseViewModel.likeStates.observeAsState(emptyMap())
                val saveStates by astropulseViewModel.saveStates.observeAsState(emptyMap())
                // Plain remember, so an opened card is lost on recreation and the screen falls
                // back to the deck or the list.
                val openedCard = remember { mutableStateOf<AstroPulseCard?>(null) }
                // Built once with HTML, image, table and strikethrough support, and the same
                // instance is handed to every card and to the details.
                val markwon = remember {
                    Markwon.builder(context)
                        .usePlugin(HtmlPlugin.create())
                        .usePlugin(ImagesPlugin.create())
                        .usePlugin(TablePlugin.create(context))
                        .usePlugin(StrikethroughPlugin.create())
                        .build()
                }
                // Only a Success carries data. With Loading, Error or null the id falls back to 0,
                // the date to today and the card list to empty.
                val data = (pulse as? Resource.Success)?.data?.response
                val contentDate = data?.content_date ?: today
                val astropulseId = data?.id ?: 0
                val pulseCards = data?.pulse_content.orEmpty()
                // true shows the deck and false shows the list.
                var swipeMode by rememberSaveable { mutableStateOf(true) }
                // Counts the cards swiped past, and the deck shows pulseCards.drop(position). With
                // 5 cards, position 2 shows cards 3 to 5, and position 5 leaves only the closing
                // card. Position 6 means the closing card has been swiped away as well.
                val swipePosition = rememberSaveable { mutableIntStateOf(0) }
                val scrollState = rememberScrollState()
                // The list's closing section writes this through trackVisibility to drive its
                // fade. It lives here so scrollToTopAndHideBottom can clear it.
                val isBottomVisible = remember { mutableStateOf(false) }
                // Both callbacks send contentDate, so likes and saves go to the pulse's own date,
                // or to today while data is missing.
                val likeCard = { id: String -> astropulseViewModel.likeCard(id, contentDate) }
                val saveCard = { id: String -> astropulseViewModel.saveCard(id, contentDate) }
                // The screen height in pixels, for example 800 dp at density 2.5 gives 2000 px.
                // trackVisibility uses it to judge when the closing section is on screen.
                val screenHeightPx = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }

                // Past the closing card, the cards come back as the list.
                LaunchedEffect(swipeMode, swipePosition.intValue, pulseCards) {
                    // Keyed on mode, position and cards, so each swipe cancels the running
                    // coroutine and starts a new one. Its callback can only turn the deck off,
                    // never back on.
                    reloadCardsAfterDelay(swipeMode, pulseCards, swipePosition.intValue) { swipeMode = false }
                }
                // The list opens at its top; the deck starts again from the first card.
                LaunchedEffect(swipeMode) {
                    // The reset happens while the list is shown, so position 0 is already in place
                    // by the time closing the list sets swipeMode back to true.
                    if (!swipeMode) {
                        resetSwipePosition(swipePosition)
                        scrollToTopAndHideBottom(scrollState, isBottomVisible)
                    }
                }

                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(dynamicColors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding())
                    ) {
                        // The box's height after the bottom inset, passed to the deck as its
                        // viewport height.
                        val viewportHeight = maxHeight
                        // Only an error replaces the whole screen. Loading still shows the empty
                        // deck.
                        if (pulse is Resource.Error) {
                            Text(
                                text = stringResource(R.string.something_went_wrong),
                                color = dynamicColors.textColor,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        } else SharedTransitionLayout {
                            // The target is the opened card, so opening or closing a card
                            // animates. Switching between deck and list recomposes inside the same
                            // content and is not a transition of its own.
                            AnimatedContent(targetState = openedCard.value, label = "pulse_details") { card ->
                                if (card == null && !swipeMode) {
                                    // The list and the deck both open a card by setting
                                    // openedCard. onBack clears it, which returns to whichever of
                                    // the two swipeMode selects.
                                    PulseCardList(
                                        cards = pulseCards,
                                        scrollState = scrollState,
                                        isBottomVisible = isBottomVisible,
                                        screenHeightPx = screenHeightPx,
                                        likeStates = likeStates,
                                        saveStates = saveStates,
                                        onOpen = { openedCard.value = it },
                                        onLike = likeCard,
                                        onSave = saveCard,
                                        onCurate = { openCurate(astropulseId, contentDate) },
                                        onClose = { swipeMode = true },
                                        sharedScope = this@SharedTransitionLayout,
                                        visibilityScope = this,
                                        markwon = markwon
                                    )
                                } else if (card == null) {
                                    // Without data, showClosingCard is false, so a loading or
                                    // empty pulse shows no closing card. onNext also counts the
                                    // swipe that dismisses the closing card, which pushes the
                                    // position past pulseCards.size.
                                    AstroPulseSwipeDeck(
                                        cards = pulseCards.drop(swipePosition.intValue),
                                        modifier = Modifier.fillMaxSize(),
                                        viewportHeight = viewportHeight,
                                        showClosingCard = data != null && swipePosition.intValue <= pulseCards.size,
                                        onCurate = { openCurate(astropulseId, contentDate) },
                                        closingContent = { onClose, onCurateTomorrow ->
                                            PulseClosingCard(onClose = onClose, onCurateTomorrow = onCurateTomorrow, modifier = Modifier.fillMaxSize())
                                        },
                                        dynamicColors = dynamicColors,
                                        likeStates = likeStates,
                                        saveStates = saveStates,
                                        onOpen = { openedCard.value = it },
                                        onNext = { swipePosition.intValue++ },
                                        onLike = likeCard,
                                        onSave = saveCard,
                                        sharedScope = this@SharedTransitionLayout,
                                        visibilityScope = this,
                                        markwon = markwon
                                    )
                                } else {
                                    // Besides the like and save callbacks, the details get the
                                    // view model itself along with the pulse id and content date.
                                    CardDetailsContent(
                                        card = card,
                                        astropulseId = astropulseId,
                                        contentDate = contentDate,
                                        viewModel = astropulseViewModel,
                                        dynamicColors = dynamicColors,
                                        likeStates = likeStates,
                                        saveStates = saveStates,
                                        onBack = { openedCard.value = null },
                                        onLikeClick = likeCard,
                                        onSaveClick = saveCard,
                                        sharedTransitionScope = this@SharedTransitionLayout,
                                        animatedVisibilityScope = this,
                                        markwon = markwon
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the pulse id and date as extras named astropulse_id and content_date. Before data
     * arrives these are 0 and today.
     */
    private fun openCurate(astropulseId: Int, contentDate: String) {
        startActivity(
            Intent(this, Curate::class.java)
                .putExtra("astropulse_id", astropulseId)
                .putExtra("content_date", contentDate)
        )
    }
}

// Today's cards as a list after the deck. The closing section at its end fades in while it is on
// screen; its close returns to the deck.
@Composable
private fun PulseCardList(
    cards: List<AstroPulseCard>,
    scrollState: ScrollState,
    isBottomVisible: MutableState<Boolean>,
    screenHeightPx: Float,
    likeStates: Map<String, Boolean>,
    saveStates: Map<String, Boolean>,
    onOpen: (AstroPulseCard) -> Unit,
    onLike: (String) -> Unit,
    onSave: (String) -> Unit,
    onCurate: () -> Unit,
    onClose: () -> Unit,
    sharedScope: SharedTransitionScope,
    visibilityScope: AnimatedVisibilityScope,
    markwon: Markwon
) {
    val dynamicColors = LocalCustomThemeColors.current
    // Animates between 0 and 1 as the closing section enters or leaves the screen, so it fades
    // rather than popping in.
    val bottomAlpha by animateFloatAsState(if (isBottomVisible.value) 1f else 0f, label = "pulse_list_bottom")
    // The scroll state belongs to the caller, so the activity can reset the list to its top each
    // time it opens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .statusBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // A card with a null id still opens, but its like and save taps do nothing because an id
        // is needed to send them.
        cards.forEach { card ->
            PulseCard(
                card = card,
                dynamicColors = dynamicColors,
                isLiked = likeStates[card.id] == true,
                isSaved = saveStates[card.id] == true,
                onClick = { onOpen(card) },
                onLikeClick = { card.id?.let(onLike) },
                onSaveClick = { card.id?.let(onSave) },
                sharedTransitionScope = sharedScope,
                animatedVisibilityScope = visibilityScope,
                markwon = markwon
            )
        }
        // graphicsLayer alpha only affects drawing, so the section keeps its layout space and its
        // buttons while faded out.
        PulseClosingCard(
            onClose = onClose,
            onCurateTomorrow = onCurate,
            modifier = Modifier
                .fillMaxWidth()
                .trackVisibility(screenHeightPx) { isBottomVisible.value = it }
                .graphicsLayer { alpha = bottomAlpha }
        )
    }
}

// The card after the last pulse: curate tomorrow's pulse, or close it.
@Composable
private fun PulseClosingCard(onClose: () -> Unit, onCurateTomorrow: () -> Unit, modifier: Modifier = Modifier) {
    val dynamicColors = LocalCustomThemeColors.current
    // The caller's modifier decides the size: full screen in the deck, full width at the end of
    // the list.
    Column(
        modifier = modifier
            .background(dynamicColors.cardBackgroundColor)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same string serves as both the message and the button label below it.
        Text(
            text = stringResource(R.string.curate_for_tomorrow),
            color = dynamicColors.textColor,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onCurateTomorrow) { Text(text = stringResource(R.string.curate_for_tomorrow)) }
        // The close button only calls onClose. The deck and the list each decide what closing
        // does.
        TextButton(onClick = onClose) { Text(text = stringResource(R.string.close), color = dynamicColors.textColor) }
    }
}
