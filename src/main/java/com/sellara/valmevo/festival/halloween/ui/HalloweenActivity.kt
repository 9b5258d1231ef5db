/*
 * Shows the Halloween menu and routes its card taps. The activity reads a sale flag, a background,
 * a gift key and tape texts from its launching intent, and refreshes premium status from the
 * network on each resume. It then hands plain values and callbacks to HalloweenScreen.
 * HalloweenScreen drives everything from one Animatable progress value: revealProgress slices that
 * value into per-element windows for the background, teeth, title and cards, and closing runs the
 * same value back to zero before calling onBack. Card taps send an action string up to the
 * activity, which only shows a toast while the sale is not live.
 */
package com.sellara.valmevo.festival.halloween.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.handleClick
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.Tape
import kotlinx.coroutines.delay
import kotlin.math.hypot

class HalloweenActivity : BaseActivity() {
  /**
   * Null until a premium check succeeds. Only an explicit false marks a free user, so the
   * full-access card stays hidden while the status is unknown or the check fails.
   */
  private var premiumStatus by mutableStateOf<Boolean?>(null)

  /**
   * Kept so that each resume cancels a request still in flight before starting another, leaving at
   * most one check running.
   */
  private var premiumCheck: Job? = null

  override fun onResume() {
    super.onResume()
    premiumCheck?.cancel()
    // Runs in lifecycleScope, so the request is cancelled when the activity is destroyed. Writing
    // premiumStatus is snapshot state and recomposes the screen.
    premiumCheck = lifecycleScope.launch {
      try {
        val retroPayResponse = RetroApiClient.baseUrlLambda.isPremium()
        // The state changes only when the success flag and status 200 agree. Any other response
        // leaves the previous value in place.
        if (retroPayResponse.success && retroPayResponse.status == 200) {
          premiumStatus = retroPayResponse.response.has_active_premium_plan
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both bars use the dark style with a transparent colour, so content draws behind them. The
    // screen's safeDrawingPadding keeps its controls clear of the bars.
    enableEdgeToEdge(SystemBarStyle.dark(android.graphics.Color.TRANSPARENT), SystemBarStyle.dark(android.graphics.Color.TRANSPARENT))
    val isSaleLive = intent.getBooleanExtra(EXTRA_IS_SALE_LIVE, false)
    // A missing, blank or literal "null" extra (in any case) becomes Kotlin null. For example, "
    // NULL " trims to "NULL" and is dropped.
    val costumeBg = intent.getStringExtra(EXTRA_COSTUME_BG)
      ?.trim()
      ?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
    val giftKey = intent.getStringExtra(EXTRA_GIFT_KEY)
      ?.trim()
      ?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
    // Entries are trimmed and blank ones dropped. A missing extra gives an empty list, which hides
    // the tapes on screen.
    val tapeTexts = intent.getStringArrayListExtra(EXTRA_TAPE_TEXTS)
      ?.mapNotNull { it.trim().takeIf { t -> t.isNotBlank() } }
      .orEmpty()
    setContent {
      MaterialTheme {
        // A null status counts as not free, so the full-access card appears only after a
        // successful check.
        val isFreeUser = premiumStatus == false
        // Remembered with the activity as key, so recomposition keeps passing the same callback
        // instance.
        val onBackClick = remember(this) { this::finish }
        // The keys cover every captured value. Since they are fixed for the activity's life, the
        // lambda is built once.
        val onActionBarClick = remember(isSaleLive, this, costumeBg, giftKey) {
          { action: String ->
            if (!isSaleLive) {
              // While the sale is not live, every action ends here and nothing is opened.
              Toast.makeText(
                this,
                R.string.halloween_sale_not_live,
                Toast.LENGTH_SHORT,
              ).show()
            } else if (action == "HALLOWEEN_COSTUME") {
              // The costume screen opens directly only when a profile exists. Otherwise this
              // action goes through handleClick like the others.
              if (ProfileUtils.isProfileAvailable(this)) {
                // Background and gift key are sent on under the same extra keys and may be null.
                startActivity(
                  Intent(this, HalloweenCostumeActivity::class.java)
                    .putExtra(EXTRA_COSTUME_BG, costumeBg)
                    .putExtra(EXTRA_GIFT_KEY, giftKey),
                )
              } else {
                handleClick(this, "INTERNAL", action)
              }
            } else {
              handleClick(this, "INTERNAL", action)
            }
          }
        }
        HalloweenScreen(
          tapeTexts = tapeTexts,
          showFullAccess = isFreeUser,
          onBack = onBackClick,
          onAction = onActionBarClick
        )
      }
    }
  }

  companion object {
    /**
     * Intent extra keys read in onCreate. EXTRA_COSTUME_BG and EXTRA_GIFT_KEY are also reused when
     * launching HalloweenCostumeActivity.
     */
    const val EXTRA_TAPE_TEXTS: String = "tape_texts"

    const val EXTRA_IS_SALE_LIVE: String = "is_sale_live"

    const val EXTRA_COSTUME_BG: String = "extra_bg"

    const val EXTRA_GIFT_KEY: String = "gift_key"
  }
}


/**
 * Each card's artwork file name is appended to this base to form its image URL.
 */
private const val ARTWORK_BASE = "https://artwork.example/festival/"
private val HalloweenText = Color(0xFFF5F0DF)
private val HalloweenBold = FontFamily(Font(R.font.josefbold))
/**
 * One green is shared by the sale title text and the lines drawn beside it.
 */
private val HalloweenSaleGreen = Color(0xFF9FC362)
private val HalloweenSaleFont = FontFamily(Font(R.font.zillaslab_bold))

/** Full-screen Halloween menu: an opening animation parts the teeth artwork,
 *  raises the sale title and reveals the menu cards in a staggered sequence.
 *
 *  Dismissal is animated too: the X / system back rewind the opening, and only
 *  then is the screen actually left. */
@Composable
fun HalloweenScreen(
    tapeTexts: List<String>,
    showFullAccess: Boolean,
    onBack: () -> Unit,
    onAction: (String) -> Unit,
) {
    // Flipped (saved) once the opening reveal completes, so a restored screen
    // does not replay it.
    var introFinished by rememberSaveable { mutableStateOf(false) }

    // Also saved, so a screen restored during dismissal resumes the rewind instead of staying
    // open.
    var closing by rememberSaveable { mutableStateOf(false) }

    // 0 = fully closed → 1 = fully open (reveal done).
    val opening = remember { Animatable(if (introFinished) 1f else 0f) }

    // X / system back → don't leave instantly: rewind the opening, THEN leave.
    BackHandler { closing = true }

    // Keyed on closing, so setting it to true cancels a running opening and rewinds from the
    // current value. The rewind always takes 1100 ms, even when starting from a partly open state.
    LaunchedEffect(closing) {
        if (closing) {
            opening.animateTo(0f, tween(durationMillis = 1100, easing = LinearEasing))
            // Reached only after the rewind completes. If the effect is cancelled first, onBack is
            // skipped.
            onBack()
        } else if (!introFinished) {
            // Half-second pause on a fresh open before the 2400 ms reveal starts.
            delay(500)
            opening.animateTo(1f, tween(2400, easing = LinearEasing))
            // Set only when the animation completes. A close that interrupts it leaves the flag
            // false, so the tapes never appear.
            introFinished = true
        }
    }
    // Reading the animated value here recomposes the screen on every frame of the animation.
    val t = opening.value

    // Each element maps t through its own window. For example, at t = 0.39 the teeth input is
    // (0.39 − 0.08) / 0.62 = 0.5 before easing, while the copy input is (0.39 − 0.32) / 0.38 ≈
    // 0.18.
    val teethReveal = revealProgress(t, 0.08f, 0.7f)
    val copyReveal = revealProgress(t, 0.32f, 0.7f)

    BoxWithConstraints(modifier = Modifier.fillMaxSize().clipToBounds()) {
        // The background expands while t goes from 0.08 to 0.62, finishing before the teeth, which
        // finish at 0.7.
        HalloweenBackground(revealProgress(t, 0.08f, 0.62f))

        val density = LocalDensity.current

        // Teeth artwork: each image spans the full width at its natural aspect ratio.
        val upperTeeth = painterResource(R.drawable.upper_teeth)
        val bottomTeeth = painterResource(R.drawable.bottom_teeth)
        // Height follows the painter's intrinsic aspect ratio. For example, a 1000×400 image on a
        // 360 dp wide screen is 144 dp tall.
        val upperHeight = maxWidth * (upperTeeth.intrinsicSize.height / upperTeeth.intrinsicSize.width)
        val bottomHeight = maxWidth * (bottomTeeth.intrinsicSize.height / bottomTeeth.intrinsicSize.width)
        // Part of each set that stays visible once the teeth have parted.
        val upperPeek = 0.2f * upperHeight
        val bottomPeek = bottomHeight * 0.34f
        // Closed positions: the teeth meet around the screen's middle.
        val upperStart = (maxHeight * 0.42f - upperHeight).coerceAtMost(0.dp)
        // The bottom set mirrors this: its top edge sits 34% of the height above the bottom, and
        // it is never lifted above its aligned position. For example, 800 dp height and 400 dp
        // teeth give 400 − 272 = 128 dp down.
        val bottomStart = (bottomHeight - maxHeight * 0.34f).coerceAtLeast(0.dp)
        // Both sets interpolate from the closed offset to the open one. At teethReveal 1, the
        // upper set keeps only its lowest 20% on screen and the bottom set its top 34%.
        val upperY = upperStart + ((-upperHeight + upperPeek) - upperStart) * teethReveal
        val bottomY = bottomStart + ((bottomHeight - bottomPeek) - bottomStart) * teethReveal

        Column(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, end = 24.dp, bottom = bottomPeek + 16.dp, top = 266.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top) {
                // Card windows start at 0.62, 0.67, 0.72 and 0.77 and each lasts 0.23, so the
                // cards arrive one after another and the last ends exactly at t = 1.
                HalloweenCard(
                    label = stringResource(R.string.halloween_costume), artwork = "costume_halloween.png",
                    modifier = Modifier.weight(1f),
                    reveal = revealProgress(t, 0.62f, 0.85f),
                ) { if (!closing) onAction("HALLOWEEN_COSTUME") }
                HalloweenCard(
                    label = stringResource(R.string.halloween_wallet), artwork = "wallet_halloween.png",
                    modifier = Modifier.weight(1f),
                    reveal = revealProgress(t, 0.67f, 0.9f),
                ) { if (!closing) onAction("WALLET") }
            }
            Spacer(Modifier.height(16.dp))
            // Without the full-access card, the reports card is centred alone at half width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (showFullAccess) Arrangement.spacedBy(20.dp) else Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                if (showFullAccess) {
                    HalloweenCard(
                        label = stringResource(R.string.halloween_full_access), artwork = "unlock_full_halloween.png",
                        modifier = Modifier.weight(1f),
                        reveal = revealProgress(t, 0.72f, 0.95f),
                    ) { if (!closing) onAction("SUBSCRIPTION") }
                }
                HalloweenCard(
                    label = stringResource(R.string.halloween_reports), artwork = "report_halloween.png",
                    modifier = if (showFullAccess) Modifier.weight(1f) else Modifier.fillMaxWidth(0.5f).padding(horizontal = 5.dp),
                    reveal = revealProgress(t, 0.77f, 1f),
                ) { if (!closing) onAction("ALL_REPORTS") }
            }
        }

        // Drawn after the menu column, so the teeth cover it. Movement happens in graphicsLayer
        // translation, not layout.
        Image(
            painter = upperTeeth,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(upperHeight)
                .graphicsLayer { translationY = with(density) { upperY.toPx() } },
            contentScale = ContentScale.FillWidth,
        )
        Image(
            painter = bottomTeeth,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(bottomHeight)
                .graphicsLayer { translationY = with(density) { bottomY.toPx() } },
            contentScale = ContentScale.FillWidth,
        )

        // Title starts just above mid-screen and rises to its final position.
        val heroStartY = maxHeight / 2 - 34.dp
        val heroEndY = 186.dp
        // On an 800 dp screen the title travels from 400 − 34 = 366 dp down to 186 dp as
        // copyReveal goes 0 → 1.
        val heroY = heroStartY + (heroEndY - heroStartY) * copyReveal
        // Updated from onTextLayout. Until the first layout arrives, drawBehind has nothing to
        // measure and draws no lines.
        var heroLines by remember { mutableStateOf<TextLayoutResult?>(null) }
        // A line runs from each edge to the last title line, drawn from the
        // finished layout.
        Text(
            text = stringResource(R.string.halloween_sale),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .graphicsLayer { translationY = with(density) { heroY.toPx() } }
                .padding(horizontal = 32.dp)
                .drawBehind {
                    val layout = heroLines ?: return@drawBehind
                    // The lines are placed at the vertical midpoint of the last title line.
                    val line = layout.lineCount - 1
                    val lineY = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
                    val pad = 8.dp.toPx()
                    // The lines stop 8 dp short of the text and are clamped to the drawing bounds.
                    // A side is drawn only if its line has positive length, so text reaching an
                    // edge gets no line on that side.
                    val leftEnd = (layout.getLineLeft(line) - pad).coerceAtLeast(0f)
                    val rightStart = (layout.getLineRight(line) + pad).coerceAtMost(size.width)
                    if (leftEnd > 0f) drawLine(HalloweenSaleGreen, Offset(0f, lineY), Offset(leftEnd, lineY), strokeWidth = 2.dp.toPx())
                    if (rightStart < size.width) drawLine(HalloweenSaleGreen, Offset(rightStart, lineY), Offset(size.width, lineY), strokeWidth = 2.dp.toPx())
                },
            color = HalloweenSaleGreen,
            fontSize = 32.sp,
            fontFamily = HalloweenSaleFont,
            letterSpacing = 1.sp,
            textAlign = TextAlign.Center,
            lineHeight = 34.sp,
            style = TextStyle(
                shadow = Shadow(color = Color(0xFF111D18), offset = Offset(2.dp.value, 3.dp.value), blurRadius = 0f),
            ),
            onTextLayout = { heroLines = it },
        )

        // The offer tapes, shown once the opening has finished.
        if (tapeTexts.isNotEmpty() && introFinished && !closing) {
            // Both tapes share one anchor 112 dp below the top and differ only in the −8f / 8f
            // value and the flag. They disappear the moment closing starts instead of animating
            // out.
            val anchor = Modifier.align(Alignment.TopCenter).offset(y = 112.dp)
            Tape(tapeTexts, -8f, false, anchor)
            Tape(tapeTexts, 8f, true, anchor)
        }

        // The close button is disabled once dismissal starts, so it ignores taps during the
        // rewind. The back gesture only sets the same value again.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .safeDrawingPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .size(48.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0xFF040B0C).copy(alpha = 0.65f))
                .clickable(enabled = !closing) { closing = true },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = stringResource(R.string.description_close_button),
                modifier = Modifier.size(24.dp),
                tint = HalloweenText,
            )
        }
    }
}

/** One menu card: fades, rises and scales in with [reveal]; clickable only
 *  once fully revealed. */
@Composable
private fun HalloweenCard(
    label: String,
    artwork: String,
    modifier: Modifier,
    /** 0 → 1 reveal progress. */
    reveal: Float,
    onClick: () -> Unit,
) {
    // aspectRatio 0.85 makes the height equal to the width divided by 0.85. For example, a 150 dp
    // wide card is about 176 dp tall.
    Box(
        modifier = modifier
            .aspectRatio(0.85f)
            .graphicsLayer {
                alpha = reveal
                // At reveal 0 the card is transparent, 32 dp lower and at 90% size. At 1 it is
                // opaque, in place and full size.
                translationY = 32.dp.toPx() * (1f - reveal)
                scaleX = 0.9f + reveal * 0.1f
                scaleY = scaleX
            }
            .clip(RoundedCornerShape(24.dp))
            .background(Color(0xFFF89B36))
            .clickable(enabled = reveal == 1f, onClick = onClick)
            // Hidden from accessibility until fully revealed.
            .then(if (reveal < 1f) Modifier.clearAndSetSemantics { } else Modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // The URL is built from ARTWORK_BASE. Until the image draws, the card shows its orange
        // background.
        AsyncImage(
            model = ARTWORK_BASE + artwork,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = label,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp),
            color = HalloweenText,
            fontSize = 20.sp,
            fontFamily = HalloweenBold,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
    }
}

/**
 * Dark backdrop: a circle grows from the centre towards the screen corners as
 * [expansion] goes 0 → 1, and faint decorative circles fade in with it.
 */
@Composable
private fun HalloweenBackground(expansion: Float) {
    // The base circle grows from 32% of the width to half the diagonal, which reaches every corner
    // from the centre. For example, on a 400×800 px canvas it grows from 128 px to about 447 px.
    Canvas(Modifier.fillMaxSize().background(Color(0xFF040B0C))) {
        val minRadius = size.width * 0.32f
        val maxRadius = hypot(size.width, size.height) / 2f
        drawCircle(
            color = Color(0xFF24302C),
            radius = minRadius + (maxRadius - minRadius) * expansion,
            center = center,
        )
        // Decorative circle alpha scales with expansion from 0 up to 0.07. Some centres lie on or
        // beyond the edges, so only part of those circles is visible.
        val spectral = Color(0xFFD0DFD8).copy(alpha = 0.07f * expansion)
        drawCircle(spectral, radius = size.width * 0.25f, center = Offset(size.width * 0.14f, size.height * 0.015f))
        drawCircle(spectral, radius = size.width * 0.17f, center = Offset(size.width * 0.14f, size.height * 0.015f))
        drawCircle(spectral, radius = size.width * 0.13f, center = Offset(size.width * 1.01f, size.height * 0.24f))
        drawCircle(spectral, radius = size.width * 0.085f, center = Offset(size.width * 1.01f, size.height * 0.24f))
        drawCircle(spectral, radius = size.width * 0.25f, center = Offset(size.width * 0.06f, size.height * 0.98f))
        drawCircle(spectral, radius = size.width * 0.17f, center = Offset(size.width * 0.06f, size.height * 0.98f))
        drawCircle(spectral, radius = size.width * 0.055f, center = Offset(size.width * 0.85f, size.height * 0.02f))
        drawCircle(spectral, radius = size.width * 0.03f, center = Offset(size.width * 0.44f, size.height * 0.9f))
        drawCircle(spectral, radius = size.width * 0.075f, center = Offset(size.width * 0.83f, size.height * 0.97f))
    }
}

// Maps [progress] over [start, end] to an eased 0 → 1 value.
private fun revealProgress(progress: Float, start: Float, end: Float): Float =
    FastOutSlowInEasing.transform(((progress - start) / (end - start)).coerceIn(0f, 1f))
