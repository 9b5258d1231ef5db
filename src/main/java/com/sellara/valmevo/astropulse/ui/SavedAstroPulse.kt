package com.sellara.valmevo.astropulse.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.astropulse.models.Cards
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeTextSizes
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.R
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin

class SavedAstroPulse : BaseActivity() {
    val apiService =
        RetroApiClient.createService(RetrofitApiInterface::class.java)


    /**
     * The factory runs only on first access, and the view model outlives configuration changes, so
     * the repository and apiService it captures are those of the first activity instance.
     */
    private val viewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(AstroPulseRepository(apiService))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch that follows runs on every onCreate, including recreation, so page 1 is
        // requested again even when the retained view model already holds cards.
        enableEdgeToEdge()
        // Load the first page of saved cards
        viewModel.fetchSavedData(page = 1, isPagination = false)


        setContent {
            ValmeVoTheme(
                darkTheme = !(ThemePreference.isLightTheme(this@SavedAstroPulse)),
                content = {
                    val colors = LocalCustomThemeColors.current
                    Scaffold(
                        modifier = Modifier.fillMaxSize()
                    ) { innerPadding ->

                        AstroPulseSavedLayout(modifier = Modifier
                            .background(colors.backgroundColor)
                            .padding(bottom = innerPadding.calculateBottomPadding()))

                    }
                }
            )
        }
    }

    /**
     * Only the bottom Scaffold inset is applied here. The top is covered by the fixed 45.dp top
     * padding of the header row in SavedMainContent.
     */
    @Composable
    fun AstroPulseSavedLayout(modifier: Modifier = Modifier) {
        val context = LocalContext.current

        val colors = LocalCustomThemeColors.current
        // Read from the stored preference at composition time, the same source that picks
        // darkTheme in onCreate, so the bar icons match the theme in use.
        val isLightTheme = ThemePreference.isLightTheme(this@SavedAstroPulse)
        // SideEffect runs after every successful recomposition, so the navigation bar color and
        // icon contrast follow any theme change picked up on recomposition.
        SideEffect {
            window.navigationBarColor = colors.backgroundColor.toArgb()
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightNavigationBars = isLightTheme
            }
        }

        val list by viewModel.allSavedCards.collectAsState()
        val isLoading by viewModel.isLoadingSaved.collectAsState()
        val error by viewModel.errorMessageSaved.collectAsState()
        val hasMorePages by viewModel.hasMorePages.collectAsState()
        // The initial emptyMap means lookups return null until the LiveData emits, and the toggle
        // handler treats null as not saved.
        val saveStates by viewModel.saveStates.observeAsState(initial = emptyMap())


        // State for selected card
        val selectedCard = remember { mutableStateOf<Cards?>(null) }
        // Both flags use remember, not rememberSaveable, so the selected card and the details view
        // are lost when the activity is recreated.
        val showDetails = remember { mutableStateOf(false) }

        // Markwon setup
        val markwon = Markwon.builder(context)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(TablePlugin.create(context))
            .usePlugin(StrikethroughPlugin.create())
            .build()

        Box(modifier = modifier.fillMaxSize()) {
            when {
                // An error takes precedence over everything else. The whole list and any loaded
                // cards are hidden, not only the failed page.
                error != null -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.error_message),
                            style = TextStyle(
                                color = colors.textColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        )
                    }
                }

                else -> {
                    SharedTransitionLayout {
                        // AnimatedContent keeps both states composed during the switch. That lets
                        // the sharedBounds keys in the list and in the details view find each
                        // other inside this SharedTransitionLayout.
                        AnimatedContent(
                            targetState = showDetails.value,
                            label = "saved_transition"
                        ) { isDetailsVisible ->
                            if (!isDetailsVisible) {
                                SavedMainContent(
                                    pulseCards = list,
                                    isLoading = isLoading,
                                    hasMorePages = hasMorePages,
                                    errorMessage = error,
                                    dynamicColors = colors,
                                    onCardClick = { card ->
                                        selectedCard.value = card
                                        showDetails.value = true
                                    },
                                    onLoadMore = { viewModel.loadNextSavedPage() },
                                    sharedTransitionScope = this@SharedTransitionLayout,
                                    animatedVisibilityScope = this,
                                    markwon = markwon
                                )
                            } else {
                                // If showDetails is true while no card is selected, this branch
                                // renders nothing. onBack reloads page 1 so the list reflects
                                // saves or deletes made in the details view.
                                selectedCard.value?.let { card ->
                                    SavedCardDetailsContent(
                                        cards = card,
                                        viewModel = viewModel,
                                        colors = colors,
                                        saveStates = saveStates,
                                        onBack = { showDetails.value = false; viewModel.fetchSavedData(page = 1, isPagination = false) },
                                        onSaveToggle = { pulseId ->
                                            if (saveStates[pulseId] != true) {
                                                // A pulseId missing from saveStates, or mapped to
                                                // false, counts as unsaved. Before the LiveData
                                                // first emits, the map is empty, so every toggle
                                                // saves.
                                                viewModel.saveCard(pulseId, card.pulse_date)
                                            } else {
                                                // Deleting needs both the card's astropulse_id and
                                                // the toggled pulseId, while saving needs the pulse
                                                // date instead.
                                                viewModel.deleteSavedCard(card.astropulse_id, pulseId)
                                            }
                                        },
                                        markwon = markwon,
                                        sharedTransitionScope = this@SharedTransitionLayout,
                                        animatedVisibilityScope = this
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
     * Shows the header, then exactly one of three states: "no data", a centered loader, or the
     * paged list. Scrolling to the end of the list requests the next page through onLoadMore.
     */
    @Composable
    fun SavedMainContent(
        pulseCards: List<Cards>,
        isLoading: Boolean,
        hasMorePages: Boolean,
        errorMessage: String?,
        dynamicColors: CustomThemeColors,
        onCardClick: (Cards) -> Unit,
        onLoadMore: () -> Unit,
        sharedTransitionScope: SharedTransitionScope,
        animatedVisibilityScope: AnimatedVisibilityScope,
        markwon: Markwon,
        modifier: Modifier = Modifier
    ) {
        val fonts = LocalCustomThemeTextSizes.current
        // The list state is a key of the pagination effect below, so creating a new state restarts
        // the scroll observation.
        val lazyColumnListState = rememberLazyListState()
        // State for selected card
        val selectedCard = remember { mutableStateOf<Cards?>(null) }
        // Handle pagination
        LaunchedEffect(lazyColumnListState, isLoading, hasMorePages) {
            // Observe the scroll state
            snapshotFlow { lazyColumnListState.layoutInfo }
                .collect { layoutInfo ->
                    val visibleItems = layoutInfo.visibleItemsInfo
                    // visibleItemsInfo is empty before the first layout pass and while nothing is
                    // laid out, so the last() calls below would throw without this check.
                    if (visibleItems.isNotEmpty()) {
                        val lastVisibleItem = visibleItems.last().index
                        // Logs on every layout change that has visible items, which happens many
                        // times during a scroll.
                        Log.d(
                            "astro_pulse",
                            "scroll index: $lastVisibleItem for saved int value last ${visibleItems.last()}"
                        )
                        // Only load next page if:
                        // 1. User is near the end (within 1 item of last)
                        // 2. We're not currently loading
                        // 3. We know there are more pages
                        if (lastVisibleItem >= layoutInfo.totalItemsCount - 1 &&
                            !isLoading &&
                            hasMorePages
                        ) {
                            // The check passes only when the very last item is visible, not one
                            // before it. With 10 items (indexes 0 to 9) it fires once index 9
                            // shows. While a page loads, the footer loader is counted in
                            // totalItemsCount. The effect restarts whenever isLoading or
                            // hasMorePages change, so this lambda always sees current values of
                            // both.
                            onLoadMore()
                        }
                    }
                }
        }


        Box(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Back button row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 18.dp, top = 45.dp, end = 18.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // finish() closes the whole activity. This header is only composed while the
                    // details view is hidden, so there is no inner view to go back from.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(1.dp, dynamicColors.borderColor, RoundedCornerShape(8.dp))
                            .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { finish() },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = "Back",
                            modifier = Modifier.size(20.dp),
                            tint = dynamicColors.textColor
                        )
                    }

                    // Keeps the title 12.dp from the 40.dp back button.
                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = stringResource(R.string.saved_astro_pulse),
                        style = TextStyle(
                            color = dynamicColors.textColor,
                            fontSize = fonts.componentHeading,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                }

                when {

                    // Branch order matters. An empty list shows "no data" only once loading has
                    // finished. An empty list while loading shows the centered loader. A non-empty
                    // list is always shown, with a footer loader if more is loading.
                    pulseCards.isEmpty() && !isLoading -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.no_data_found),
                                style = TextStyle(
                                    color = dynamicColors.textColor,
                                    fontSize = 18.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium))
                                )
                            )
                        }
                    }

                    pulseCards.isEmpty() && isLoading -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CommonAppLoader(modifier = Modifier.size(84.dp, 32.dp))
                        }
                    }

                    else -> {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(start = 20.dp, end = 20.dp),
                            state = lazyColumnListState
                        ) {
                            // Only the part before the first "T" is used, so "YYYY-MM-DDThh:mm:ss"
                            // becomes "YYYY-MM-DD". A string without "T" is used whole.
                            items(pulseCards) { item ->
                                val parsedDate =
                                    formatDate(item.pulse_date.split("T")[0])
                                // A plain string comparison, so it is true only when
                                // getCurrentDateFormatted returns the same text format as the date
                                // part of pulse_date.
                                val isToday =
                                    item.pulse_date.split("T")[0] == getCurrentDateFormatted()

                                Column(modifier = Modifier.padding(bottom = 24.dp)) {
                                    // Date + Today pill
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        modifier = Modifier.padding(start = 4.dp, bottom = 4.dp)
                                    ) {
                                        Text(
                                            text = parsedDate,
                                            style = TextStyle(
                                                color = dynamicColors.textColor,
                                                fontSize = 15.sp,
                                                fontFamily = FontFamily(Font(R.font.josephinsans)),
                                                fontWeight = FontWeight.Bold
                                            )
                                        )

                                        // The "Today" pill is shown only when the date part of
                                        // pulse_date matches the current date string exactly.
                                        if (isToday) {
                                            Spacer(Modifier.width(8.dp))
                                            Box(
                                                modifier = Modifier
                                                    .clip(RoundedCornerShape(10.dp))
                                                    .background(dynamicColors.badgeBackground)
                                                    .padding(horizontal = 6.dp, vertical = 2.dp)
                                            ) {
                                                Text(
                                                    text = "Today",
                                                    style = TextStyle(
                                                        color = dynamicColors.textColor,
                                                        fontSize = 13.sp,
                                                        fontFamily = FontFamily(Font(R.font.josephinsans)),
                                                        textAlign = TextAlign.Center
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    Spacer(Modifier.height(8.dp))

                                    // Modifier order matters. The shadow comes before the clip so
                                    // it is not cut off. The clip comes before the background and
                                    // border so both get rounded corners. clickable comes last so
                                    // the ripple stays inside the rounded shape.
                                    Column(
                                        modifier = Modifier
                                            .padding(bottom = 6.dp)
                                            .shadow(
                                                elevation = 0.6.dp,
                                                shape = RoundedCornerShape(15.dp),
                                                clip = false
                                            )
                                            .clip(RoundedCornerShape(15.dp))
                                            .background(dynamicColors.cardBackgroundColor)
                                            .border(
                                                width = 1.dp,
                                                color = dynamicColors.borderColor,
                                                shape = RoundedCornerShape(15.dp)
                                            )
                                            .clickable { onCardClick(item) }
                                    ) {
                                        // Content
                                        Column(modifier = Modifier.padding(8.dp)) {
                                            // The shared transition pairs elements by key, so the
                                            // details view must use the same "title_" plus
                                            // astropulse_id string. Two cards with the same
                                            // astropulse_id would share one key.
                                            with(sharedTransitionScope) {
                                                Text(
                                                    text = item.savedAPName ?: item.heading,
                                                    style = TextStyle(
                                                        color = dynamicColors.textColor,
                                                        fontSize = fonts.cardHeading,
                                                        fontFamily = FontFamily(
                                                            Font(R.font.josemedium)
                                                        ),
                                                        textAlign = TextAlign.Start,
                                                        textDecoration = TextDecoration.None
                                                    ),
                                                    modifier = Modifier
                                                        .padding(horizontal = 5.dp, vertical = 2.dp)
                                                        .sharedBounds(
                                                            sharedContentState = rememberSharedContentState(
                                                                key = "title_${item.astropulse_id}"
                                                            ),
                                                            animatedVisibilityScope = animatedVisibilityScope,
                                                            resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds,
                                                            clipInOverlayDuringTransition = OverlayClip(
                                                                RoundedCornerShape(0.dp)
                                                            )
                                                        )
                                                )
                                            }
                                            // The description uses the same keying as the title,
                                            // with the "desc_" prefix. The saved description
                                            // replaces the original one when it is set.
                                            with(sharedTransitionScope) {
                                                val text =
                                                    item.savedAPDescription ?: item.description

                                                MarkwonText(
                                                    markdown = text,
                                                    fontSize = fonts.NormalText,
                                                    color = dynamicColors.subTextColor,
                                                    textAlign = TextAlign.Start,
                                                    modifier = Modifier
                                                        .padding(
                                                            horizontal = 5.dp,
                                                            vertical = 1.dp
                                                        )
                                                        .sharedBounds(
                                                            sharedContentState = rememberSharedContentState(
                                                                key = "desc_${item.astropulse_id}"
                                                            ),
                                                            animatedVisibilityScope = animatedVisibilityScope,
                                                            resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds,
                                                            clipInOverlayDuringTransition = OverlayClip(
                                                                RoundedCornerShape(0.dp)
                                                            )
                                                        ),
                                                )
                                            }

                                            // Bottom row: stars + saved toggle
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(
                                                        horizontal = 5.dp,
                                                        vertical = 2.dp
                                                    ),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Row(
                                                    modifier = Modifier.weight(1f),
                                                    verticalAlignment = Alignment.CenterVertically
                                                ) {
                                                    // Read-only display. A missing rating shows as zero
                                                    // stars, and the empty callback ignores taps.
                                                    StarRatingBar(
                                                        rating = item.stars ?: 0,
                                                        onRatingChanged = {}
                                                    )
                                                }

                                                // Every card in this list comes from the saved list,
                                                // so the toggle is shown fixed in its saved state
                                                // and ignores taps. Saving and deleting are handled
                                                // in the details view through onSaveToggle.
                                                SavedToggle(
                                                    isSaved = true,
                                                    onToggle = {},
                                                    isProcessing = false,
                                                    modifier = Modifier.padding(
                                                        horizontal = 5.dp,
                                                        vertical = 2.dp
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }

                            }

                            // Pagination loading indicator
                            if (isLoading && pulseCards.isNotEmpty()) {
                                // Added only for a non-empty list, because an empty list while
                                // loading already shows the centered loader. This item raises
                                // totalItemsCount by one for the pagination check.
                                item {
                                    CommonAppLoader(modifier = Modifier.size(84.dp, 32.dp))
                                }

                            }
                        }
                    }
                }
            }


        }
    }

}
