package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.festival.halloween.components.HalloweenCostumeItems
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.utils.CommonFuctions
import kotlin.random.Random

private val CostumeInk = Color(0xFF242F2C)
private val CostumeCream = Color(0xFFFFF1DC)

private val CostumeRegular = FontFamily(Font(R.font.josefregular))

private val ZodiacNames = listOf(
    "aries", "taurus", "gemini", "cancer", "leo", "virgo",
    "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces"
)

@Composable
private fun CostumeMachine(
    profile: NewProfileListModel, backgroundUrl: String, onRedeemGift: () -> Unit,
    onResultChanged: (Boolean) -> Unit, modifier: Modifier
) {
    val pools = remember(profile.gender) { HalloweenCostumeItems.forGender(profile.gender) }
    val signKey = remember(profile.birthDate, profile.birthMonth) {
        CommonFuctions.getSign(profile.birthDate, profile.birthMonth, false)?.lowercase()
    }
    // A null or unknown sign gives -1, which sends the profile prompt below.
    val zodiacIndex = ZodiacNames.indexOf(signKey)
    // Without costume pools or a known sign, only ask for a profile
    if (pools == null || zodiacIndex < 0) {
        Box(
            modifier = modifier.fillMaxWidth().padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.select_profile), color = CostumeInk,
                fontFamily = CostumeRegular, textAlign = TextAlign.Center,
                modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(CostumeCream).padding(20.dp)
            )
        }
        return
    }

    val slotPools = listOf(pools.tops, pools.bottoms, HalloweenCostumeItems.accessories)
    // Each entry indexes the matching slotPools list, and -1 means that slot has not landed yet.
    // It is saveable, so the outcome survives recreation.
    var results by rememberSaveable { mutableStateOf(intArrayOf(-1, -1, -1)) }
    var spinning by remember { mutableStateOf(false) }
    var slamming by remember { mutableStateOf(false) }
    val finished = results.all { it >= 0 }

    LaunchedEffect(finished) { onResultChanged(finished) }
    // Reports false when the machine leaves composition, so the host never keeps a stale finished
    // state.
    DisposableEffect(Unit) { onDispose { onResultChanged(false) } }

    // Starts at 1 when already finished, so a restored result shows the flash at rest.
    val flashImpact = remember { Animatable(if (finished) 1f else 0f) }
    // Saved so the idle preview does not reshuffle on recreation. Random.nextInt throws if any
    // pool is empty.
    val neutralIndices = rememberSaveable {
        intArrayOf(
            HalloweenCostumeItems.previewZodiacIndex(zodiacIndex),
            *slotPools.map { Random.nextInt(it.size) }.toIntArray()
        )
    }
    // Four flags, one per slot including the zodiac, all preset to finished.
    val revealed = remember { mutableStateListOf(*Array(4) { finished }) }
    // Slot 0 shows the zodiac and slots 1 to 3 map to results[0..2], hence the slot - 1 offset.
    // Starting values come from the saved results, so a restored finished machine opens on its
    // outcome instead of re-spinning.
    val spinners = remember {
        List(4) { slot ->
            val initial = if (finished) {
                if (slot == 0) zodiacIndex else results[slot - 1]
            } else neutralIndices[slot]
            Animatable(initial.toFloat())
        }
    }

    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val sign = ZodiacNames[zodiacIndex]
    // The sign always comes from ZodiacNames, so only "pisces" reaches else.
    val signName = stringResource(
        when (sign) {
            "aries" -> R.string.aries; "taurus" -> R.string.taurus
            "gemini" -> R.string.gemini; "cancer" -> R.string.cancer
            "leo" -> R.string.leo; "virgo" -> R.string.virgo
            "libra" -> R.string.libra; "scorpio" -> R.string.scorpio
            "sagittarius" -> R.string.sagittarius; "capricorn" -> R.string.capricon
            "aquarius" -> R.string.aquarius; else -> R.string.pisces
        }
    )
    val haptic = LocalHapticFeedback.current
    val context = LocalContext.current
    var holdingActPose by remember { mutableStateOf(false) }
    val slotLabels = listOf(
        R.string.costume_zodiac, R.string.costume_top,
        R.string.costume_bottom, R.string.costume_accessory
    )
    val statusTitle = stringResource(
        when {
            // Spinning is checked first, so a respin shows the reading title even while old
            // results are complete.
            spinning -> R.string.costume_reading_stars
            finished -> R.string.costume_ready
            else -> R.string.costume_title
        }
    )

    BoxWithConstraints(modifier = modifier.fillMaxSize().clipToBounds()) {
        costumeMachineContent(
            flashImpact, finished, statusTitle, spinners, slotPools, revealed, slotLabels,
            spinning, haptic, scope, zodiacIndex, results, slamming, signName, sign,
            context, backgroundUrl, onRedeemGift, holdingActPose, this
        )
    }
}
