package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroNineCardsViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors

// Sets up the view model and observed state, then lays out the card flow and the bottom sheet.
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class)
@Composable
fun Taro9Screen(modifier: Modifier = Modifier) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the card
    // state survives recomposition and configuration changes.
    val viewModel: TaroNineCardsViewModel = viewModel()
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current

    // This has no initial value, so it stays null until the LiveData first emits.
    val tarotResponse by viewModel.tarotResponse.observeAsState()
    // The other observers start from false or empty values, so the first frame renders before any
    // emission arrives.
    val isButtonEnabled by viewModel.isButtonEnabled.observeAsState(false)
    val flippedCards by viewModel.flippedCards.observeAsState(emptySet())
    val cardNumbers by viewModel.cardNumbers.observeAsState(emptyMap())
    val isLoading by viewModel.isLoading.observeAsState(false)

    // These use remember, not rememberSaveable, so a configuration change resets the flow, focus
    // and sheet state.
    var showFlowView by remember { mutableStateOf(false) }
    var askFocusChoice by remember { mutableStateOf(false) }
    var focusBeat by remember { mutableStateOf(0) }
    var showFocusSheet by remember { mutableStateOf(false) }
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState()
    var selectedFocus by remember { mutableStateOf(Taro9TimeFrame.PAST) }
    // All three time frames start at position 0.
    var selectedPositions by remember {
        mutableStateOf(
            mapOf(
                Taro9TimeFrame.PAST to 0,
                Taro9TimeFrame.PRESENT to 0,
                Taro9TimeFrame.FUTURE to 0
            )
        )
    }

    // The gradient is drawn before the insets padding, so it fills behind the system bars. The
    // caller's modifier and the content sit inside that padding. The 1500f radius is in pixels,
    // not dp.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    colors = listOf(
                        colors.newLightBackgroundColor,
                        colors.newDarkBackgroundColor
                    ),
                    radius = 1500f
                )
            )
            .then(modifier)
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
            SharedTransitionLayout(modifier = Modifier.fillMaxSize()) {
                // During a transition, both the outgoing and incoming contents are composed. Each
                // gets its own showFlowForThisState, which differs from the shared showFlowView.
                AnimatedContent(
                    targetState = showFlowView,
                    label = "taro9_flow"
                ) { showFlowForThisState ->
                    taro9CardContent(
                        context = context,
                        colors = colors,
                        sharedScope = this@SharedTransitionLayout,
                        viewModel = viewModel,
                        flippedCards = flippedCards,
                        cardNumbers = cardNumbers,
                        isButtonEnabled = isButtonEnabled,
                        askFocusChoice = askFocusChoice,
                        focusBeat = focusBeat,
                        showFocusSheet = showFocusSheet,
                        showFlowView = showFlowView,
                        selectedFocus = selectedFocus,
                        selectedPositions = selectedPositions,
                        tarotResponse = tarotResponse,
                        isLoading = isLoading,
                        animatedContentScope = this,
                        showFlowForThisState = showFlowForThisState
                    )
                }
            }

        // The sheet is only in the composition while this flag is true. Dismissing clears the
        // flag, which removes it.
        if (showFocusSheet) {
            ModalBottomSheet(
                onDismissRequest = { showFocusSheet = false },
                sheetState = sheetState,
                containerColor = Color(0xFF1E1E1E),
                contentColor = Color.White
            ) {
                // The two paddings add up, giving 24dp on three sides and 48dp at the bottom.
                Column(
                    modifier = Modifier
                        .padding(24.dp)
                        .padding(bottom = 24.dp)
                ) {
                    Text(
                        text = stringResource(R.string.past_present_future_tarot_heading),
                        color = colors.newBorderColor,
                        fontSize = 24.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Divider(
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = Color.White.copy(alpha = 0.2f)
                    )

                    Text(
                        text = stringResource(R.string.taro_nine_card_popup_desc),
                        color = Color.White.copy(alpha = 0.8f),
                        lineHeight = 24.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )

                }
            }
        }
    }
}
