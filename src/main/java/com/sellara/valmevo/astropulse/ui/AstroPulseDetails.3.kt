package com.sellara.valmevo.astropulse.ui

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.theme.CustomThemeColors

// Reports whether the node's window bounds overlap the range between 0 and screenHeight.
fun Modifier.trackVisibility(
    screenHeight: Float,
    onVisibleChange: (Boolean) -> Unit
): Modifier {
    // This runs after every layout or position change, so onVisibleChange can receive the same
    // value many times. Callers should ignore repeats.
    return this.onGloballyPositioned { coordinates ->
        val boundsInWindow = coordinates.boundsInWindow()
        // The bounds are in window pixels, so screenHeight must be in pixels too. With
        // screenHeight 2000, a node spanning 1990 to 2300 counts as visible, but one whose top is
        // exactly 2000 does not.
        val isVisible =
            boundsInWindow.top < screenHeight && boundsInWindow.bottom > 0f
        onVisibleChange(isVisible)
    }
}

@Composable
fun SectionCard(
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The clip comes before the background so the color follows the rounded corners. The padding
    // comes after it so the inset stays inside the colored area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(dynamicColors.cardBackgroundColor)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}

@Composable
fun FeedbackSectionCard(
    astropulseId: Int,
    pulseCardId: String?,
    contentDate: String,
    viewModel: AstroPulseViewModel,
    dynamicColors: CustomThemeColors
) {
    // The context is captured here so the length-limit and result toasts can use it from
    // callbacks.
    val context = LocalContext.current

    // These values survive recomposition through remember but are not saved, so a configuration
    // change resets rating, draft and the submitted flag.
    var rating by remember { mutableStateOf(0) }
    var draft by remember { mutableStateOf("") }
    var submitted by remember { mutableStateOf(false) }

    // isSubmitting comes from the view model. Because canSend excludes it, the button block starts
    // fading out as soon as a request begins.
    val isSubmitting by viewModel.isSubmittingFeedback().collectAsState()
    // The send button shows only when a rating above zero is chosen, pulseCardId is non-empty, no
    // request is running and nothing has been sent yet.
    val canSend = rating > 0 && !isSubmitting && !pulseCardId.isNullOrEmpty() && !submitted

    SectionCard(dynamicColors = dynamicColors) {
        // The heading crossfades between the prompt and the thank-you text when submitted changes.
        AnimatedContent(
            targetState = submitted,
            label = "feedback_anim",
            transitionSpec = {
                fadeIn(animationSpec = tween(220)) togetherWith
                        fadeOut(animationSpec = tween(150))
            }
        ) { isSubmitted ->
            Text(
                text = if (isSubmitted)
                    stringResource(R.string.thanks_for_your_rating)
                else
                    stringResource(R.string.rate_your_experience),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = dynamicColors.textColor,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                )
            )
        }

        // The form is hidden once feedback has been submitted
        AnimatedVisibility(
            visible = !submitted
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(Modifier.height(8.dp))

                // An edit that would take the text past 255 characters is dropped whole. For
                // example, pasting 10 characters into a 250-character draft keeps the old 250 and
                // shows a toast instead.
                OutlinedTextField(
                    value = draft,
                    onValueChange = {
                        if (it.length <= 255) draft = it
                        else Toast.makeText(context, "Not more than 255 characters", Toast.LENGTH_SHORT).show()
                    },
                    label = { Text(text = stringResource(R.string.your_feedback)) },
                    placeholder = { Text(text = "Tell us what you think") },
                    singleLine = false,
                    supportingText = {
                        Text(
                            text = "${draft.length}/255",
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End,
                            color = Color.White,
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(Modifier.height(12.dp))

                AnimatedVisibility(
                    visible = canSend,
                    enter = fadeIn(animationSpec = tween(180)),
                    exit = fadeOut(animationSpec = tween(120))
                ) {
                    // A blank draft is sent as a null message. Success and failure both set
                    // submitted, so the form hides after either outcome, and the toast shows the
                    // returned message or the error's message.
                    AnimatedContent(
                        targetState = isSubmitting,
                        transitionSpec = {
                            fadeIn(animationSpec = tween(150)) togetherWith
                                    fadeOut(animationSpec = tween(150))
                        },
                        label = "submit_btn_anim"
                    ) { submitting ->
                        Button(
                            onClick = {
                                val isPro = AppManager.getInstance().getStateHolderViewModel().getIsPro().value
                                viewModel.submitFeedback(
                                    astroPulseId = astropulseId.toString(),
                                    contentDate = contentDate,
                                    rating = rating,
                                    message = draft.ifBlank { null },
                                    pulseCardId = pulseCardId,
                                    isPro = isPro,
                                    onResult = { result ->
                                        result.fold(
                                            onSuccess = { msg ->
                                                submitted = true
                                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                                            },
                                            onFailure = { e ->
                                                submitted = true
                                                Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                                            }
                                        )
                                    }
                                )
                            },
                            enabled = canSend && !submitting,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            AnimatedContent(
                                targetState = submitting,
                                transitionSpec = {
                                    fadeIn(animationSpec = tween(120)) togetherWith
                                            fadeOut(animationSpec = tween(120))
                                },
                                label = "btn_label_anim"
                            ) { isLoading ->
                                if (isLoading) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(20.dp),
                                        strokeWidth = 2.dp,
                                        color = Color.White,
                                    )
                                } else {
                                    Text(text = stringResource(R.string.submit))
                                }
                            }
                        }
                    }
                }

                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
