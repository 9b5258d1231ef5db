/*
 * Draws the chart tab's top header: an avatar tile, a time-of-day greeting above the user's name,
 * and an optional wallet tile with a shortened balance. The login type picks the avatar source.
 * OTP users see the first letter of the name stored in preferences, and other users see their
 * Google account photo or initial. The wallet currency symbol and icon come from
 * LocationHelper.isUserInIndia, and the balance picks a red or green bar. Taps go to onClick,
 * onProfileClick, or start WalletV2 with the passed context. Each value, including the clock,
 * preferences and location check, is read again on every recomposition.
 */
package com.sellara.valmevo.chartTab.ui.component

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeTextSizes
import com.sellara.valmevo.utils.CommonFuctions
import java.util.Calendar

/**
 * Stateless apart from one remembered interaction source; callers own the click behaviour, and the
 * wallet tile only appears when showWallet is true.
 */
@Composable
fun TopHeaderComponentChart(
    userName: String,
    onClick: () -> Unit,
    premium: Boolean,
    context : Context,
    onProfileClick: () -> Unit,
    dynamicColors: CustomThemeColors,
    walletBalance: String ?= null,
    showWallet : Boolean = false,
) {
    val sizes = LocalCustomThemeTextSizes.current
    val isOTPLogin = CommonFuctions.isUserOTPLogin()
    val sharedPref = CommonFuctions.getDefaultSharePreference()
    // The empty default still allows a null result from SharedPreferences.getString, which is why
    // firstLetter reads otpName with safe calls.
    val otpName = sharedPref.getString("user_name_otp", "")

    // The Google account is only looked up for non-OTP logins, so for OTP users account is null
    // and neither the photo nor displayName is used.
    val account: GoogleSignInAccount? =
        if (!isOTPLogin) CommonFuctions.getLoginProfileDetails() else null

    // A new LocationHelper is built on each recomposition, and its answer picks both the wallet
    // icon and the currency symbol.
    val locationHelper = LocationHelper()
    val isUserInIndia = locationHelper.isUserInIndia()

    val walletIcon = if (isUserInIndia) R.drawable.ic_wallet_inr else R.drawable.ic_wallet_usd


    // A missing or non-numeric walletBalance is treated as 0.0, so it displays "0" and picks the
    // red bar.
    val balanceFloat = walletBalance?.toDoubleOrNull() ?: 0.0

    // Examples: 15750 gives 15.75, truncated to "15k"; 1240 gives 1.24, formatted to "1.2k"; 999.9
    // falls to else and becomes "999". Negative balances also take the else branch, so -50.7
    // becomes "-50". String.format uses the default locale, so the decimal separator follows the
    // device settings.
    val formattedAmount = when {
        balanceFloat >= 10000 -> "${(balanceFloat / 1000).toInt()}k" // ₹10,000 => 10k
        balanceFloat >= 1000 -> String.format("%.1fk", balanceFloat / 1000) // ₹1,240 => 1.2k
        else -> balanceFloat.toInt().toString() // ₹550 => 550
    }
    val displayText = (if (isUserInIndia) "\u20b9" else "$") + formattedAmount
    // This is an exact comparison, so a balance of 0.4 shows "0" on a green bar.
    val gradientColors = if (balanceFloat == 0.0) {
        listOf(Color(0xFF52142C), Color(0xFFA32959))  // Red when balance is zero
    } else {
        listOf(Color(0xFF1B5E20), Color(0xFF43A047))  // Green when balance > 0
    }
    val gradientBrush = Brush.linearGradient(colors = gradientColors)


    val currentTime = Calendar.getInstance()
    // HOUR_OF_DAY is 0–23 in the device time zone. 0–11 is morning, 12–16 afternoon, 17–20 evening
    // and 21–23 night, so hour 3 still greets "good morning".
    val hour = currentTime.get(Calendar.HOUR_OF_DAY)

    val greeting = when (hour) {
        in 0..11 -> stringResource(R.string.good_morning)
        in 12..16 -> stringResource(R.string.good_afternoon)
        in 17..20 -> stringResource(R.string.good_evening)
        else -> stringResource(R.string.good_night)
    }

    val goldenColor = Color(0xFFFBC02D)
    // Premium users get a gold avatar border instead of the theme border.
    val borderColor = if (premium) goldenColor else dynamicColors.borderColor

    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp
    val imageHeight = screenHeightDp * 0.68f

    // '.' is shown when the stored or account name is null or empty.
    val firstLetter = if (isOTPLogin) {
        otpName?.firstOrNull()?.uppercaseChar() ?: '.'
    } else {
        account?.displayName?.firstOrNull()?.uppercaseChar() ?: '.'
    }

    Box(modifier = Modifier
        .fillMaxWidth()) {
        // SpaceBetween pushes the avatar to the start and the wallet group to the end. The
        // weighted column between them takes whatever width is left.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 45.dp, end = 16.dp, bottom = 14.dp)
                .align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Background and border are drawn before clip, and clickable comes after clip, so the
            // ripple stays inside the rounded shape. The 4dp inner padding constrains the 42dp
            // image to the space inside it.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .background(
                        dynamicColors.cardBackgroundColor, RoundedCornerShape(12.dp)
                    )
                    .border(width = 0.6f.dp, color = borderColor, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onClick() }
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The photo is used only for non-OTP logins with a photo URL; otherwise the tile
                // falls back to the initial.
                if (!isOTPLogin && account?.photoUrl != null) {
                    AsyncImage(
                        model = account.photoUrl.toString(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(42.dp)
                            .clip(RoundedCornerShape(10.dp))
                    )
                } else {
                    Text(
                        text = firstLetter.toString(),
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                }
            }

            Spacer(modifier = Modifier.width(8.dp))

            // The weight lets a long name ellipsize instead of pushing the wallet tile off screen.
            // The end padding keeps a gap before the wallet.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.greeting_prefix) +", " +greeting ,
                    color = dynamicColors.textColorLight,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )

                Spacer(modifier = Modifier.height(4.dp))

                // A blank userName hides both the name and the profile tap target, leaving only
                // the greeting.
                if (userName.isNotBlank()) {
                    // Passing this source with a null indication makes the name row clickable
                    // without any ripple.
                    val interactionSource = remember { MutableInteractionSource() }

                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) { onProfileClick() },
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = userName,
                            color = dynamicColors.textColor,
                            fontSize =sizes.new20sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_down),
                            contentDescription = null,
                            tint = dynamicColors.textColor // Make sure this asset supports tinting.
                        )
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With showWallet false, the trailing Row is composed empty.
                if (showWallet) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .size(44.dp)
                            .border(1.dp, dynamicColors.borderColor.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
                            .background(dynamicColors.cardBackgroundColor, RoundedCornerShape(12.dp))
                            .clickable {
                                // The activity is launched directly from the context the caller
                                // passed in, not through a callback.
                                val intent = Intent(context, WalletV2::class.java)
                                context.startActivity(intent)

                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // COLUMN CONTENT
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The two weighted spacers centre the icon vertically. The balance bar
                            // is drawn over the bottom of the tile as a separate child of the Box.
                            Spacer(Modifier.weight(1f))
                                 Image(
                                    painter = painterResource(id = walletIcon),
                                    contentDescription = "Wallet",
                                    modifier = Modifier.size(24.dp),
                                    colorFilter = ColorFilter.tint(dynamicColors.textColor)
                                )

                            Spacer(Modifier.weight(1f))
                        }
                        // BOTTOM BAR
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .background(
                                    brush = gradientBrush,
                                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                                )
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // take(5) keeps at most five characters. "$1.2k" fits, but a balance
                            // of 1,234,000 becomes "₹1234k", which is cut to "₹1234" and loses its
                            // k.
                            Text(
                                text = displayText.take(5),
                                modifier = Modifier.fillMaxWidth(),
                                color = Color.White,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }

    }

}
