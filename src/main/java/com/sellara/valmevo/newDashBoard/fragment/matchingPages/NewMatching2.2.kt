package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

/**
 * This is the matching entry screen. It shows two tappable profile circles, a pulsing heart
 * between them and a Match button, and each tap goes to its own callback.
 */
@Composable
fun NewMatching2Screen(
    firstProfileName: String?,
    secondProfileName: String?,
    heading: String,
    isLightTheme: Boolean,
    isPremium: Boolean,
    onFirstProfileClick: () -> Unit,
    onSecondProfileClick: () -> Unit,
    onMatchClick: () -> Unit,
    onProfileAvatarClick: () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current

    val backgroundColor = if (isLightTheme) colorResource(R.color.settings_light_background) else colors.backgroundColor
    // In dark theme the surface is white at 0x20 alpha, about 12.5 percent, so it tints whatever
    // background lies behind it.
    val surfaceColor = if (isLightTheme) colorResource(R.color.settings_light_surface) else Color(0x20FFFFFF)
    val textColor = if (isLightTheme) Color(0xFF212529) else Color.White
    val descriptionColor = if (isLightTheme) Color(0xFF6C757D) else colors.textColorLight
    // Only the non-premium border is drawn at 0.9 alpha, because the copy applies to the else
    // branch alone. Premium users always get the opaque gold border.
    val borderColor = if (isPremium) Color(0xFFD6AD5B) else Color(if (isLightTheme) 0xFFDDD3C8 else 0xFF493153).copy(alpha = 0.9f)
    val buttonColor = Color(0xFFF7D31D)

    // The system bar insets apply once here, so every child sits below the status bar and above
    // the navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // The header is outside the scrolling column, so it stays fixed. The body's weight gives
        // it exactly the remaining height to scroll within.
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Header — stays fixed
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 45.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight lets a long heading wrap instead of pushing the avatar badge off the row.
                Text(
                    text = heading,
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
                ProfileAvatarBadge(
                    context = context,
                    borderColor = borderColor,
                    textColor = textColor,
                    onClick = onProfileAvatarClick
                )
            }

            // Only the body scrolls
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.synastry_page_desc),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp),
                    color = descriptionColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    lineHeight = 22.sp
                )

                Spacer(modifier = Modifier.height(26.dp))

                // Diagram — fixed 300×341 Box, absolute positioning (NOT scaled)
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .height(341.dp)
                ) {
                    // Only a null name falls back to the placeholder string. An empty name is
                    // shown as an empty label.
                    ProfileCircle(
                        label = if (firstProfileName == null) stringResource(R.string.your_profile) else firstProfileName,
                        cardColor = surfaceColor,
                        textColor = textColor,
                        onClick = onFirstProfileClick,
                        modifier = Modifier
                            .size(176.dp)
                            .align(Alignment.TopStart)
                            .offset(x = 16.dp, y = 58.dp)
                    )

                    // TopEnd with x = 0 keeps this circle flush right, spanning x 124 to 300. It
                    // overlaps the first circle, which spans x 16 to 192.
                    ProfileCircle(
                        label = if (secondProfileName == null) stringResource(R.string.your_partner_profile) else secondProfileName,
                        cardColor = surfaceColor,
                        textColor = textColor,
                        onClick = onSecondProfileClick,
                        modifier = Modifier
                            .size(176.dp)
                            .align(Alignment.TopEnd)
                            .offset(x = 0.dp, y = 165.dp)
                    )

                    // This is declared after both circles, so Box stacks it on top of them. At x
                    // 90 to 146 and y 195 to 251 it sits across the area where the two circles
                    // overlap.
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .align(Alignment.TopStart)
                            .offset(x = 90.dp, y = 195.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // This disc is declared first, so the heart draws over it.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape)
                                .background(surfaceColor)
                        )
                        // Pulsing heart scale
                        val pulseTransition = rememberInfiniteTransition(label = "heartPulse")
                        // The scale goes from 1 to 1.12 in 700 ms and then reverses, so one full
                        // pulse takes 1400 ms. Scale only changes drawing, not layout, so the
                        // heart never pushes the 56dp disc or its neighbours.
                        val heartScale by pulseTransition.animateFloat(
                            initialValue = 1f,
                            targetValue = 1.12f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(durationMillis = 700),
                                repeatMode = RepeatMode.Reverse
                            ),
                            label = "heartScale"
                        )
                        Icon(
                            painter = painterResource(R.drawable.heart_img),
                            contentDescription = "Heart",
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(10.dp)
                                .scale(heartScale),
                            tint = Color.Unspecified
                        )
                    }
                }

                Spacer(modifier = Modifier.height(50.dp))

                // Button
                Button(
                    onClick = onMatchClick,
                    modifier = Modifier
                        .width(210.dp)
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonColor)
                ) {
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.match),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                    )
                }

                // Bottom spacing
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * This is a circular tappable card with a centered label, sized by the caller's modifier.
 */
@Composable
private fun ProfileCircle(
    label: String,
    cardColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The interaction source is remembered so clicks reuse the same source across recompositions.
    // With indication set to null, no ripple is shown.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(cardColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(14.dp),
            color = textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
            lineHeight = 26.sp
        )
    }
}

/**
 * This is the header avatar. It shows the login photo, an uppercase initial, or "." when neither
 * is available.
 */
@Composable
private fun ProfileAvatarBadge(
    context: android.content.Context,
    borderColor: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    // The end padding comes before the border and click area, so it adds space outside the ring.
    // The 4.5dp padding at the end insets the avatar content inside the ring.
    Box(
        modifier = Modifier
            .size(44.dp)
            .padding(end = 2.dp)
            .clip(CircleShape)
            .border(0.6.dp, borderColor, CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
            .padding(4.5.dp),
        contentAlignment = Alignment.Center
    ) {
        when {
            // OTP logins take the initial from the stored name. A missing or empty name falls back
            // to ".".
            CommonFuctions.isUserOTPLogin() -> {
                val userName = CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "")
                Text(
                    text = userName?.firstOrNull()?.uppercaseChar()?.toString() ?: ".",
                    color = textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
            else -> {
                val account = CommonFuctions.getLoginProfileDetails()
                // A photo URL takes precedence over the initial. The placeholder icon shows until
                // the image loads.
                if (account?.photoUrl != null) {
                    AsyncImage(
                        model = account.photoUrl,
                        contentDescription = "Profile",
                        modifier = Modifier
                            .fillMaxSize()
                            .size(36.dp)
                            .clip(CircleShape),
                        placeholder = painterResource(R.drawable.new_profile_icon),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Text(
                        text = when {
                            // An initial is shown only when the user is logged in and an account
                            // exists. Otherwise, and when the display name is null or empty, "."
                            // is shown.
                            CommonFuctions.CheckUserLoginOrNot() && account != null ->
                                account.displayName?.firstOrNull()?.uppercaseChar()?.toString() ?: "."
                            else -> "."
                        },
                        color = textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                }
            }
        }
    }
}
