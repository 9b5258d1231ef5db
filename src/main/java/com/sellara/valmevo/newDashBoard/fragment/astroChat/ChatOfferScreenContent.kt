/*
 * Draws the chat-offer flow: one composable keeps the page choice, the friend's code being
 * applied, the code-entry dialog and the copy feedback, and switches between the main, claimed and
 * progress pages. Claims and code redemptions go out through the caller's callbacks, whose result
 * callbacks decide the next page or fill the dialog's error. The three page composables share one
 * scaffold with a fixed top bar and a scrolling body. All of them read the same custom theme
 * colors and the two font families declared at the top.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralOfferUiState
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralPageContent
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralPointItem
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralSuccessContent
import com.sellara.valmevo.theme.localCustomThemeColors
import kotlinx.coroutines.delay

/**
 * Built once at file level and shared by every page below, so each recomposition reuses the same
 * families instead of making new ones.
 */
private val OfferBold = FontFamily(Font(R.font.josefbold))
private val OfferRegular = FontFamily(Font(R.font.josefregular))

/**
 * The chat-offer flow: the main page (own referral code, claim with or without a friend's code),
 * the claimed page, and the referral progress page. A claim or redeem that succeeds moves to the
 * claimed page; a refused code stays on the main page with its message.
 */
@Composable
fun ChatOfferScreenContent(
    state: ReferralOfferUiState,
    shareMessage: String,
    onBackClick: () -> Unit,
    onClaimBonusWithoutCode: ((Boolean) -> Unit) -> Unit,
    onRedeemCode: (String, (Boolean, String?) -> Unit) -> Unit,
    onRetry: () -> Unit
) {
    // Needed outside composition by the share and copy actions, which start the chooser and reach
    // the clipboard service.
    val context = LocalContext.current
    // Seeded from state.claimed only at first composition, because remember has no key. If the
    // claim later flips to true, only the success callbacks below move the page.
    var page by remember { mutableStateOf(if (state.claimed) ChatOfferPage.Claimed else ChatOfferPage.Main) }
    // The friend's code being applied. Null means a claim goes through the no-code path; a value
    // means it goes through redemption.
    var couponCode by remember { mutableStateOf<String?>(null) }
    var showCodeDialog by remember { mutableStateOf(false) }
    var codeInput by remember { mutableStateOf("") }
    // A non-null error also forces the dialog open (see the dialog condition below), so a refused
    // code comes back to the user inside the dialog.
    var codeError by remember { mutableStateOf<String?>(null) }
    // Switches the Copy label to "Copied" on the main page.
    var showCopiedIcon by remember { mutableStateOf(false) }

    // Keyed on the flag, so setting it true starts the 1.5 s timer that clears it. A second copy
    // while it is still true keeps the key unchanged and does not restart the timer.
    LaunchedEffect(showCopiedIcon) {
        if (showCopiedIcon) {
            delay(1500)
            showCopiedIcon = false
        }
    }

    // Enabled only off the main page, so back from the claimed, progress or GiftBlast page returns
    // to Main. On Main the system back goes to the next handler in line.
    BackHandler(enabled = page != ChatOfferPage.Main) { page = ChatOfferPage.Main }

    // Trim drops the stray space when either part is blank. For example, an empty message with
    // code AB12 sends "AB12", not " AB12". The chooser gets a null title.
    val share = {
        val text = "$shareMessage ${state.referralCode}".trim()
        context.startActivity(
            Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
        )
    }

    when (page) {
        // GiftBlast has no page of its own and renders the main page. The load error is passed
        // only while no referral code has loaded, so an error arriving after a code exists still
        // shows the normal page.
        ChatOfferPage.Main, ChatOfferPage.GiftBlast -> ChatOfferMainPage().Content(
            shareCode = state.referralCode,
            shareMessage = shareMessage,
            couponCode = couponCode,
            isLoading = state.isLoading,
            loadError = state.error.takeIf { state.referralCode.isBlank() },
            isClaiming = state.isClaiming,
            isClaimed = state.claimed,
            content = state.content,
            showCopiedIcon = showCopiedIcon,
            onBackClick = onBackClick,
            onProgressClick = { page = ChatOfferPage.Progress },
            onCopyCode = {
                copyToClipboard(context, state.referralCode)
                showCopiedIcon = true
            },
            onShare = share,
            onRetryLoad = onRetry,
            onCancelCoupon = { couponCode = null },
            onClaim = {
                val code = couponCode
                if (code == null) {
                    // Without a code, only success moves on. A failure leaves the page and
                    // codeError untouched, so no dialog opens.
                    onClaimBonusWithoutCode { success -> if (success) page = ChatOfferPage.Claimed }
                } else {
                    // On failure here couponCode is kept, unlike the dialog path, and the message
                    // opens the dialog with its error.
                    onRedeemCode(code) { success, message ->
                        if (success) page = ChatOfferPage.Claimed else codeError = message
                    }
                }
            }
        )
        // Back returns to Main instead of calling the caller's onBackClick, so the top-bar back
        // stays inside the flow.
        ChatOfferPage.Claimed -> ClaimedOfferPage().Content(
            couponCode = couponCode,
            successContent = state.successContent,
            onBackClick = { page = ChatOfferPage.Main },
            onShare = share
        )
        // Both the empty-state button and taps on other people's rows reuse the share action.
        ChatOfferPage.Progress -> CouponProgressPage().Content(
            shareCode = state.referralCode,
            points = state.points,
            onBackClick = { page = ChatOfferPage.Main },
            onLockedLevelClick = share
        )
    }

    // The claim button opens the code dialog when the user has a friend's code to apply.
    if (page == ChatOfferPage.Main && !state.claimed && couponCode == null && !state.isLoading) {
        // Overlays the page at the bottom, 96 dp up, instead of sitting in the scrolling column.
        // It shows only on Main, so it is absent on the GiftBlast page that renders the same
        // content.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            TextButton(onClick = { showCodeDialog = true }, modifier = Modifier.padding(bottom = 96.dp)) {
                Text(
                    "Have a referral code?",
                    color = localCustomThemeColors.current.textColor,
                    fontFamily = OfferBold
                )
            }
        }
    }

    // Shown when the user asked for it or when a redemption returned an error, whichever set its
    // flag.
    if (showCodeDialog || codeError != null) {
        AlertDialog(
            onDismissRequest = { showCodeDialog = false; codeError = null },
            confirmButton = {
                TextButton(onClick = {
                    val code = codeInput.trim().uppercase()
                    codeError = null
                    showCodeDialog = false
                    if (code.isNotBlank()) {
                        // Normalized input, for example " ab12 " becomes "AB12". A blank entry
                        // only closes the dialog. Setting couponCode before the call makes the
                        // main page show "Code AB12 applied" while the request runs.
                        couponCode = code
                        onRedeemCode(code) { success, message ->
                            if (success) page = ChatOfferPage.Claimed else {
                                // A refused code is cleared again, so the "Have a referral code?"
                                // button returns. codeError reopens the dialog with the message,
                                // and codeInput still holds the rejected text.
                                couponCode = null
                                codeError = message
                            }
                        }
                    }
                }) { Text("Apply") }
            },
            dismissButton = {
                TextButton(onClick = { showCodeDialog = false; codeError = null }) { Text("Cancel") }
            },
            text = {
                Column {
                    // offerIcon and referralCodePlaceholder are passed straight in as the field's
                    // leading icon and placeholder slots.
                    OutlinedTextField(
                        value = codeInput,
                        onValueChange = { codeInput = it },
                        singleLine = true,
                        leadingIcon = offerIcon,
                        placeholder = referralCodePlaceholder
                    )
                    // Takes the place of the bare dialog: the same field stays editable, with the
                    // server's message below it.
                    codeError?.let { Text(it, color = Color(0xFFE75252), modifier = Modifier.padding(top = 8.dp)) }
                }
            }
        )
    }
}

/**
 * The label is the clip's description, not the pasted text; only text lands on the clipboard.
 */
private fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("referral_code", text))
}

/**
 * The top row stays fixed and only the body scrolls. Padding comes after verticalScroll, so the
 * side margins scroll together with the content.
 */
@Composable
private fun OfferScaffold(title: String?, onBackClick: (() -> Unit)?, content: @Composable () -> Unit) {
    val colors = localCustomThemeColors.current
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .statusBarsPadding()
    ) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null handler hides the back arrow; the title still draws, as an empty string when
            // it is null.
            if (onBackClick != null) {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.textColor)
                }
            }
            Text(title.orEmpty(), color = colors.textColor, fontFamily = OfferBold, fontSize = 18.sp)
        }
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) { content() }
    }
}

/**
 * The branches are checked in order: loading wins over an error, and the error wins over the
 * content. Every content field falls back to an empty string or a default label when content or
 * the field is null.
 */
@Composable
fun ChatOfferMainPageContent(
    shareCode: String,
    shareMessage: String,
    couponCode: String?,
    isLoading: Boolean,
    loadError: String?,
    isClaiming: Boolean,
    isClaimed: Boolean,
    content: ReferralPageContent?,
    showCopiedIcon: Boolean,
    onBackClick: (() -> Unit)?,
    onProgressClick: () -> Unit,
    onCopyCode: () -> Unit,
    onShare: () -> Unit,
    onRetryLoad: () -> Unit,
    onCancelCoupon: () -> Unit,
    onClaim: () -> Unit
) {
    val colors = localCustomThemeColors.current
    OfferScaffold(content?.page_heading ?: "Chat Offer", onBackClick) {
        when {
            isLoading -> CircularProgressIndicator(color = colors.buttonBackgroundColor, modifier = Modifier.padding(48.dp))
            loadError != null -> {
                Text(loadError, color = colors.textColor, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 48.dp))
                Button(onClick = onRetryLoad, modifier = Modifier.padding(top = 12.dp)) { Text("Try Again") }
            }
            else -> {
                Text(content?.title.orEmpty(), color = colors.textColor, fontFamily = OfferBold, fontSize = 22.sp, textAlign = TextAlign.Center)
                Text(content?.subtitle.orEmpty(), color = colors.textColorLight, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 6.dp))
                Spacer(Modifier.height(20.dp))
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(colors.cardBackgroundColor, RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(content?.coupon_title ?: "Your referral code", color = colors.textColorLight, fontFamily = OfferRegular)
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 8.dp)) {
                        Text(shareCode, color = colors.textColor, fontFamily = OfferBold, fontSize = 24.sp)
                        TextButton(onClick = onCopyCode) { Text(if (showCopiedIcon) "Copied" else "Copy") }
                    }
                    Text(content?.coupon_subtitle.orEmpty(), color = colors.textColorLight, fontSize = 13.sp, textAlign = TextAlign.Center)
                    Text(content?.coupon_description.orEmpty(), color = colors.textColorLight, fontSize = 12.sp, textAlign = TextAlign.Center)
                    Row(Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Button(onClick = onShare) { Text("Share") }
                        Button(onClick = onProgressClick) { Text("My progress") }
                    }
                }
                // The applied-code chip with its Remove button. Remove clears couponCode, so the
                // next claim takes the no-code path.
                if (couponCode != null) {
                    Row(
                        Modifier.padding(top = 16.dp).border(1.dp, colors.borderColor, RoundedCornerShape(12.dp)).padding(horizontal = 12.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("Code $couponCode applied", color = colors.textColor, fontFamily = OfferBold)
                        TextButton(onClick = onCancelCoupon) { Text("Remove") }
                    }
                }
                Spacer(Modifier.height(20.dp))
                // Disabled while a claim runs or after one succeeded, so a second tap cannot send
                // a duplicate claim.
                Button(
                    onClick = onClaim,
                    enabled = !isClaiming && !isClaimed,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFC83D))
                ) {
                    if (isClaiming) {
                        CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(18.dp))
                    } else {
                        // The elvis binds inside the else branch: a claimed offer always reads
                        // "Bonus claimed", and otherwise the server's button text is used with
                        // "Claim bonus" as fallback.
                        Text(
                            if (isClaimed) "Bonus claimed" else content?.button_text ?: "Claim bonus",
                            color = Color(0xFF241018),
                            fontFamily = OfferBold
                        )
                    }
                }
                Text(content?.footer_text.orEmpty(), color = colors.textColorLight, fontSize = 12.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(vertical = 12.dp))
                // The share message is what the share sheet sends along with the code.
                Text(shareMessage, color = colors.textColorLight, fontSize = 11.sp, textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * The result page after a claim. It shows the applied code only on the redemption path, because a
 * no-code claim leaves couponCode null.
 */
@Composable
fun ClaimedOfferPageContent(
    couponCode: String?,
    successContent: ReferralSuccessContent?,
    onBackClick: (() -> Unit)?,
    onShare: () -> Unit
) {
    val colors = localCustomThemeColors.current
    // The server's success texts are used where present; heading and title fall back to fixed
    // strings, and the other fields to empty text.
    OfferScaffold(successContent?.heading ?: "Bonus claimed", onBackClick) {
        Spacer(Modifier.height(32.dp))
        Text(successContent?.level_name.orEmpty(), color = colors.textColorLight, fontFamily = OfferBold)
        Text(successContent?.title ?: "Your chat bonus is added", color = colors.textColor, fontFamily = OfferBold, fontSize = 22.sp, textAlign = TextAlign.Center)
        Text(successContent?.subtitle.orEmpty(), color = colors.textColorLight, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp))
        if (couponCode != null) {
            Text("Code used: $couponCode", color = colors.textColor, modifier = Modifier.padding(top = 12.dp))
        }
        Text(successContent?.share_text.orEmpty(), color = colors.textColorLight, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 16.dp))
        Button(onClick = onShare, modifier = Modifier.fillMaxWidth().padding(top = 20.dp)) {
            Text(successContent?.button_text ?: "Share with friends")
        }
    }
}

/**
 * Lists the reward entries in the order received. With an empty list it shows an invite to share
 * instead.
 */
@Composable
fun CouponProgressPageContent(
    shareCode: String,
    points: List<ReferralPointItem>,
    onBackClick: () -> Unit,
    onLockedLevelClick: () -> Unit
) {
    val colors = localCustomThemeColors.current
    OfferScaffold("Referral progress", onBackClick) {
        Text("Code $shareCode", color = colors.textColor, fontFamily = OfferBold, modifier = Modifier.padding(vertical = 12.dp))
        if (points.isEmpty()) {
            Text("No referral rewards yet. Share your code to earn chat credits.", color = colors.textColorLight, textAlign = TextAlign.Center)
            Button(onClick = onLockedLevelClick, modifier = Modifier.padding(top = 12.dp)) { Text("Share") }
        }
        // Rows with self set are not clickable; every other row starts the share sheet.
        points.forEach { point ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
                    .background(colors.cardBackgroundColor, RoundedCornerShape(12.dp))
                    .clickable(enabled = !point.self, onClick = onLockedLevelClick)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing name yields an empty string, so the user's own row can read just "
                // (you)".
                Text(
                    (point.name ?: "") + if (point.self) " (you)" else "",
                    color = colors.textColor,
                    modifier = Modifier.weight(1f)
                )
                Text("${point.currency} ${point.amount}", color = colors.textColor, fontFamily = OfferBold)
            }
        }
    }
}
