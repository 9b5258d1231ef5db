package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.launch

// Base URL of the zodiac sign artwork.
const val ZODIAC_ART: String = "https://assets.example/dashboard-v2/zodiacsigns/"

private val CostumeBackground: Color = Color(0xFFFD8C27)
private val CostumeInk: Color = Color(0xFF242F2C)
private val CostumeCream: Color = Color(0xFFFFF1DC)
private val CostumeAccent: Color = Color(0xFFFFCC85)
private val CostumeGold: Color = Color(0xFFF6D9A6)
private val CostumePaper: Color = Color(0xFFFFFBF3)
private val CostumeChip: Color = Color(0xFFF6E6CA)
private val CostumeOrange: Color = Color(0xFFE2470C)
private val CostumeOrangeGlow: Color = Color(0xFFFFB347)

/**
 * Internal rather than private, so other files in this module can share the bold face. The other
 * families stay file-private.
 */
internal val CostumeBold: FontFamily = FontFamily(Font(R.font.josefbold))
private val CostumeExtraBold: FontFamily = FontFamily(Font(R.font.josefultrabold))
private val CostumeMedium: FontFamily = FontFamily(Font(R.font.josemedium))
private val CostumeRegular: FontFamily = FontFamily(Font(R.font.josefregular))

/**
 * The order is fixed, from index 0 for aries to index 11 for pisces, and every name is lowercase.
 */
internal val ZodiacNames: List<String> = listOf(
    "aries", "taurus", "gemini", "cancer", "leo", "virgo",
    "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces",
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CostumeRoute(
    profiles: List<NewProfileListModel>,
    profile: NewProfileListModel?,
    profileSelection: AstroDetailViewModel?,
    loading: Boolean,
    profileError: Boolean,
    backgroundUrl: String,
    onProfileSelected: (NewProfileListModel) -> Unit,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onRedeemGift: () -> Unit
) {
    // Profile selector sheet, opened on profile tap.
    var profileSheetOpen by remember { mutableStateOf(false) }

    // Set by the machine once the gift is attained; hides the profile header.
    var giftAttained by remember { mutableStateOf(false) }
    // With the half-height stop skipped, the sheet opens straight to full height and a swipe down
    // dismisses it.
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Needed because the click handler is not a coroutine and hide() suspends. The scope is tied
    // to this composable, so a pending hide is cancelled if the route leaves composition.
    val profileSheetScope = rememberCoroutineScope()
    val customColors = LocalCustomThemeColors.current
    val context = LocalContext.current

    // Background image request; `crossfade` fades it in once decoded.
    val backgroundRequest = remember(context, backgroundUrl) {
        // Remembered per context and URL, so recomposition does not build a new request and
        // restart the load. The crossfade lasts 400 ms.
        ImageRequest.Builder(context)
            .data(backgroundUrl)
            .crossfade(400)
            .build()
    }

    // Base scaffold; the background image fades in over it once decoded.
    Box(modifier = Modifier.fillMaxSize().background(CostumeBackground)) {
        // Decorative only, so it has no content description. Crop scales the image to cover the
        // whole screen, cutting off overflow rather than letterboxing.
        AsyncImage(
            model = backgroundRequest,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )

        // Readability veil darkening the top and bottom edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            CostumeInk.copy(alpha = 0.35f),
                            Color.Transparent,
                            Color.Transparent,
                            CostumeInk.copy(alpha = 0.45f)
                        )
                    )
                )
        )

        // Only the top and side insets are applied here. The bottom inset is left out, so this
        // column can draw down to the screen edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(
                        WindowInsetsSides.Top + WindowInsetsSides.Horizontal
                    )
                )
        ) {
            // ── Header ──────────────────────────────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (giftAttained) {
                    // Takes the profile column's place while the gift is shown, so the back button
                    // stays pinned to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                } else {
                    // Profile (left, fills). Opens the profile selector.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { profileSheetOpen = true }
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.select_profile),
                            color = Color.White.copy(alpha = 0.8f),
                            fontSize = 12.sp,
                            fontFamily = CostumeMedium
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With fill = false the name only shrinks when space runs short, so it
                            // ellipsizes and the arrow stays visible. A short name does not
                            // stretch, and the arrow sits right after it.
                            Text(
                                text = profile?.name ?: stringResource(R.string.select_profile),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = CostumeBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.weight(1f, fill = false)
                            )
                            // Reuses the select-profile string, so screen readers announce the
                            // arrow as the selector it opens.
                            Icon(
                                painter = painterResource(id = R.drawable.new_down_arrow),
                                contentDescription = stringResource(R.string.select_profile),
                                tint = Color.White,
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                }

                // Back, top-right.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.White.copy(alpha = 0.12f), CircleShape)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back_black_24dp),
                        contentDescription = stringResource(R.string.back),
                        tint = Color.White,
                        modifier = Modifier.size(22.dp)
                    )
                }
            }

            // ── Machine region ──────────────────────────────────────────────
            if (profile == null) {
                // Profile-select gate; the button opens the profile selector, or reloads after an error.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Loading is checked first, so the spinner wins even when profileError is also
                    // true.
                    if (loading) {
                        CircularProgressIndicator(color = CostumeInk)
                    } else {
                        Text(
                            text = stringResource(
                                if (profileError) R.string.something_went_wrong_please_try_again
                                else R.string.select_profile
                            ),
                            color = CostumeInk,
                            fontFamily = CostumeRegular,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(CostumeCream)
                                .padding(20.dp)
                        )
                        // The same button serves both states. After an error it reloads; otherwise
                        // it opens the selector, because no profile is chosen yet.
                        TextButton(
                            onClick = {
                                if (profileError) onReload() else profileSheetOpen = true
                            },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = CostumeCream
                            )
                        ) {
                            // The button label follows the same error check as the message above
                            // it, so the two always agree.
                            Text(stringResource(
                                if (profileError) R.string.try_again
                                else R.string.select_profile
                            ))
                        }
                    }
                }
            } else {
                // Active machine, keyed to the profile identity and birth details so it
                // restarts when the profile changes.
                key(
                    profile.id,
                    profile.gender,
                    profile.birthDate,
                    profile.birthMonth
                ) {
                    // The gift flag is lifted out of the machine so this route can hide the
                    // profile header. Changing any keyed field discards the machine's state, but a
                    // name change alone does not.
                    CostumeMachine(
                        profile = profile,
                        backgroundUrl = backgroundUrl,
                        onRedeemGift = onRedeemGift,
                        onGiftAttainedChanged = { giftAttained = it },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }

    // Profile selector sheet.
    if (profileSheetOpen) {
        ModalBottomSheet(
            onDismissRequest = { profileSheetOpen = false },
            sheetState = profileSheetState,
            containerColor = customColors.bottomSheetBackgroundColor
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 32.dp)
            ) {
                // An empty list leaves the sheet with only its padding, so no item can be picked.
                for (item in profiles) {
                    // A profile without a name falls back to the select-profile label, so every
                    // row still has visible text to tap.
                    Text(
                        text = item.name ?: stringResource(R.string.select_profile),
                        color = CostumeInk,
                        fontSize = 16.sp,
                        fontFamily = CostumeMedium,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The selection is reported synchronously, before the coroutine
                                // starts, so it still takes effect if the hide animation is
                                // cancelled.
                                onProfileSelected(item)
                                // hide() is a suspend call that animates the sheet down. The flag
                                // is cleared only after it returns, because removing the sheet
                                // from composition first would drop it without the closing
                                // animation.
                                profileSheetScope.launch {
                                    profileSheetState.hide()
                                    profileSheetOpen = false
                                }
                            }
                            .padding(vertical = 12.dp)
                    )
                }
            }
        }
    }
}
