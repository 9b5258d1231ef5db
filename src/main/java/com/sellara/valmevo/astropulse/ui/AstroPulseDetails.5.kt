package com.sellara.valmevo.astropulse.ui

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.theme.CustomThemeColors

import io.noties.markwon.Markwon

/**
 * Rating and free-text feedback card for one horoscope. It shows a loader, a thank-you message, or
 * the form, depending on submit and status state.
 */
@Composable
fun FeedbackSectionCard(
    horoscopeId: Int,
    category: String?,
    lang: String,
    model: AstroPulseViewModel,
    colors: CustomThemeColors
) {
    val feedbackStatus by model.feedbackStatus.collectAsStateWithLifecycle()
    val submitState by model.feedbackSubmitState.collectAsStateWithLifecycle()

    // Zero means no rating chosen. It drives the badge label, the chevron, and whether the text
    // field and button are shown.
    var rating by remember { mutableStateOf(0) }
    var feedbackText by remember { mutableStateOf("") }
    // Saveable so the thank-you state survives rotation. Rating and text use plain remember, so a
    // half-filled form is lost on recreation.
    var isSubmitted by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current

    // Loading flag, cleared when the submit result arrives (via LaunchedEffect).
    var isSubmitting by rememberSaveable { mutableStateOf(false) }
    // Keyed on submitState, so this runs once per distinct value and again whenever the card
    // re-enters composition. An Error still held in the flow therefore toasts again after
    // recreation.
    LaunchedEffect(submitState) {
        when (val s = submitState) {
            is Resource.Success -> isSubmitting = false
            is Resource.Error -> {
                isSubmitting = false
                Toast.makeText(context, s.message, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    // The lambda reads `submitting`, not the outer flag, so the outgoing content keeps drawing its
    // own state while the transition runs.
    AnimatedContent(targetState = isSubmitting, label = "feedback_submit") { submitting ->
        SectionCard(colors) {
            // Branch order sets precedence: the loader beats the thank-you, and the thank-you
            // beats the form. A Success feedbackStatus hides the form even if nothing was
            // submitted in this instance.
            when {
                // Submitting → show loader
                submitting -> {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp)
                    ) {
                        CircularProgressIndicator(color = colors.labelColor)
                    }
                }

                // Already submitted (or feedbackStatus says so)
                isSubmitted || feedbackStatus is Resource.Success -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 20.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.thanks_for_feedback),
                            style = TextStyle(
                                fontSize = 16.sp,
                                color = colors.textColor,
                                fontFamily = FontFamily(Font(R.font.josebold)),
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }


                else -> {
                    Column {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Circular rating badge
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .clip(CircleShape)
                                    .background(colors.buttonBackgroundColor),
                                contentAlignment = Alignment.Center
                            ) {
                                // At zero a label replaces the number, and the smaller font keeps
                                // it inside the 40dp circle.
                                Text(
                                    text = if (rating > 0) "$rating" else "Rate",
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = if (rating > 0) 18.sp else 11.sp,
                                        fontFamily = FontFamily(Font(R.font.josebold)),
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                            // Title + segmented progress bar
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 12.dp),
                                verticalArrangement = Arrangement.Top
                            ) {
                                Text(
                                    text = stringResource(R.string.your_feedback_matter_to_us),
                                    style = TextStyle(
                                        fontSize = 16.sp,
                                        color = colors.textColor,
                                        fontFamily = FontFamily(Font(R.font.josebold))
                                    )
                                )
                                Spacer(Modifier.height(6.dp))
                                // The bar only reports a chosen value. Storing it in rating is
                                // what expands the form and hides the chevron.
                                SegmentedRatingBar(
                                    selectedRating = rating,
                                    selectedColor = colors.buttonBackgroundColor,
                                    onRatingSelected = { rating = it }
                                )
                            }
                            // Chevron while no rating is chosen
                            if (rating == 0) {
                                // The arrow drawable is rotated 90 degrees so it points down,
                                // hinting that the card expands.
                                Icon(
                                    painter = painterResource(R.drawable.rightarrow),
                                    contentDescription = null,
                                    tint = colors.textColor,
                                    modifier = Modifier.size(16.dp).rotate(90f)
                                )
                            }
                        }

                        // Submit is dimmed and disabled without a rating
                        val canSubmit = rating > 0

                        // Expand inline once a rating is chosen
                        AnimatedVisibility(visible = rating > 0) {
                            Column {
                                Spacer(Modifier.height(16.dp))
                                // The field grows to at most four lines and then scrolls. Done is
                                // requested on the keyboard, but no action handles it here.
                                OutlinedTextField(
                                    value = feedbackText,
                                    onValueChange = { feedbackText = it },
                                    modifier = Modifier.fillMaxWidth(),
                                    textStyle = TextStyle(
                                        fontSize = 15.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular))
                                    ),
                                    placeholder = {
                                        Text(
                                            text = stringResource(R.string.tell_us_how_was_your_experience),
                                            color = colors.textColorLight,
                                            fontFamily = FontFamily(Font(R.font.josefregular))
                                        )
                                    },
                                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                                    singleLine = false,
                                    maxLines = 4,
                                    shape = RoundedCornerShape(12.dp),
                                    colors = TextFieldDefaults.colors(
                                        focusedTextColor = colors.textColor,
                                        unfocusedTextColor = colors.textColor,
                                        focusedContainerColor = Color.Transparent,
                                        unfocusedContainerColor = Color.Transparent,
                                        focusedIndicatorColor = colors.textColorLight,
                                        unfocusedIndicatorColor = colors.textColorLight
                                    )
                                )
                                Spacer(Modifier.height(16.dp))
                                // The click goes on the clipped Box itself, so its ripple follows
                                // the 12dp rounded corners. The padding comes after clickable, so
                                // the whole padded area is tappable.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(
                                            if (canSubmit) colors.buttonBackgroundColor
                                            else colors.buttonBackgroundColor.copy(alpha = 0.4f)
                                        )
                                        .clickable(enabled = canSubmit) {
                                            // category!! throws if the caller passed null, so
                                            // callers must supply a category whenever this button
                                            // can be tapped.
                                            model.submitAstroPulseFeedback(
                                                horoscopeId = horoscopeId,
                                                category = category!!,
                                                language = lang,
                                                rating = rating.toString(),
                                                feedback = feedbackText.trim().ifEmpty { null },
                                                onSuccess = { isSubmitted = true },
                                                onError = {
                                                    Toast.makeText(
                                                        context,
                                                        context.getString(R.string.something_went_wrong),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            )
                                        }
                                        .padding(horizontal = 16.dp, vertical = 14.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = stringResource(R.string.submit_feedback),
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 18.sp,
                                            fontFamily = FontFamily(Font(R.font.josemedium))
                                        )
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

/**
 * Shared rounded container. The caller's modifier is applied before fillMaxWidth, so callers can
 * add outer spacing but not narrow the card.
 */
@Composable
fun SectionCard(
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        shadowElevation = 2.dp,
        color = colors.startColor.copy(.5f)
    ) {
        // The transparent background lets the Surface colour show through. The padding sets the
        // inner inset for every card's content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp
                )
        ) {
            content()
        }
    }
}

@Composable
fun PulseCard(
    card: AstroPulseCard,
    colors: CustomThemeColors,
    isRight: Boolean,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onCollapse: () -> Unit,
    onRequestExpand: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    markwon: Markwon
) {
}

@Composable
private fun CardDetailsContent(
    card: AstroPulseCard,
    horoscopeId: Int,
    category: String,
    model: AstroPulseViewModel,
    colors: CustomThemeColors,
    emjiMap: Map<String,String>,
    emjiTagMap: Map<String,String>,
    onCollapse: () -> Unit,
    onBatteryClick: (AstroPulseCard) -> Unit,
    onPinClick: (AstroPulseCard) -> Unit,
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    markwon: Markwon,
    modifier: Modifier = Modifier,
) {
}
