/*
 * Shows a full-screen, story-style sheet that steps through the five entries of BaziInfoSlides,
 * one at a time. A single selectedSlideIndex drives everything: a LaunchedEffect keyed on it fills
 * a shared Animatable over seven seconds and then moves to the next slide, or calls onClose after
 * the last one. Taps on the left or right half of the sheet change the same index. Each slide
 * shows a localized title and description from resources above inline Chinese text. Both
 * description texts go through a small parser that turns ** and * markers into bold and italic
 * spans.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * Time for one slide's progress bar to fill from 0 to 1. The effect advances only when this
 * animation completes, so this is also the auto-advance interval for each slide.
 */
private const val BAZI_INFO_SLIDE_DURATION_MS = 7_000

/**
 * Default background for every slide, loaded over the network by AsyncImage.
 */
private const val BAZI_INFO_BACKGROUND =
    "https://assets.example/app/chinese/chinese_info_bottomimg.png"

/**
 * Font families are built once at top level, so recompositions reuse them; the bold family is also
 * applied by the parser's bold spans.
 */
private val BaziInfoRegularFont = FontFamily(Font(R.font.josefregular))
private val BaziInfoBoldFont = FontFamily(Font(R.font.josefbold))

/**
 * titleRes and descriptionRes resolve to localized text, while the Chinese strings are shown as
 * given beneath them. Both descriptions may contain ** and * markers.
 */
private data class BaziInfoSlide(
    val titleRes: Int,
    val chineseTitle: String,
    val descriptionRes: Int,
    val chineseDescription: String,
    val backgroundImageUrl: String = BAZI_INFO_BACKGROUND
)

/**
 * List order is the navigation order and the order of the progress segments, and lastIndex decides
 * when advancing closes the sheet. BaziStoryContent keys its scroll state on titleRes, so entries
 * need distinct titleRes values, which all five here have.
 */
private val BaziInfoSlides = listOf(
    BaziInfoSlide(
        titleRes = R.string.bazi_info_what_title,
        chineseTitle = "什么是八字？",
        descriptionRes = R.string.bazi_info_what_description,
        chineseDescription = "八字，又称“四柱命理学”，是中国传统命理系统。它将个人的出生年、月、日、时转化为由天干和地支组成的“四柱”。这八个字共同构成了你生命中独特的五行先天格局。",
        backgroundImageUrl = BAZI_INFO_BACKGROUND
    ),
    BaziInfoSlide(
        titleRes = R.string.bazi_info_pillars_title,
        chineseTitle = "四柱的含义",
        descriptionRes = R.string.bazi_info_pillars_description,
        chineseDescription = "每一柱都掌管着人生的不同维度：\n• **年柱**：代表祖辈、童年时期以及广泛的社交环境。\n• **月柱**：代表成长背景、父母以及事业根基。\n• **日柱**：代表你自身（日主）以及配偶或亲密伴侣关系。\n• **时柱**：代表子女、抱负、晚年生活与人生归宿。\n\n*注：地支中所藏的天干（藏干）揭示了更深层次的潜在影响。*",
        backgroundImageUrl = BAZI_INFO_BACKGROUND
    ),
    BaziInfoSlide(
        titleRes = R.string.bazi_info_day_master_title,
        chineseTitle = "日主与五行",
        descriptionRes = R.string.bazi_info_day_master_description,
        chineseDescription = "**日主**（你日柱的天干）代表最核心的自我。它的强弱与平衡状态是通过**金、木、水、火、土**五行的相生相克来评判的。了解哪些五行对你起扶助作用（喜神），哪些会消耗你（忌神），可以很好地解释为什么某些生活环境会让你轻松自如，而另一些则需要付出更多努力。",
        backgroundImageUrl = BAZI_INFO_BACKGROUND
    ),
    BaziInfoSlide(
        titleRes = R.string.bazi_info_luck_title,
        chineseTitle = "大运与流年",
        descriptionRes = R.string.bazi_info_luck_description,
        chineseDescription = "你的先天五行八字通过以下两个周期与时间产生动态交互：\n• **大运**：每十年转换一次，决定了这十年的主要生活主题、宏观趋势和整体运势氛围。\n• **流年**：引入了具体每一个公历年份的五行能量影响。\n\n将它们与原局结合来看，可以清晰地提示出即将到来的机遇、运势起伏以及应当关注的重点领域。",
        backgroundImageUrl = BAZI_INFO_BACKGROUND
    ),
    BaziInfoSlide(
        titleRes = R.string.chinese_info_use_title,
        chineseTitle = "如何看待这份解读",
        descriptionRes = R.string.bazi_info_use_description,
        chineseDescription = "八字揭示的是你的能量倾向和宇宙时机，而非不可更改的宿命。请把它看作一份个人专属的路线图，告诉你何时应当顺势前行，何时应当内敛沉淀。请将这份解读作为反思的框架，并结合现实生活中的行动与务实的智慧来指引自己。",
        backgroundImageUrl = BAZI_INFO_BACKGROUND
    )
)

@Composable
fun BaziInfoSheet(
    onClose: () -> Unit
) {
    val colors = com.sellara.valmevo.theme.LocalCustomThemeColors.current
    // Changing this restarts the LaunchedEffect, re-keys the tap detector and selects the slide to
    // render.
    var selectedSlideIndex by remember { mutableIntStateOf(0) }
    /**
     * Stores which slide index owns [progress].
     */
    var progressOwnerIndex by remember { mutableIntStateOf(0) }
    // One Animatable is shared across all slides; the effect resets it to 0 at the start of each
    // slide.
    val progress = remember { Animatable(0f) }
    // Lets the long-running effect and the tap handler call the latest onClose without restarting
    // when the caller passes a new lambda.
    val currentOnClose = rememberUpdatedState(onClose)

    /**
     * Restarts for every slide; when the progress completes it moves to the next
     * slide, or closes the sheet after the last one.
     */
    LaunchedEffect(selectedSlideIndex) {
        // Right after a slide change, the animatable still holds the old slide's value, for
        // example 0.6. progressOwnerIndex still points at the old slide until the next line runs,
        // so the new segment reads 0 meanwhile and does not briefly show the old value.
        progress.snapTo(0f)
        progressOwnerIndex = selectedSlideIndex

        // Suspends for about 7000 ms. If a tap changes the index first, this effect is cancelled
        // and the code below never runs for that slide, so a manual step does not also
        // auto-advance.
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = BAZI_INFO_SLIDE_DURATION_MS,
                easing = LinearEasing
            )
        )

        // With five slides, lastIndex is 4: on slides 0 to 3 the index moves forward, and on slide
        // 4 the sheet closes. Closing leaves the index unchanged, so the effect does not restart.
        if (selectedSlideIndex < BaziInfoSlides.lastIndex) {
            selectedSlideIndex += 1
        } else {
            currentOnClose.value()
        }
    }

    // Indexing directly is in range because every change to the index is guarded by 0 and
    // lastIndex.
    val slide = BaziInfoSlides[selectedSlideIndex]

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bottomSheetBackgroundColor)
            .navigationBarsPadding()
            .pointerInput(selectedSlideIndex) {
                // The tap's x is compared with half the width. On a 400 px box, x = 150 goes back
                // and x = 250 goes forward. A left tap on slide 0 does nothing, and a right tap on
                // the last slide closes the sheet.
                detectTapGestures { tapOffset ->
                    if (tapOffset.x < size.width / 2f) {
                        if (selectedSlideIndex > 0) selectedSlideIndex -= 1
                    } else {
                        if (selectedSlideIndex < BaziInfoSlides.lastIndex) {
                            selectedSlideIndex += 1
                        } else {
                            currentOnClose.value()
                        }
                    }
                }
            }
    ) {
        // The image fills the width and is pinned to the bottom, so its height follows its aspect
        // ratio. zIndex(5f) places it above its siblings in drawing order.
        AsyncImage(
            model = slide.backgroundImageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(5f),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth
        )

        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(horizontal = 16.dp, vertical = 52.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The live value is passed only once the effect has claimed the animatable for this
            // slide; until then the current segment shows 0.
            BaziStoryProgress(
                selectedSlideIndex = selectedSlideIndex,
                currentProgress = if (progressOwnerIndex == selectedSlideIndex) {
                    progress.value
                } else {
                    0f
                },
                modifier = Modifier.weight(1f)
            )

            IconButton(
                onClick = currentOnClose.value,
                modifier = Modifier.size(20.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = colors.textColor
                )
            }
        }

        // The 126 dp top padding places the text below the progress row, which sits within 52 dp
        // of vertical padding.
        BaziStoryContent(
            slide = slide,
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxSize()
                .padding(
                    start = 19.dp,
                    top = 126.dp,
                    end = 18.dp
                )
        )
    }
}

/**
 * Draws one equal-width track per slide, filled according to how far the user has got through the
 * story.
 */
@Composable
private fun BaziStoryProgress(
    selectedSlideIndex: Int,
    currentProgress: Float,
    modifier: Modifier = Modifier
) {
    val colors = LocalCustomThemeColors.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Earlier segments are full, the current one is live and later ones are empty. For
        // example, on slide 2 with progress 0.4, the fills are 1, 1, 0.4, 0, 0.
        BaziInfoSlides.indices.forEach { index ->
            val progressForSegment = when {
                index < selectedSlideIndex -> 1f
                index == selectedSlideIndex -> currentProgress
                else -> 0f
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(
                        color = colors.dividerColor,
                        shape = RoundedCornerShape(50)
                    )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progressForSegment.coerceIn(0f, 1f))
                        .height(4.dp)
                        .background(
                            color = colors.textColor,
                            shape = RoundedCornerShape(50)
                        )
                )
            }
        }
    }
}

/**
 * Stacks the localized title over the Chinese title, then puts both descriptions in one scrollable
 * column that takes the remaining height.
 */
@Composable
private fun BaziStoryContent(
    slide: BaziInfoSlide,
    modifier: Modifier = Modifier
) {
    val colors = LocalCustomThemeColors.current
    // Resources are resolved during composition, so a configuration change that recomposes the
    // sheet picks up new strings.
    val title = stringResource(slide.titleRes)
    val description = stringResource(slide.descriptionRes)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = Color(0xFFC75B3A),
            fontSize = 24.sp,
            fontFamily = BaziInfoBoldFont,
            lineHeight = 29.sp
        )

        Spacer(modifier = Modifier.height(3.dp))

        Text(
            text = slide.chineseTitle,
            color = Color(0xFFC75B3A),
            fontSize = 24.sp,
            fontFamily = BaziInfoBoldFont,
            lineHeight = 29.sp
        )

        Spacer(modifier = Modifier.height(30.dp))

        // Re-create the scroll container, and its scroll state, for every slide.
        key(slide.titleRes) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(0.76f)
                    .verticalScroll(
                        state = rememberScrollState()
                    )
                    .padding(bottom = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BaziStoryBody(text = description)

                Spacer(modifier = Modifier.height(18.dp))

                BaziStoryBody(text = slide.chineseDescription)
            }
        }
    }
}

@Composable
private fun BaziStoryBody(text: String) {
    val colors = LocalCustomThemeColors.current

    // Parsing reruns only when the text string changes, not on every recomposition.
    val annotatedText = remember(text) {
        parseBaziMarkdown(text)
    }

    Text(
        text = annotatedText,
        color = colors.textColor,
        fontSize = 16.sp,
        fontFamily = BaziInfoRegularFont,
        lineHeight = 22.sp
    )
}

/**
 * Lightweight parser for the static markdown-like content used in this bottom sheet.
 *
 * Supported formats:
 * - **Bold text**
 * - *Italic text*
 */
private fun parseBaziMarkdown(text: String): AnnotatedString {
    // The bold alternative is tried first at each position, so "**a**" becomes bold "a" rather
    // than an italic match. The lazy .+? stops at the first closing marker, and because . does not
    // match a newline, a marker pair split across lines stays literal.
    val regex = Regex("(\\*\\*(.+?)\\*\\*)|(\\*(.+?)\\*)")

    var currentIndex = 0

    return buildAnnotatedString {
        regex.findAll(text).forEach { match ->
            append(text.substring(currentIndex, match.range.first))

            // An alternative that did not take part in the match yields "" in groupValues. Group 2
            // is non-empty only for a bold match, since .+ needs at least one character, so its
            // emptiness picks the branch.
            if (match.groupValues[2].isNotEmpty()) {
                withStyle(
                    SpanStyle(
                        fontFamily = BaziInfoBoldFont
                    )
                ) {
                    append(match.groupValues[2])
                }
            } else {
                withStyle(
                    SpanStyle(
                        fontStyle = FontStyle.Italic
                    )
                ) {
                    append(match.groupValues[4])
                }
            }

            // range.last is inclusive, so +1 moves past the closing marker. For "ab **cd** e", the
            // match spans 3..8: "ab " is appended, then bold "cd", and currentIndex becomes 9.
            currentIndex = match.range.last + 1
        }

        // Appends the tail after the last match. For empty text or text with no markers, this
        // appends the whole string unchanged.
        append(text.substring(currentIndex))
    }
}
