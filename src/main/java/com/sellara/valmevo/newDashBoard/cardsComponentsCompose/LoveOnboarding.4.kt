package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

// Scrollable body of a love onboarding card: the badge, the card chosen for the step,
// an optional extra text card and a scroll-down hint that fades in over the bottom.
@Composable
private fun ColumnScope.LoveDataCardContent(
    step: Int,
    flag: Boolean,
    data: LoveCardData,
    authenticated: Boolean,
    firstName: String,
    secondName: String,
    firstValue: Int?,
    secondValue: Int?,
    accentColor: Color
) {
    val scrollState = rememberScrollState()
    val scrollHintRelevant = step in 2..5
    // Keyed on step, so moving to another step starts a fresh state seeded from that step's
    // relevance.
    val hintVisible = remember(step) { mutableStateOf(scrollHintRelevant) }

    // Resets visibility whenever flag or step changes. A flag-on step outside 2..5 sets it true,
    // but showHint still filters that out.
    LaunchedEffect(flag, step) {
        hintVisible.value = scrollHintRelevant || flag
    }

    // Restarts on every scroll offset change. With flag set, any offset above zero hides the hint,
    // and returning to the top of a step in 2..5 shows it again.
    LaunchedEffect(scrollState.value, flag, step) {
        val scrolled = scrollState.value > 0
        if (flag && scrolled) {
            hintVisible.value = false
        } else if (flag && scrollHintRelevant) {
            hintVisible.value = true
        }
    }

    // The Box lets the hint overlay the bottom of the scrolling column instead of taking layout
    // space.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 34.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            LoveBadge(step)
            // Steps 0 to 5 have their own cards; any other value falls back to SimpleLoveCard.
            // Steps 3 and 5 share one card and differ only by question text and the boolean.
            when (step) {
                0 -> CardOneLove(data, flag, authenticated)
                1 -> CardTwoLove(data, flag)
                2 -> CardImageWithDetails(data, step, "", flag)
                3 -> CardSplitSigns(data, firstName, secondName, firstValue, secondValue, stringResource(R.string.zodiac_sign_question), false, flag)
                4 -> CardImageWithDetails(data, step, "", flag)
                5 -> CardSplitSigns(data, firstName, secondName, firstValue, secondValue, stringResource(R.string.sun_sign_question), true, flag)
                else -> SimpleLoveCard(data)
            }

            // The extra card appears only from step 2 onward with a non-blank description; its
            // title is optional.
            if (step >= 2 && data.extraDescription.isNotBlank()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (data.extraTitle.isNotBlank()) {
                            Text(
                                text = data.extraTitle,
                                color = Color(0xFF2A1032),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold))
                            )
                        }
                        Text(
                            text = data.extraDescription,
                            color = Color(0xFF3C2D42),
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }
                }
            }
        }

        // The hint needs flag, a step in 2..5, the state above, and content taller than the
        // viewport; with maxValue at 0 there is nothing to scroll to.
        val showHint = flag && scrollHintRelevant && hintVisible.value && scrollState.maxValue > 0
        AnimatedVisibility(
            visible = showHint,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(animationSpec = tween(220)),
            exit = fadeOut(animationSpec = tween(220))
        ) {
            ScrollDownHint(accentColor)
        }
    }
}
