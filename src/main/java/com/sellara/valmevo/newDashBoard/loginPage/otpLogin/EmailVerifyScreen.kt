/*
 * Shows a form that collects a name and an email, sends every edit to AuthViewModel and asks it to
 * send an OTP. The view model holds the form values, their error flags, the loading flag and the
 * error message, and the screen reads them each time it composes. The only local state is a focus
 * requester and a one-shot showError flag. A tap on the button calls sendOtp with a callback:
 * failure sets showError, which shows a Toast on the next composition, and success calls
 * onOtpSent.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import android.content.res.Configuration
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
import androidx.compose.foundation.layout.imePadding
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
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.AppTheme

/**
 * Screen entry point: onBackClick is called only by the back arrow, and onOtpSent is called only
 * from the sendOtp callback when the failure flag is false.
 */
@Composable
fun EmailVerifyScreen(
    viewModel: AuthViewModel,
    onBackClick: () -> Unit,
    onOtpSent: () -> Unit
) {
    // Attached only to the name field, so that field gets the initial focus. It is remembered so
    // every recomposition uses the same instance that the effect below targets.
    val focusRequester = remember { FocusRequester() }
    // One-shot trigger for the failure Toast: the send callback sets it to true and the block at
    // the end of the Box sets it back to false.
    var showError by remember { mutableStateOf(false) }
    // The two text fields and their placeholder and clear-icon checks all use these values from
    // the view model. What the user sees is whatever the view model returns.
    val email = viewModel.email
    val name = viewModel.name
    val errorMessage = viewModel.errorMessage
    // Only whether an error exists matters here. Any non-null value turns the matching border red,
    // and the error text itself is never shown on this screen.
    val nameError = viewModel.nameError != null
    val emailError = viewModel.emailError != null
    val context = LocalContext.current
    val colors = AppTheme.lightCustomColors
    val configuration = LocalConfiguration.current
    // Decides the column width further down: half the screen width in landscape, full width
    // otherwise.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val scrollState = rememberScrollState()

    // Keyed on Unit, so focus is requested once when the screen enters composition, not on every
    // recomposition. The effect runs after composition, when the focusRequester modifier is
    // already attached to the name field.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // imePadding shrinks the Box while the keyboard is open, and systemBarsPadding keeps content
    // out from under the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .systemBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // For example, on an 800dp-wide landscape screen the column is 400dp wide and sits on the
        // left, because the Box aligns content TopStart.
        val widthModifier = if (isLandscape) Modifier.fillMaxWidth(0.5f) else Modifier.fillMaxWidth()
        // Scrolling keeps the button reachable when imePadding makes the visible area smaller than
        // the form.
        Column(
            modifier = widthModifier
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp, vertical = 0.dp)
        ) {
            Row(
                modifier = Modifier.padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A remembered source used with indication = null, so the back arrow reacts to
                // taps without showing a ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(interactionSource = interactionSource, indication = null, onClick = { onBackClick() }),
                    tint = colors.textColor
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.otp_enter_email_title),
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            Text(text = stringResource(R.string.enter_your_name), color = colors.textColor, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Spacer(modifier = Modifier.height(14.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.cardBackgroundColor)
                    .border(1.dp, if (nameError) Color.Red else colors.borderColor, RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The Box stacks its children, so this hint is drawn under the empty text field
                // and disappears as soon as the name has a character.
                if (name.isEmpty()) Text(text = stringResource(R.string.enter_your_name_here), color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) makes the field take the width left over after the clear icon, so
                    // the icon stays at the end of the row.
                    BasicTextField(
                        value = name,
                        onValueChange = { viewModel.onNameChange(it) },
                        modifier = Modifier.weight(1f).focusRequester(focusRequester),
                        textStyle = TextStyle(color = colors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular))),
                        singleLine = true,
                        cursorBrush = SolidColor(Color.Black),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                    )
                    // Clearing goes through onNameChange(""), the same path as typing, so the view
                    // model sees the empty value just as it would after the user deletes the text
                    // by hand.
                    if (name.isNotEmpty()) Icon(imageVector = Icons.Rounded.Close, contentDescription = "Clear", modifier = Modifier.padding(start = 6.dp).size(20.dp).clip(RoundedCornerShape(120.dp)).background(colors.textColor).clickable { viewModel.onNameChange("") }.padding(2.dp), tint = colors.backgroundColor)
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            Text(text = stringResource(R.string.otp_enter_your_email), color = colors.textColor, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            Spacer(modifier = Modifier.height(14.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.cardBackgroundColor)
                    .border(1.dp, if (emailError) Color.Red else colors.borderColor, RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Same placeholder behaviour as the name field, driven by the email value.
                if (email.isEmpty()) Text(text = stringResource(R.string.otp_enter_email_hint), color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    BasicTextField(
                        value = email,
                        onValueChange = { viewModel.onEmailChange(it) },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(color = if (emailError) Color.Red else colors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular))),
                        singleLine = true,
                        cursorBrush = SolidColor(Color.Black),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                    )
                    // Clears the email through onEmailChange(""), like the name field's clear
                    // icon.
                    if (email.isNotEmpty()) Icon(imageVector = Icons.Rounded.Close, contentDescription = "Clear", modifier = Modifier.padding(start = 6.dp).size(20.dp).clip(RoundedCornerShape(120.dp)).background(colors.textColor).clickable { viewModel.onEmailChange("") }.padding(2.dp), tint = colors.backgroundColor)
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            Button(
                onClick = {
                    // The callback flag is true when sending failed
                    if (!viewModel.isLoading) viewModel.sendOtp { failed ->
                        if (failed) showError = true else onOtpSent()
                    }
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackgroundColor)
            ) {
                // While loading, a spinner replaces the label, so the button keeps its 52dp height
                // and the layout does not jump.
                if (viewModel.isLoading) CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White) else Text(text = stringResource(R.string.send_otp), color = Color.White, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.josefregular)))
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The Toast is shown during composition, and setting showError back to false triggers a
        // recomposition that skips this block. The result is one Toast for each failed send, not a
        // new one on every recomposition.
        if (showError) {
            // errorMessage is the value read at the top of this composition. If the view model has
            // no message, the generic error string is shown instead.
            val msg = errorMessage ?: stringResource(R.string.otp_generic_error)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            // Without this reset, every later recomposition, for example one caused by each
            // keystroke, would show the Toast again.
            showError = false
        }
    }
}
