/*
 * Lets the user enter a four-character verification code, shows a countdown before a resend link
 * appears, and hands the code to the view model for checking. OtpVerificationScreen keeps the
 * typed code, the seconds left and a running flag in saveable state. OtpInputField draws the code
 * as four boxes and passes each accepted edit back up. Edits clear the view model's error, the
 * verify button calls validateOtp, and the resend link calls sendOtp and restarts the 20-second
 * countdown.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.AppTheme
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.delay

/**
 * Builds the whole screen from view model state plus local saveable state; email is used only to
 * fill the subtitle string, and onVerifyClick receives the typed code through the callback given
 * to validateOtp.
 */
@Composable
fun OtpVerificationScreen(
    viewModel: AuthViewModel,
    email: String = "",
    onBackClick: () -> Unit,
    onVerifyClick: (String) -> Unit
) {
    // Attached to the input field below so the launch effect can focus it as soon as the screen
    // appears.
    val focusRequester = remember { FocusRequester() }
    // rememberSaveable keeps the partly typed code across configuration changes such as rotation,
    // so the user does not have to retype it.
    var otpState by rememberSaveable { mutableStateOf("") }
    val dynamicColors = AppTheme.lightCustomColors
    val context = LocalContext.current
    // Seconds left before resend is offered. It starts at 20 and is saveable, so a rotation
    // continues the countdown instead of restarting it.
    var timerTick by rememberSaveable { mutableIntStateOf(20) }
    // Serves as the key of the countdown effect; flipping it from false to true is what starts a
    // new countdown loop.
    var timerRunning by rememberSaveable { mutableStateOf(true) }
    // Read on each recomposition; any non-null message switches the field to error mode and shows
    // the message under it.
    val errorMessage = viewModel.errorMessage
    val isError = errorMessage != null

    // Keyed on Unit, so it runs once when the screen enters composition and does not run again on
    // recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // Keyed on timerRunning, so the effect restarts whenever the flag changes. Starting at 20, the
    // loop waits one second per step and reaches 0 after about 20 seconds.
    LaunchedEffect(timerRunning) {
        // Setting the flag to false relaunches this effect, and this guard makes that run end at
        // once.
        if (!timerRunning) return@LaunchedEffect
        while (timerTick > 0) {
            delay(1000)
            timerTick--
        }
        // Setting the flag back to false matters: the resend handler later sets it to true, which
        // changes the key and relaunches the loop. If it stayed true, setting true again would not
        // restart the countdown.
        timerRunning = false
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(dynamicColors.backgroundColor)
            .systemBarsPadding()
    ) {
        // Top bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back arrow with indication set to null, so tapping it calls onBackClick without a
            // ripple.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                contentDescription = "Back",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onBackClick() }
                    ),
                tint = dynamicColors.textColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.otp_verification_title),
                color = dynamicColors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }

        // Scrollable content area, so the fields and button stay reachable on short screens or
        // when the keyboard covers part of the view.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.otp_enter_verification_code),
                color = dynamicColors.textColor,
                fontSize = 32.sp,
                lineHeight = 38.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )

            // The email is substituted into the formatted string resource; with the default empty
            // email the placeholder is filled with an empty string.
            Text(
                text = stringResource(R.string.otp_sent_to, email),
                color = dynamicColors.textColorLight,
                fontSize = 16.sp,
                modifier = Modifier.padding(top = 8.dp)
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Each accepted edit stores the new code and clears the view model's error, so an old
            // message disappears as soon as the user changes the code.
            OtpInputField(
                otpValue = otpState,
                dynamicColors = dynamicColors,
                onOtpChange = {
                    otpState = it
                    viewModel.clearError()
                },
                isError = isError,
                modifier = Modifier.focusRequester(focusRequester)
            )

            // Error text is shown only while the view model reports a message.
            if (isError) {
                Text(
                    text = errorMessage ?: stringResource(R.string.otp_invalid_try_again),
                    color = Color.Red,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(top = 8.dp),
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }

            Spacer(modifier = Modifier.height(40.dp))

            Text(
                text = stringResource(R.string.otp_didnt_get),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )

            Spacer(modifier = Modifier.height(6.dp))

            // While seconds remain, the countdown is shown; once timerTick reaches 0, the
            // underlined resend link replaces it.
            if (timerTick > 0) {
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = stringResource(R.string.otp_request_new_in) + " ",
                        color = dynamicColors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                    // The minutes part is fixed at "00" and the seconds are zero-padded, so 5
                    // shows as "00:05" and 20 as "00:20".
                    Text(
                        text = "00:${
                            timerTick.toString().padStart(2, '0')
                        }",
                        color = dynamicColors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }
            } else {
                // The clickable is disabled while the view model is loading, which blocks a second
                // send while one is in progress.
                Text(
                    text = stringResource(R.string.otp_resend),
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.clickable(enabled = !viewModel.isLoading) {
                        // The callback flag is true when sending failed
                        viewModel.sendOtp { failed ->
                            if (failed) {
                                // Reads the view model's message when the callback runs and falls
                                // back to a generic string if there is none.
                                Toast.makeText(
                                    context,
                                    viewModel.errorMessage
                                        ?: context.getString(R.string.otp_generic_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // Runs right after sendOtp is called, without waiting for its callback.
                        // Because timerRunning was false after the last countdown, setting it to
                        // true restarts the countdown effect from 20.
                        timerTick = 20
                        timerRunning = true
                    }
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // Enabled only when exactly four characters have been typed and no request is loading.
            // On click it passes validateOtp a callback that forwards the current code to
            // onVerifyClick.
            Button(
                onClick = { viewModel.validateOtp(otpState) { onVerifyClick(otpState) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = otpState.length == 4 && !viewModel.isLoading,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = dynamicColors.buttonBackgroundColor,
                    disabledContainerColor = dynamicColors.buttonBackgroundColor
                )
            ) {
                // A spinner replaces the label while loading; the button is disabled at the same
                // time.
                if (viewModel.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = if (otpState.length == 4)
                            stringResource(R.string.otp_verify_number)
                        else
                            stringResource(R.string.otp_verify_number),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }
            }

            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * A BasicTextField whose decorationBox never calls the inner text field, so the raw text and
 * cursor are not drawn and only the four boxes show the value. Focus and keyboard input still go
 * to the text field through the given modifier.
 */
@Composable
fun OtpInputField(
    modifier: Modifier = Modifier,
    otpValue: String,
    dynamicColors: CustomThemeColors,
    onOtpChange: (String) -> Unit,
    isError: Boolean = false
) {
    // An edit longer than four characters is dropped whole, not cut down: pasting "12345" into an
    // empty field leaves it empty, while "1234" is accepted.
    BasicTextField(
        value = otpValue,
        onValueChange = { if (it.length <= 4) onOtpChange(it) },
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Box i shows the character at position i, or nothing once i is past the end of
                // the code; with "12", boxes 0 and 1 show digits and boxes 2 and 3 are blank.
                repeat(4) { index ->
                    val char = when {
                        index >= otpValue.length -> ""
                        else -> otpValue[index].toString()
                    }
                    // Marks the box that the next character will fill; with "12" that is box 2,
                    // and with four characters no box matches.
                    val isFocused = index == otpValue.length

                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(12.dp))
                            .border(
                                width = 1.dp,
                                color = when {
                                    isError -> dynamicColors.borderColor
                                    isFocused -> dynamicColors.borderColor
                                    else -> dynamicColors.borderColor
                                },
                                shape = RoundedCornerShape(12.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Each box holds at most one character, drawn centered in bold.
                        Text(
                            text = char,
                            color = dynamicColors.textColor,
                            fontSize = 24.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                }
            }
        }
    )
}
