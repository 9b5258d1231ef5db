/*
 * Shows a guide as a full-screen chat built with Compose, and can hand the user over to a live
 * astrologer chat. The activity picks a guide id, opens it on GuideChatViewModel and renders
 * GuideChatScreen. That screen reads the model's messages, typing flag, busy flag and action
 * label, and draws them as bubbles, a typing indicator and an optional action button. The callback
 * given to model.onActionClick launches openGuideAstrologerChat. That function picks a profile,
 * creates a chat session through the Retrofit client and starts ChattingScreen. A local
 * isAstrologerSending flag blocks double sends and disables both tap targets while a session is
 * being opened.
 */
package com.sellara.valmevo.guide.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.guide.viewmodel.GuideChatViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.guide.model.GuideMessage
import com.sellara.valmevo.guide.model.GuideMessageType
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstrologerInfo
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSessionRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.Profile
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Full-screen Guide chat.
 */
class GuideChatActivity : BaseActivity() {

    /**
     * Scoped to the activity by viewModels(), so the model outlives configuration changes and
     * keeps the guide it already opened.
     */
    private val viewModel: GuideChatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val guide = viewModel.guide
        // Prefers the id of a guide the model already holds, so a recreated activity reopens that
        // guide; the intent extra is used only when the model has none.
        val guideId = guide?.id ?: intent.getStringExtra(EXTRA_GUIDE_ID)
        // With no id from either source, open is not called and the screen renders whatever the
        // model holds, including an empty title when guide is null.
        if (guideId != null) viewModel.open(guideId)

        setContent {
            // The light/dark choice comes from the stored preference rather than the system
            // setting; dark theme is simply the inverse of the light preference.
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful recomposition, so the bar colours follow
                // theme colour changes; dark bar icons are used only in light theme.
                SideEffect {
                    systemUiController.setStatusBarColor(colors.backgroundColor, isLightTheme)
                    systemUiController.setNavigationBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme,
                    )
                }

                // innerPadding is applied after the background modifiers, so the backgrounds fill
                // the area under the system bars while the chat content stays inside the insets.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = colors.backgroundColor,
                ) { innerPadding ->
                    GuideChatScreen(
                        model = viewModel,
                        colors = colors,
                        modifier = Modifier
                            .background(colors.backgroundColor)
                            .guideBackground()
                            .padding(innerPadding),
                        onBack = { finish() },
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_GUIDE_ID = "GUIDE_ID"

        /**
         * Puts guideId under EXTRA_GUIDE_ID, which onCreate reads back when the view model holds
         * no guide yet.
         */
        fun start(context: Context, guideId: String) {
            context.startActivity(
                Intent(context, GuideChatActivity::class.java)
                    .putExtra(EXTRA_GUIDE_ID, guideId),
            )
        }
    }
}

/** Chat-dialogue guide detail screen. */
@Composable
internal fun GuideChatScreen(
    model: GuideChatViewModel,
    colors: CustomThemeColors,
    modifier: Modifier,
    onBack: () -> Unit,
) {
    val listState = rememberLazyListState()
    val visible = model.visibleMessages
    val guideId = model.guide?.id.orEmpty()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // True while openGuideAstrologerChat runs; it shows the button spinner and disables both the
    // action button and next-topic rows. It uses plain remember, so it resets to false if the
    // activity is recreated.
    val isAstrologerSending = remember { mutableStateOf(false) }

    // Resolve the guide's icon drawable name to a drawable ID (0 when not found).
    val avatarRes =
        remember(model.iconName) {
            // Looked up again only when iconName changes; a result of 0 makes GuideAvatar draw an
            // empty circle.
            context.resources.getIdentifier(model.iconName.orEmpty(), "drawable", context.packageName)
        }

    // Keep the newest bubble in view as chat bubbles are added.
    val scrollCount = visible.size + if (model.isTyping) 1 else 0
    // Restarts whenever the guide or the bubble count changes. For example, 4 messages plus typing
    // give scrollCount 5, so the list scrolls to index 4, the typing item. A count of 0 skips the
    // scroll, so index -1 is never requested.
    LaunchedEffect(guideId, scrollCount) {
        if (scrollCount > 0) listState.animateScrollToItem(scrollCount - 1)
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GuideChatHeader(
            title = model.guide?.title.orEmpty().trim().uppercase(Locale.ROOT),
            colors = colors,
            onBack = onBack,
        )

        // weight(1f) gives the list all the height left between the header and the optional action
        // button.
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            // Bubbles may use 85% of the list width: at 400dp that is 340dp, and guide bubbles
            // then subtract their avatar slot.
            val bubbleMaxWidth = maxWidth * 0.85f

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each key combines the guide id with the position. A bubble keeps its key, and
                // with it its remembered entry animation, as long as messages are only appended.
                itemsIndexed(
                    items = visible,
                    key = { index, _ -> "${guideId}_$index" },
                ) { index, message ->
                    val previousType = visible.getOrNull(index - 1)?.messageType
                    GuideBubble(
                        message = message,
                        colors = colors,
                        maxWidth = bubbleMaxWidth,
                        animate = index == visible.lastIndex,
                        avatarRes = avatarRes,
                        showAvatar = previousType == null || previousType == GuideMessageType.USER,
                        onNextTopic = { model.onNextTopic() },
                        nextTopicEnabled = !model.isBusy && !isAstrologerSending.value,
                    )
                }

                // The typing row follows the same avatar rule, as if it were the next message
                // after the last visible one.
                if (model.isTyping) {
                    item(key = "${guideId}_typing") {
                        val lastType = visible.lastOrNull()?.messageType
                        TypingBubble(
                            colors = colors,
                            avatarRes = avatarRes,
                            showAvatar = lastType == null || lastType == GuideMessageType.USER,
                        )
                    }
                }
            }
        }

        // Full-width action button, shown when the guide offers an action; disabled while the
        // guide is busy or while a chat session is being opened.
        model.actionLabel?.let { label ->
            GuideActionButton(
                label = label,
                colors = colors,
                enabled = !model.isBusy && !isAstrologerSending.value,
                loading = isAstrologerSending.value,
                onClick = remember(model, context, scope) {
                    {
                        // The view model decides whether and when this callback runs, and supplies
                        // the question passed on to the astrologer chat.
                        model.onActionClick { actionQuestion ->

                            if (!isAstrologerSending.value) {
                                isAstrologerSending.value = true
                                // scope belongs to this composition, so leaving the screen cancels
                                // the request; the finally block clears the flag after success,
                                // failure or cancellation.
                                scope.launch {
                                    try {
                                        openGuideAstrologerChat(context, actionQuestion)
                                    } finally {
                                        isAstrologerSending.value = false
                                    }
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}

private val GuideAvatarSize = 32.dp

/**
 * Resolves the user's profile and creates a chat session with a fixed astrologer. On success it
 * starts ChattingScreen with the session id and question as extras. With no profiles it opens
 * NewAddProfile instead. Any failure other than cancellation ends in a short error toast, so
 * callers never see an exception except cancellation.
 */
internal suspend fun openGuideAstrologerChat(
    context: Context,
    question: String?,
) {
    try {
        val profiles = ProfileListManager.getUserProfiles(context)
        // The profile is chosen in order: the stored default id, then the primary profile, then
        // the first in the list.
        val profileId = ProfileListManager.getOrSetDefaultProfileId(context, profiles)
        val model =
            profiles.firstOrNull { it.id == profileId }
                ?: profiles.firstOrNull { it.isPrimary }
                ?: profiles.firstOrNull()
        // With no profiles at all, the user is sent to create one and no session is requested.
        if (model == null) {
            context.startActivity(Intent(context, NewAddProfile::class.java))
            return
        }

        // The same astrologer is sent in the session request and passed to ChattingScreen as the
        // type and name extras.
        val astrologer = AstrologerInfo("MODERN_ASTROLOGER", "Mira Solis")
        val baseUrl = RetroApiClient.getChatBaseUrl()
        val response =
            baseUrl.createChatSession(
                ChatSessionRequest(
                    sessionName = "",
                    profile =
                        Profile(
                            id = model.id,
                            name = model.name,
                            gender = model.gender,
                            birthDate = model.birthDate,
                            birthMonth = model.birthMonth,
                            birthYear = model.birthYear,
                            birthHour = model.birthHour,
                            birthMin = model.birthMin,
                            birthLat = model.birthLat,
                            birthLon = model.birthLon,
                            birthPlace = model.birthPlace,
                            birthTimezone = model.birthTimezone,
                            birthCountry = model.birthPlace,
                        ),
                    astrologerInfo = astrologer,
                ),
            )
        // A session counts as created only when the HTTP call succeeded and the body carries a
        // non-blank session id; otherwise the user sees a toast and nothing opens.
        val sessionId = response.body()?.response?.sessionId
        if (!response.isSuccessful || sessionId.isNullOrBlank()) {
            Toast.makeText(
                context,
                R.string.something_went_wrong_please_try_again,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        context.startActivity(
            Intent(context, ChattingScreen::class.java).apply {
                putExtra("chatSessionId", sessionId)
                // A null, empty or whitespace-only question is sent as the "NO_QUES" marker; any
                // other question is trimmed first.
                putExtra("question", question?.trim()?.takeIf { it.isNotEmpty() } ?: "NO_QUES")
                putExtra("on_tap", "ASK_YOUR_CHART")
                putExtra("SELECTED_PROFILE_NAME", model.name)
                putExtra("ASTROLOGER_TYPE", astrologer.type)
                putExtra("ASTROLOGER_NAME", astrologer.fullName)
            }
        )
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation, for example when the screen leaves composition,
        // propagates instead of showing an error toast.
        throw e
    } catch (e: Exception) {
        // Any other exception, whether from the profile lookup, the network call or starting the
        // activity, ends in the same generic toast.
        Toast.makeText(
            context,
            R.string.something_went_wrong_please_try_again,
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Header row: a rounded 40dp back tile that calls onBack, followed by the guide title.
 */
@Composable
private fun GuideChatHeader(
    title: String,
    colors: CustomThemeColors,
    onBack: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconShape = RoundedCornerShape(8.dp)
        // The tile is clipped before it is made clickable, so the ripple stays inside the rounded
        // corners.
        Box(
            modifier =
                Modifier
                    .size(40.dp)
                    .clip(iconShape)
                    .border(1.dp, colors.borderColor, iconShape)
                    .background(colors.cardBackgroundColor, iconShape)
                    .clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowLeft,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = colors.textColor,
            )
        }
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = title,
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = GuideJosefBold,
        )
    }
}

/** Circular 32dp avatar shown beside guide bubbles. */
@Composable
private fun GuideAvatar(avatarRes: Int, colors: CustomThemeColors) {
    Box(
        modifier =
            Modifier
                .size(GuideAvatarSize)
                .clip(CircleShape)
                .border(1.dp, colors.borderColor, CircleShape)
                .background(colors.cardBackgroundColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // An id of 0 means no drawable was found; the bordered circle still draws so bubble
        // alignment does not change.
        if (avatarRes != 0) {
            Icon(
                painter = painterResource(id = avatarRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.textColor,
            )
        }
    }
}

/**
 * Renders one message as a user bubble (right-aligned, green tint) or a guide bubble
 * (left-aligned, bordered, with an avatar or an equal-width spacer). A next-topic message becomes
 * a tappable row with a forward arrow. Its entry animation plays once and only when animate is
 * true.
 */
@Composable
internal fun GuideBubble(
    message: GuideMessage,
    colors: CustomThemeColors,
    maxWidth: Dp,
    animate: Boolean,
    avatarRes: Int,
    showAvatar: Boolean,
    onNextTopic: (() -> Unit)?,
    nextTopicEnabled: Boolean,
) {
    val isUser = message.messageType == GuideMessageType.USER
    val isNextTopic = message.messageType == GuideMessageType.NEXT_TOPIC
    // The next_topic row needs a tap handler; skip rendering it without one.
    if (isNextTopic && onNextTopic == null) return
    // next_topic rows wrap the topic title in the guide_next_topic string resource.
    val baseText = message.text.orEmpty()
    val text = if (isNextTopic) stringResource(R.string.guide_next_topic, baseText) else baseText
    // When animate is false the state starts visible, so nothing animates. When true it starts
    // hidden with target true, so the enter transition plays once. Being remembered per item, it
    // does not replay on recomposition.
    val visibleState = remember { MutableTransitionState(!animate).apply { targetState = true } }

    AnimatedVisibility(
        visibleState = visibleState,
        enter =
            fadeIn(animationSpec = tween(300)) +
                if (isUser) {
                    // User bubbles slide in from a third of their width to the right; a 90px-wide
                    // bubble starts 30px offset.
                    slideInHorizontally(animationSpec = tween(300)) { full -> full / 3 }
                } else {
                    // Guide bubbles rise from a third of their height below, sliding while they
                    // fade in over 300ms.
                    slideInVertically(animationSpec = tween(300)) { full -> full / 3 }
                },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            if (!isUser) {
                if (showAvatar) {
                    GuideAvatar(avatarRes = avatarRes, colors = colors)
                } else {
                    // Keep a 32dp slot so grouped bubbles stay aligned under the first one.
                    Spacer(modifier = Modifier.size(GuideAvatarSize))
                }
                Spacer(modifier = Modifier.width(8.dp))
            }

            val shape = RoundedCornerShape(12.dp)
            Row(
                modifier =
                    Modifier
                        .widthIn(max = if (isUser) maxWidth else maxWidth - GuideAvatarSize - 8.dp)
                        .clip(shape)
                        .then(
                            if (isUser) {
                                Modifier.background(colors.buttonGreenBackgroundColor.copy(alpha = 0.3f))
                            } else {
                                Modifier
                                    .background(colors.cardBackgroundColor)
                                    .border(BorderStroke(1.dp, colors.borderColor), shape)
                            },
                        )
                        // next_topic turns the whole row into a tap target.
                        .then(
                            if (isNextTopic && onNextTopic != null) {
                                // Enforces at least 48dp of height so the tap target stays usable;
                                // the row is inert while nextTopicEnabled is false.
                                Modifier
                                    .heightIn(min = 48.dp)
                                    .clickable(
                                        enabled = nextTopicEnabled,
                                        role = Role.Button,
                                        onClick = onNextTopic,
                                    )
                            } else {
                                Modifier
                            },
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In next-topic rows the text takes the remaining width, which pins the arrow
                // circle to the trailing edge.
                Text(
                    text = text,
                    modifier = if (isNextTopic) Modifier.weight(1f) else Modifier,
                    color = colors.textColor,
                    fontSize = 16.sp,
                    fontFamily = if (isUser || message.messageType == GuideMessageType.NEXT_TOPIC) GuideJosefMedium else GuideJosefRegular,
                    lineHeight = 24.sp,
                )
                // next_topic: an inline green forward affordance at the trailing edge — purely
                // visual, the whole row is the tap target.
                if (isNextTopic) {
                    Spacer(modifier = Modifier.width(12.dp))
                    Box(
                        modifier =
                            Modifier
                                .size(32.dp)
                                .background(colors.buttonGreenBackgroundColor, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = GuideButtonTextColor,
                        )
                    }
                }
            }
        }
    }
}

/** Animated 'typing...' indicator shown while the guide is typing. */
@Composable
private fun TypingBubble(colors: CustomThemeColors, avatarRes: Int, showAvatar: Boolean) {
    // One infinite transition drives all three dots, so they share a single clock.
    val transition = rememberInfiniteTransition(label = "guideTyping")
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (showAvatar) {
            GuideAvatar(avatarRes = avatarRes, colors = colors)
        } else {
            Spacer(modifier = Modifier.size(GuideAvatarSize))
        }
        Spacer(modifier = Modifier.width(8.dp))
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.cardBackgroundColor)
                    .border(BorderStroke(1.dp, colors.borderColor), RoundedCornerShape(12.dp))
                    .padding(horizontal = 18.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each dot runs 0→1 over 500ms and back, starting 160ms after the previous one, which
            // gives a wave. At value 0.5 a dot is lifted 2dp with alpha 0.675; at 1 it is lifted
            // 4dp and fully opaque.
            repeat(3) { index ->
                val dotScale =
                    transition.animateFloat(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec =
                            infiniteRepeatable(
                                animation = tween(500),
                                repeatMode = RepeatMode.Reverse,
                                initialStartOffset = StartOffset(index * 160),
                            ),
                        label = "guideTypingDot$index",
                    )
                val value = dotScale.value
                Box(
                    modifier =
                        Modifier
                            .size(8.dp)
                            .offset(y = (-4).dp * value)
                            .alpha(0.35f + 0.65f * value)
                            .background(colors.textColorLight, CircleShape),
                )
            }
        }
    }
}

/** Full-width action button at the bottom of the guide chat. */
@Composable
private fun GuideActionButton(
    label: String,
    colors: CustomThemeColors,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The first padding acts as an outer margin; alpha dims the whole
    // button to half when disabled. The click ripple is clipped to the rounded shape, and the last
    // padding insets the content.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .heightIn(min = 52.dp)
                .alpha(if (enabled) 1f else 0.5f)
                .clip(RoundedCornerShape(8.dp))
                .background(colors.buttonGreenBackgroundColor)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner replaces the label while loading; the 52dp minimum height keeps the button
        // from shrinking.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = GuideButtonTextColor,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = label,
                color = GuideButtonTextColor,
                fontSize = 16.sp,
                fontFamily = GuideJosefMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}
