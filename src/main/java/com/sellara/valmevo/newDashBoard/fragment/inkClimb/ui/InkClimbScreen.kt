package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.InkClimbViewModel
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkColors

/**
 * %s takes a name from REMOTE_PLANETS, for example "Mars" gives 3d_Mars.png.
 */
private const val PLANET_ICON_URL =
    "https://cdn.example/app/dashboard-v2/3dPlanets/3d_%s.png"

private val REMOTE_PLANETS = listOf("Sun", "Moon", "Mercury", "Venus", "Mars",
    "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto")

// The lunar nodes use bundled drawables instead of remote icons.
private val LOCAL_PLANET_ICONS = mapOf("North Node" to R.drawable.rahu_3d, "South Node" to R.drawable.ketu_3d)


// Sign glyphs indexed by zodiac sign id, 0 Aries .. 11 Pisces.
internal val SIGN_GLYPHS = listOf(
    R.drawable.chart_aries, R.drawable.chart_taurus, R.drawable.chart_gemini,
    R.drawable.chart_cancer, R.drawable.chart_leo, R.drawable.chart_virgo,
    R.drawable.chart_libra, R.drawable.chart_scorpio, R.drawable.chart_sagittarius,
    R.drawable.chart_capricorn, R.drawable.chart_aquarius, R.drawable.chart_pisces,
)

// Design px per page.
private const val DESIGN_PX_PER_PAGE = 380f
private const val TRIM_TOP = 24f
private const val TRIM_BOTTOM = 12f

// Logical viewport height.
private const val VISIBLE_H = 808f
internal val HeaderMedium = FontFamily(Font(R.font.josemedium))
internal val HeaderBold = FontFamily(Font(R.font.josefbold))
private val CardBg = Color(0xFFF7F5F0)
private val ButtonDark = Color(0xFF111114)
private val Teal = Color(0xFF2F7D82)

// ---------------------------------------------------------------------------
// Screen + header
// ---------------------------------------------------------------------------

@Composable
fun InkClimbScreen(
    model: InkClimbViewModel,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNextYearClick: () -> Unit,
    onWatchVideoClick: () -> Unit,
) {
    val uiState = model.state.collectAsState()
    val profile by model.profile.collectAsState()
    model.profiles.collectAsState()
    val isPremium = model.isPremium.collectAsState()
    val measurer = androidx.compose.ui.text.rememberTextMeasurer(cacheSize = 512)
    // Keyed on measurer, so InkText is rebuilt only when the measurer changes.
    val text = androidx.compose.runtime.remember(measurer) { com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText(measurer, com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkTypefaces.climb) }
    val outerDensity = androidx.compose.ui.platform.LocalDensity.current
    Column(
        modifier = Modifier.fillMaxSize().background(InkColors.paper).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        // Header with back button and profile name.
        ClimbHeader(profile?.name ?: "", onBack)
        // Font scale is pinned to 1 so the climb layout ignores system text scaling.
        CompositionLocalProvider(LocalDensity provides Density(outerDensity.density, fontScale = 1f)) {
            // weight(1f) gives the climb box all the height left below the header.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // uiState and isPremium are passed as State holders, so they are read inside
                // climbBoxContent rather than here.
                climbBoxContent(text, onNextYearClick, onWatchVideoClick, model, uiState, isPremium, onClose)
            }
        }
    }
}

/** Hit-tests a tap against each story's thumbs-up/down centers and reports the rating; returns whether the tap was consumed. */
internal fun handleFeedbackTap(c: InkClimbContent, p: Float, x: Float, y: Float, onRate: (Int, Int) -> Unit): Boolean {
    // Progress outside 0.55 to monthCount + 0.6 is away from the month stones, so the tap is not
    // consumed and falls through to other handlers.
    if (p < 0.55f || p > c.monthCount + 0.6f) return false // only around month stones
    val last = c.stories.lastIndex
    for (s in c.stories.indices) {
        val key = feedbackKey(c.isNextYear, s)
        // Stories whose key is above 24 get no hit-test.
        if (key > 24) continue
        // Centers follow the stone's current y for progress p, so the hit areas move as the climb
        // scrolls.
        val (up, down) = feedbackCenters(climbStoneY(p, last, s))
        // Squared distances are compared against 21 × 21 so no square root is needed. The test is
        // strict, so a tap exactly 21 px from a center misses. Thumbs-up is checked first and wins
        // where the two circles overlap.
        if ((x - up.x) * (x - up.x) + (y - up.y) * (y - up.y) < 21f * 21f) { onRate(key, 1); return true } //  hit radius (px)
        if ((x - down.x) * (x - down.x) + (y - down.y) * (y - down.y) < 21f * 21f) { onRate(key, 0); return true } //  hit radius (px)
    }
    return false
}
