/*
 * Draws the Talk screen: a header with the wallet chip, a row of profile chips, and the persona
 * list loaded by TalkPersonaListViewModel. Up to three bottom sheets are layered on top, each
 * driven by remembered state: the partner picker, the low-balance notice and the persona details.
 * A Talk Now tap records the chosen persona and hands the screen's state holders to
 * confirmTalkProfile in a coroutine. The session provider reads the current profile, partner and
 * persona through lambdas, so it is built once yet never sees stale values. handleTalkLaunchResult
 * turns the way a talk ended into a toast.
 */
package com.sellara.valmevo.talk

import android.content.Context
import android.content.Intent
import android.widget.Toast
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.TalkPersonaItemContent
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.TalkPersonaListViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.confirmTalkProfile
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.NetworkResult
import com.valmevo.talk.TalkConfig
import com.valmevo.talk.TalkResult
import com.valmevo.talk.rememberTalkLauncher
import kotlinx.coroutines.launch

/**
 * Built once at file level and shared by every text in this file that uses the bold face.
 */
private val JosefBold = FontFamily(Font(R.font.josefbold))

/**
 * Talk tab host: pick the profile to talk about, then a persona. Talk Now checks the wallet
 * eligibility for that persona; an eligible single-profile persona starts the call at once, capped
 * at the estimated seconds, a dual-profile persona first asks for the partner, and an ineligible
 * one shows the recharge sheet.
 */
@Composable
fun TalkAstrologerSelectionScreen(
    profiles: List<NewProfileListModel>,
    selectedProfile: NewProfileListModel?,
    partnerProfile: NewProfileListModel?,
    onBackClick: () -> Unit,
    onProfileSelected: (NewProfileListModel) -> Unit,
    onPartnerProfileSelected: (NewProfileListModel) -> Unit,
    onAddProfileClick: () -> Unit,
    walletBalance: String?,
    onTalkResult: (TalkResult) -> Unit,
    walletFetchSuccess: Boolean,
) {
    val colors = localCustomThemeColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the persona
    // list survives recomposition and configuration changes.
    val personaViewModel: TalkPersonaListViewModel = viewModel()
    val personas by personaViewModel.personas.collectAsState()
    // The location check runs once for as long as the screen stays composed, and its result is
    // passed to every persona row.
    val isIndia = remember { LocationHelper().isUserInIndia() }

    // rememberUpdatedState lets the provider lambdas, which are created only once below, read the
    // latest profile and partner instead of the values from the first composition.
    val currentSelected by rememberUpdatedState(selectedProfile)
    val currentPartner by rememberUpdatedState(partnerProfile)
    // Set just before each eligibility check so personaIdProvider returns the tapped persona. It
    // also supplies the persona's name in the low-balance text.
    val chosenPersona = remember { mutableStateOf<TalkPersona?>(null) }
    // Remembered without keys, so one provider lives for the whole screen. Its inputs come only
    // through the three provider lambdas.
    val provider = remember {
        ValmeVoTalkSessionProvider(
            api = personaViewModel.api,
            selectedProfileProvider = { currentSelected },
            partnerProfileProvider = { currentPartner },
            personaIdProvider = { chosenPersona.value?.id },
        )
    }
    val talkLauncher = rememberTalkLauncher(onTalkResult)

    // While this is true, further Talk Now taps are ignored and a spinner covers the list.
    val isCheckingEligibility = remember { mutableStateOf(false) }
    val showPartnerSheet = remember { mutableStateOf(false) }
    // An eligible dual-profile persona's call, capped at its estimated seconds, held until the
    // partner is chosen.
    val pendingPartnerConfig = remember { mutableStateOf<TalkConfig?>(null) }
    // Non-null while the low-balance sheet is shown. Dismissing the sheet or tapping recharge sets
    // it back to null.
    val eligibilityData = remember { mutableStateOf<TalkEligibilityData?>(null) }
    // Non-null while the persona details sheet is shown. The list rows receive it, and the sheet's
    // dismiss clears it.
    val infoPersona = remember { mutableStateOf<TalkPersona?>(null) }
    // confirmTalkProfile closes the screen's profile sheet (the partner pick) once eligibility is known
    val hideProfileSheet = { showPartnerSheet.value = false }
    // Reads selectedProfile from the current composition, because the lambda is rebuilt on each
    // one. With no profile it only shows a toast, and while a check is running a second tap is
    // dropped. Otherwise the persona is stored first, then confirmTalkProfile runs in the screen's
    // scope with every state holder it may update.
    val onTalkNow: (TalkPersona) -> Unit = { persona ->
        if (selectedProfile == null) {
            Toast.makeText(context, "Please add a profile first", Toast.LENGTH_SHORT).show()
        } else if (!isCheckingEligibility.value) {
            chosenPersona.value = persona
            scope.launch {
                confirmTalkProfile(
                    personaViewModel, persona, hideProfileSheet, provider, talkLauncher, context,
                    isCheckingEligibility, pendingPartnerConfig, showPartnerSheet, eligibilityData
                )
            }
        }
    }

    // Keyed on Unit, so personas are fetched once when the screen enters composition, not on every
    // recomposition. After that, only the retry button in the error view fetches again.
    LaunchedEffect(Unit) { personaViewModel.fetchPersonas() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = colors.textColor)
            }
            // weight(1f) takes the remaining width and pushes the wallet chip to the end of the
            // row.
            Text(
                text = "Talk to Astrologer",
                color = colors.textColor,
                fontSize = 18.sp,
                fontFamily = JosefBold,
                modifier = Modifier.weight(1f)
            )
            // The wallet chip shows the balance once it has been fetched.
            if (walletFetchSuccess && walletBalance != null) {
                // Tapping the chip opens the wallet screen. Because border and clickable come
                // before padding, the whole pill, padding included, responds to taps.
                Text(
                    text = walletBalance,
                    color = colors.textColor,
                    fontSize = 14.sp,
                    fontFamily = JosefBold,
                    modifier = Modifier
                        .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
                        .clickable { context.startActivity(Intent(context, WalletV2::class.java)) }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
        }

        Text(
            text = "Talk about",
            color = colors.textColorLight,
            fontSize = 14.sp,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // Tapping a chip only reports that profile to the caller. The chip shows as selected once
        // the caller passes the profile back as selectedProfile.
        ProfileChipRow(profiles, selectedProfile, onProfileSelected, onAddProfileClick)

        // The Box lets the eligibility spinner below sit on top of whichever list state is
        // showing.
        Box(modifier = Modifier.fillMaxSize()) {
            when (val result = personas) {
                is NetworkResult.Loading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.buttonBackgroundColor
                )
                is NetworkResult.Error -> Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Falls back to a generic text when the error carries no message.
                    Text(result.message ?: "Something went wrong", color = colors.textColor)
                    Spacer(Modifier.height(12.dp))
                    // Retry asks the view model to fetch again, and the when follows whatever
                    // state personas takes next.
                    Button(
                        onClick = { personaViewModel.fetchPersonas() },
                        colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackgroundColor),
                        content = ComposableSingletons.tryAgainButtonLabel
                    )
                }
                is NetworkResult.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Null data shows an empty list instead of failing.
                    val list = result.data.orEmpty()
                    val personaItem = TalkPersonaItemContent(list, isIndia, colors, onTalkNow, infoPersona)
                    // Items are keyed by persona id, so each row's state follows its persona when
                    // the list changes; the ids must be unique or LazyColumn throws. Every index
                    // is drawn by the single personaItem built for this list.
                    items(list.size, key = { list[it].id }) { index -> personaItem.invoke(this, index) }
                }
            }
            if (isCheckingEligibility.value) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.buttonBackgroundColor
                )
            }
        }
    }

    // Dual-profile personas: the partner is picked here, then the call starts.
    if (showPartnerSheet.value) {
        // Dismissing only hides the sheet; the held call stays in pendingPartnerConfig.
        ModalBottomSheet(
            onDismissRequest = { showPartnerSheet.value = false },
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            Column(Modifier.padding(16.dp)) {
                Text("Choose your partner", color = colors.textColor, fontSize = 18.sp, fontFamily = JosefBold)
                Spacer(Modifier.height(8.dp))
                // The selected profile is filtered out so a profile cannot be its own partner.
                // With no selected profile, every profile is offered.
                ProfileChipRow(
                    profiles.filter { it.id != selectedProfile?.id },
                    partnerProfile,
                    onPartnerProfileSelected,
                    onAddProfileClick
                )
                Spacer(Modifier.height(12.dp))
                // Enabled only once a partner is chosen. A tap with no held call does nothing and
                // keeps the sheet open; otherwise the sheet closes and the held call starts, and
                // the provider reads the partner at that moment.
                Button(
                    onClick = {
                        val config = pendingPartnerConfig.value ?: return@Button
                        showPartnerSheet.value = false
                        talkLauncher.launch(config)
                    },
                    enabled = partnerProfile != null,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.buttonBackgroundColor)
                ) {
                    Text("Talk Now", color = Color.White, fontFamily = JosefBold)
                }
            }
        }
    }

    // Not eligible: the wallet cannot pay for a call with this persona.
    val data = eligibilityData.value
    // Shown whenever eligibility data is present. The value is read into a local so the smart cast
    // holds inside the sheet.
    if (data != null) {
        ModalBottomSheet(
            onDismissRequest = { eligibilityData.value = null },
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            Column(Modifier.padding(16.dp)) {
                Text("Low wallet balance", color = colors.textColor, fontSize = 18.sp, fontFamily = JosefBold)
                Spacer(Modifier.height(8.dp))
                // A reason sent with the data takes priority. Otherwise the text names the chosen
                // persona, or leaves the name blank if none is recorded.
                Text(
                    text = data.reason ?: "Recharge your wallet to talk to ${chosenPersona.value?.title.orEmpty()}.",
                    color = colors.textColorLight
                )
                // With currency INR, balance 40 and price 20, the line reads "Balance: INR 40 ·
                // INR 20/min".
                Text(
                    text = "Balance: ${data.currency} ${data.walletBalance} · ${data.currency} ${data.pricePerMinute}/min",
                    color = colors.textColor,
                    modifier = Modifier.padding(top = 8.dp)
                )
                Spacer(Modifier.height(12.dp))
                // Clearing the data first closes the sheet, so it is gone when the user comes back
                // from the wallet screen.
                Button(
                    onClick = {
                        eligibilityData.value = null
                        context.startActivity(Intent(context, WalletV2::class.java))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFC83D)),
                    content = ComposableSingletons.rechargeNowButtonLabel
                )
            }
        }
    }

    // The details sheet lists each service's title with its description. A null services list
    // shows no services.
    infoPersona.value?.let { persona ->
        ModalBottomSheet(
            onDismissRequest = { infoPersona.value = null },
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            Column(Modifier.padding(16.dp)) {
                Text(persona.title, color = colors.textColor, fontSize = 18.sp, fontFamily = JosefBold)
                Text(persona.desc, color = colors.textColorLight, modifier = Modifier.padding(top = 8.dp))
                persona.services.orEmpty().forEach { service ->
                    Text(service.title, color = colors.textColor, fontFamily = JosefBold, modifier = Modifier.padding(top = 8.dp))
                    Text(service.description, color = colors.textColorLight)
                }
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Shows one chip per profile followed by an add chip. Selection is matched by id, so a different
 * object with the same id still shows as selected, and no chip is highlighted when selected is
 * null.
 */
@Composable
private fun ProfileChipRow(
    profiles: List<NewProfileListModel>,
    selected: NewProfileListModel?,
    onSelected: (NewProfileListModel) -> Unit,
    onAddProfileClick: () -> Unit,
) {
    val colors = localCustomThemeColors.current
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp)
    ) {
        // Profiles are keyed by id, so duplicate ids would make LazyRow throw.
        items(profiles, key = { it.id }) { profile ->
            val isSelected = profile.id == selected?.id
            Text(
                text = profile.name,
                color = if (isSelected) Color.White else colors.textColor,
                fontFamily = JosefBold,
                modifier = Modifier
                    .background(
                        if (isSelected) colors.buttonBackgroundColor else colors.cardBackgroundColor,
                        RoundedCornerShape(16.dp)
                    )
                    .clickable { onSelected(profile) }
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            )
        }
        // The add chip always comes last and appears even when the profile list is empty.
        item {
            Text(
                text = "+ Add",
                color = colors.textColor,
                fontFamily = JosefBold,
                modifier = Modifier
                    .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
                    .clickable { onAddProfileClick() }
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            )
        }
    }
}

/**
 * Tells the user how a finished or failed talk ended; a completed call needs no message.
 */
fun handleTalkLaunchResult(context: Context, result: TalkResult) {
    // Completed and Cancelled both map to null, so no toast is shown for either. Each other listed
    // outcome gets its own text, and the else branch covers any other result type.
    val message = when (result) {
        is TalkResult.Completed, is TalkResult.Cancelled -> null
        is TalkResult.QuotaReached -> "Your wallet balance has run out. Recharge to keep talking."
        is TalkResult.BirthDataMissing -> "Please complete the birth details of this profile."
        is TalkResult.Unauthorized -> "Please log in again to talk to an astrologer."
        is TalkResult.Failed -> "The call could not continue: ${result.message}"
        else -> "Something went wrong, Please Try again later"
    }
    if (message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
