/*
 * Shows the release history screen. The activity reads the installed version name, applies the
 * theme and system bar colors, and hosts WhatsNewRoute inside a Scaffold. WhatsNewRoute fetches
 * notes through WhatsNewRepository in a LaunchedEffect and keeps releases, isLoading and
 * fetchFailed as state, from which it picks an error message, the timeline or a loader.
 * ReleaseTimeline puts each note in a lazy list, where ReleaseTimelineItem draws a rail circle, a
 * connecting line, the version header and the changes grouped by type through ChangeSection.
 * Tapping a change's details link sends its ReleaseAction up to the activity, which hands it to
 * handleClick.
 */
package com.sellara.valmevo.whatsnew

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.handleClick
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

class WhatsNewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars; the Scaffold's inner padding, passed on to
        // WhatsNewRoute, keeps it clear of them.
        enableEdgeToEdge()

        // versionName can be null, so it falls back to an empty string; this value is later
        // compared with each note's version to mark the installed release.
        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

        setContent {
            // Dark theme is the inverse of the stored light-theme preference.
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLight = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so the bar colors track the
                // current theme; dark icons are requested only in the light theme, where the
                // background is light.
                SideEffect {
                    systemUiController.setStatusBarColor(color = colors.backgroundColor, darkIcons = isLight)
                    systemUiController.setNavigationBarColor(color = colors.backgroundColor, darkIcons = isLight)
                }
                // The back callback closes the activity, and each ReleaseAction becomes an
                // INTERNAL click using its screenKey and subSection.
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = colors.backgroundColor) { padding ->
                    WhatsNewRoute(
                        installedVersion = currentVersion,
                        onBack = { finish() },
                        onAction = { ctaAction ->
                            handleClick(
                                context = this,
                                actionType = "INTERNAL",
                                actionValue = ctaAction.screenKey,
                                subValue = ctaAction.subSection,
                            )
                        },
                        modifier = Modifier.padding(padding),
                    )
                }
            }
        }
    }
}

/**
 * Font families for the texts below, each wrapping a single font resource.
 */
private val JosefRegular = FontFamily(Font(R.font.josefregular))
private val JosefMedium = FontFamily(Font(R.font.josemedium))
private val JosefBold = FontFamily(Font(R.font.josefbold))

/**
 * Owns the fetch state for the screen and picks what to show under the header from it.
 */
@Composable
fun WhatsNewRoute(
    installedVersion: String,
    onBack: () -> Unit,
    onAction: (ReleaseAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Remembered so the same repository survives recomposition; since it is also an effect key, a
    // new instance would start a new fetch.
    val repository = remember { WhatsNewRepository() }
    var releases by remember { mutableStateOf<List<ReleaseNote>>(emptyList()) }
    // Starts as loading with an empty list, so the first frame shows the loader.
    var isLoading by remember { mutableStateOf(true) }
    var fetchFailed by remember { mutableStateOf(false) }
    // Effect key: changing it re-runs the fetch.
    var retryCount by remember { mutableStateOf(0) }
    // When a key changes, the running fetch is cancelled and this block starts over.
    LaunchedEffect(repository, retryCount) {
        // Both flags are reset first, so a repeated fetch clears an earlier error.
        isLoading = true
        fetchFailed = false
        // A null result counts as a failure; otherwise the notes come from content.releases.
        val content = repository.fetch(context)
        if (content == null) {
            // Drops any list kept from an earlier successful fetch.
            releases = emptyList()
            fetchFailed = true
        } else {
            releases = content.releases
        }
        // Loading ends on both the failure path and the success path.
        isLoading = false
    }

    val colors = LocalCustomThemeColors.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
    ) {
        WhatsNewHeader(
            onBack = onBack,
            colors = colors
        )

        // Branch order matters. An error wins over everything. A non-empty list is shown even
        // while a repeated fetch is loading, so old notes stay visible instead of the loader. The
        // loader appears only while loading with no notes. If a fetch succeeds with an empty list,
        // no branch matches and only the header remains.
        when {
            // weight(1f) gives the message all the height left below the header, where it is
            // centered.
            fetchFailed -> WhatsNewFetchError(colors = colors, modifier = Modifier.weight(1f))
            releases.isNotEmpty() -> ReleaseTimeline(
                releases = releases,
                installedVersion = installedVersion,
                colors = colors,
                onAction = onAction
            )
            isLoading -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                CommonAppLoader()
            }
        }
    }
}

/**
 * Single centered message; the caller's modifier supplies the weight that sizes it.
 */
@Composable
private fun WhatsNewFetchError(colors: CustomThemeColors, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.something_went_wrong),
            color = colors.textColor,
            fontSize = 16.sp,
            fontFamily = JosefMedium
        )
    }
}

@Composable
private fun WhatsNewHeader(
    onBack: () -> Unit,
    colors: CustomThemeColors
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip, border and background share the 8dp shape, and clickable comes after clip, so the
        // press ripple stays inside the rounded square.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            // The description gives the icon-only button a spoken label.
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowLeft,
                contentDescription = stringResource(R.string.whats_new_back),
                modifier = Modifier.size(20.dp),
                tint = colors.textColor
            )
        }
        Spacer(Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.whats_new),
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = JosefBold
        )
    }
}

/**
 * Lists the notes in the given order and works out, for each one, whether it is the installed
 * version and whether it is the last entry.
 */
@Composable
private fun ReleaseTimeline(
    releases: List<ReleaseNote>,
    installedVersion: String,
    colors: CustomThemeColors,
    onAction: (ReleaseAction) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp)
    ) {
        // Keys must be unique within the list, so the index is appended. Two notes with version
        // 2.1 at positions 0 and 1 get the keys 2.1:0 and 2.1:1.
        itemsIndexed(
            releases,
            key = { index, release -> release.version + ":" + index }
        ) { index, release ->
            ReleaseTimelineItem(
                note = release,
                isInstalled = release.version == installedVersion,
                isLast = index == releases.lastIndex,
                colors = colors,
                onAction = onAction
            )
        }
    }
}

/**
 * Space above the rail circle; with the 12dp circle, the connecting line starts 17dp below the
 * item's top.
 */
private val RailCircleTopOffset = 5.dp

/**
 * Draws one note as a timeline row: a rail on the left, and on the right the version, date and
 * grouped changes.
 */
@Composable
fun ReleaseTimelineItem(
    note: ReleaseNote,
    isInstalled: Boolean,
    isLast: Boolean,
    colors: CustomThemeColors,
    onAction: (ReleaseAction) -> Unit
) {
    // Intrinsic min height gives the row the height of its text column. Without it, fillMaxHeight
    // in the rail column would have no finite height to fill inside a lazy list, and the line
    // would not stretch.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top
    ) {
        // Rail: status circle with the connecting line below it.
        Column(
            modifier = Modifier
                .width(28.dp)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The circle is filled orange only for the installed release; otherwise it is an
            // outlined circle on the card color.
            Box(
                modifier = Modifier
                    .padding(top = RailCircleTopOffset)
                    .size(12.dp)
                    .clip(CircleShape)
                    .background(
                        if (isInstalled) colors.orangeTextColor
                        else colors.cardBackgroundColor
                    )
                    .border(1.dp, colors.orangeTextColor, CircleShape)
            )
            // The last entry has no line below its circle. Elsewhere, weight(1f) stretches the
            // line over the rest of the row's height.
            if (!isLast) {
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .weight(1f)
                        .background(colors.borderColor)
                )
            }
        }
        // The 28dp bottom padding counts toward the row height, so the rail line runs through the
        // gap to the next entry; the last entry drops it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp, bottom = if (isLast) 0.dp else 28.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.whats_new_version, note.version),
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontFamily = JosefBold
                )
                // The installed badge sits at the far end of the version line, pushed there by
                // SpaceBetween.
                if (isInstalled) {
                    Text(
                        text = stringResource(R.string.whats_new_installed),
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(colors.selectedBarBackgroundColor)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = colors.textColor,
                        fontSize = 12.sp,
                        fontFamily = JosefMedium
                    )
                }
            }
            // The date is shown as received, with no formatting.
            Text(
                text = note.date,
                modifier = Modifier.padding(top = 6.dp, bottom = 18.dp),
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = JosefRegular
            )

            // Sections follow the order of ReleaseChangeType.entries, not the order the changes
            // arrive in, and types with no changes are skipped. Changes typed FIXED, NEW, FIXED
            // give two sections, each holding its changes in input order.
            for (type in ReleaseChangeType.entries) {
                val changes = note.changes.filter { it.type == type }
                if (changes.isNotEmpty()) {
                    ChangeSection(
                        type = type,
                        changes = changes,
                        colors = colors,
                        onAction = onAction
                    )
                }
            }
        }
    }
}

/**
 * Writes a category heading followed by one bulleted row per change.
 */
@Composable
private fun ChangeSection(
    type: ReleaseChangeType,
    changes: List<ReleaseChange>,
    colors: CustomThemeColors,
    onAction: (ReleaseAction) -> Unit
) {
    // The when has no else branch, so every ReleaseChangeType must map to a label here.
    Text(
        text = stringResource(
            when (type) {
                ReleaseChangeType.NEW -> R.string.whats_new_category_new
                ReleaseChangeType.IMPROVED -> R.string.whats_new_category_improved
                ReleaseChangeType.FIXED -> R.string.whats_new_category_fixed
            }
        ),
        modifier = Modifier.padding(top = 6.dp, bottom = 8.dp),
        color = colors.orangeTextColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = JosefBold
    )
    for (change in changes) {
        Row(
            modifier = Modifier.padding(bottom = 18.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "•",
                color = colors.textColorLight,
                fontSize = 18.sp,
                fontFamily = JosefRegular
            )
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(
                    text = change.text,
                    color = colors.textColorLight,
                    fontSize = 16.sp,
                    fontFamily = JosefRegular,
                    lineHeight = 21.sp
                )
                // A details link appears only for changes that carry an action.
                change.action?.let { action ->
                    val source = remember { MutableInteractionSource() }
                    // The link has no press indication; a tap passes this change's action to
                    // onAction. The vertical padding comes after clickable, so it adds 12dp of
                    // height inside the tap area.
                    Row(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .clickable(
                                interactionSource = source,
                                indication = null,
                                onClick = { onAction(action) }
                            )
                            .padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.whats_new_view_details),
                            color = colors.orangeTextColor,
                            fontSize = 14.sp,
                            fontFamily = JosefMedium
                        )
                        // The arrow has no description because the text beside it already labels
                        // the link.
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = colors.orangeTextColor
                        )
                    }
                }
            }
        }
    }
}
