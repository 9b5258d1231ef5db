/*
 * Shows a full-screen, story-style run of five info slides that advance on a timer or on taps, and
 * closes after the last slide. ZiWeiInfoSheet owns the slide index and one Animatable. A
 * LaunchedEffect keyed on the index restarts a timed fill for each slide, and the index and fill
 * flow down to ZiWeiStoryProgress for the segmented bar and to ZiWeiStoryContent for the text.
 * Body text passes through parseBoldMarkdown, so double-asterisk spans render in the bold font.
 * onClose fires when the last slide finishes, when the user taps past it, or when the close button
 * is pressed.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors

private const val ZI_WEI_INFO_BACKGROUND = "https://cdn.example/app-assets/chinese/chinese_info_bottomimg.png"
/**
 * Sets the time for each slide, with linear fill. With five slides, an untouched sheet closes
 * itself after 5 × 7000 ms = 35 s.
 */
private const val ZI_WEI_INFO_SLIDE_DURATION_MS = 7000

/**
 * Top-level values, so each font family is built once rather than on every recomposition.
 */
private val ZiWeiInfoRegularFont = FontFamily(Font(R.font.josefregular))
private val ZiWeiInfoBoldFont = FontFamily(Font(R.font.josefbold))

/**
 * Each slide pairs English string resources with inline Chinese text. All slides share one
 * background URL. The Chinese descriptions carry ** markers that ZiWeiStoryBody turns into bold
 * spans.
 */
private val ZiWeiInfoSlides = listOf(
    ZiWeiInfoSlide(
        titleRes = R.string.ziwei_info_what_title,
        chineseTitle = "什么是紫微斗数？",
        descriptionRes = R.string.ziwei_info_what_description,
        chineseDescription = "紫微斗数通常被称为“紫微占星术”，是一种源远流长的中国传统命理系统。它通过你的出生年月日时和出生地，绘制出一个包含十二个“宫位”的命盘——每个宫位分别代表你人生的一个核心领域，如命运、事业、财帛和夫妻关系。",
        backgroundImageUrl = ZI_WEI_INFO_BACKGROUND,
    ),
    ZiWeiInfoSlide(
        titleRes = R.string.ziwei_info_organization_title,
        chineseTitle = "命盘结构与组织",
        descriptionRes = R.string.ziwei_info_organization_description,
        chineseDescription =
            "你的命盘由环绕着中央基本信息的十二宫组成。主星与辅星分别落入这些宫位之中。\n\n" +
            "• **命宫**：反映了你的核心自我与先天潜能。\n" +
            "• **身宫**：展示了随着年龄增长，你的个人精力与行动力最主要体现在哪里。",
        backgroundImageUrl = ZI_WEI_INFO_BACKGROUND,
    ),
    ZiWeiInfoSlide(
        titleRes = R.string.ziwei_info_transformations_title,
        chineseTitle = "四化星的转变",
        descriptionRes = R.string.ziwei_info_transformations_description,
        chineseDescription =
            "你可以将它们理解为动态的能量修饰符。四颗特定的星曜会发生四种转化——**化禄、化权、化科、化忌**。这些四化星所落入的宫位，将预示着你生命中获得重大支持、影响力、名誉或面临关键人生课题的领域。",
        backgroundImageUrl = ZI_WEI_INFO_BACKGROUND,
    ),
    ZiWeiInfoSlide(
        titleRes = R.string.ziwei_info_timeline_title,
        chineseTitle = "大限人生时间轴",
        descriptionRes = R.string.ziwei_info_timeline_description,
        chineseDescription =
            "你的命运并非一成不变。命盘会随着“**大限**”（即十年大运周期）而发生转变。通过将这些十年周期与你的先天宫位相结合，你可以看到在人生的不同阶段，哪些特定的人生主题（如事业变动或感情焦点）将会走向台前。",
        backgroundImageUrl = ZI_WEI_INFO_BACKGROUND,
    ),
    ZiWeiInfoSlide(
        titleRes = R.string.chinese_info_use_title,
        chineseTitle = "如何看待这份解读",
        descriptionRes = R.string.ziwei_info_use_description,
        chineseDescription =
            "请将你的命盘视为一份“宇宙天气预报”，而非一成不变的人生剧本。它揭示了你先天的行为模式和能量倾向，但你个人的选择、心态和行动，最终决定了你如何将这些潜能转化为现实。",
        backgroundImageUrl = ZI_WEI_INFO_BACKGROUND,
    ),
)

@Composable
fun ZiWeiInfoSheet(onClose: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    var selectedSlideIndex by remember { mutableIntStateOf(0) }
    // Records which slide the current progress value belongs to. This lets the bar ignore a value
    // left over from the previous slide.
    var progressOwnerIndex by remember { mutableIntStateOf(0) }
    val progress = remember { Animatable(0f) }
    // The effect below reads this wrapper, so it always calls the newest onClose without
    // restarting when the caller passes a new lambda.
    val latestOnClose by rememberUpdatedState(onClose)

    // A tap changes the index, which cancels this coroutine mid-animation, so the auto-advance
    // after animateTo never runs for the old slide. The effect then restarts from zero for the new
    // one.
    LaunchedEffect(selectedSlideIndex) {
        progress.snapTo(0f)
        progressOwnerIndex = selectedSlideIndex
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = ZI_WEI_INFO_SLIDE_DURATION_MS,
                easing = LinearEasing,
            ),
        )
        // Only natural completion reaches this point. Slides 0–3 step forward, and finishing slide
        // 4 closes the sheet.
        if (selectedSlideIndex < ZiWeiInfoSlides.lastIndex) {
            selectedSlideIndex += 1
        } else {
            latestOnClose()
        }
    }

    // Every change to the index is guarded to stay within 0..lastIndex, so this lookup cannot go
    // out of range.
    val slide = ZiWeiInfoSlides[selectedSlideIndex]

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.bottomSheetBackgroundColor)
            .navigationBarsPadding()
            .pointerInput(selectedSlideIndex) {
                // Left half goes back a slide; right half advances or closes after the last one.
                detectTapGestures { tap ->
                    if (tap.x < size.width / 2f) {
                        // On the first slide a left-half tap does nothing.
                        if (selectedSlideIndex > 0) selectedSlideIndex -= 1
                    } else if (selectedSlideIndex < ZiWeiInfoSlides.lastIndex) {
                        selectedSlideIndex += 1
                    } else {
                        latestOnClose()
                    }
                }
            },
    ) {
        // zIndex 5 draws the image above the progress row and the text, which keep the default
        // zIndex. BottomCenter with FillWidth pins it to the bottom edge at full width.
        AsyncImage(
            model = slide.backgroundImageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(5f),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth,
        )
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(horizontal = 16.dp, vertical = 52.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The progress value is still the old slide's fill on the recomposition right after a
            // tap, before the effect snaps it to 0. Without this owner check, the new segment
            // would briefly flash as partly filled.
            ZiWeiStoryProgress(
                selectedIndex = selectedSlideIndex,
                currentProgress = if (progressOwnerIndex == selectedSlideIndex) progress.value else 0f,
                modifier = Modifier.weight(1f),
            )
            // The button calls onClose directly and does not wait for the timer.
            IconButton(
                onClick = latestOnClose,
                modifier = Modifier.size(20.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = colors.textColor,
                )
            }
        }

        // The 126 dp top padding places the text below the progress row, which sits 52 dp from the
        // top.
        ZiWeiStoryContent(
            slide = slide,
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxSize()
                .padding(start = 19.dp, top = 126.dp, end = 18.dp),
        )
    }
}

@Composable
private fun ZiWeiStoryProgress(
    selectedIndex: Int,
    currentProgress: Float,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCustomThemeColors.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Draws one track per slide, with a filled bar inside it.
        ZiWeiInfoSlides.indices.forEach { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(colors.dividerColor, RoundedCornerShape(50)),
            ) {
                // For example, with selectedIndex 2 and currentProgress 0.4, the five bars read 1,
                // 1, 0.4, 0, 0. coerceIn keeps the fraction inside the 0..1 range that
                // fillMaxWidth accepts.
                val progress = when {
                    index < selectedIndex -> 1f
                    index == selectedIndex -> currentProgress
                    else -> 0f
                }.coerceIn(0f, 1f)
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .height(4.dp)
                        .background(colors.textColor, RoundedCornerShape(50)),
                )
            }
        }
    }
}

@Composable
private fun ZiWeiStoryContent(slide: ZiWeiInfoSlide, modifier: Modifier = Modifier) {
    val colors = LocalCustomThemeColors.current
    // Title and description come from resources. The Chinese strings come straight from the slide.
    val englishTitle = stringResource(slide.titleRes)
    val englishDescription = stringResource(slide.descriptionRes)

    Column(
        modifier = modifier,
    ) {
        Text(
            text = englishTitle,
            color = Color(0xFFC75B3A),
            fontFamily = ZiWeiInfoBoldFont,
            fontSize = 24.sp,
            lineHeight = 29.sp,
        )
        Spacer(Modifier.height(3.dp))
        Text(
            text = slide.chineseTitle,
            color = Color(0xFFC75B3A),
            fontFamily = ZiWeiInfoBoldFont,
            fontSize = 24.sp,
            lineHeight = 29.sp,
        )
        Spacer(Modifier.height(30.dp))
        // Keying on titleRes gives each slide a fresh scroll state, so a new slide opens at the
        // top instead of keeping the last offset. This relies on every slide having a distinct
        // titleRes, which all five do.
        androidx.compose.runtime.key(slide.titleRes) {
            // weight(1f) makes the column take the space left under the titles, so verticalScroll
            // has a bounded height. The 100 dp bottom padding lets the last lines scroll up above
            // the bottom of the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(0.76f)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 100.dp),
            ) {
                ZiWeiStoryBody(englishDescription)
                Spacer(Modifier.height(18.dp))
                ZiWeiStoryBody(slide.chineseDescription)
            }
        }
    }
}

@Composable
private fun ZiWeiStoryBody(text: String) {
    val colors = LocalCustomThemeColors.current
    // The text is parsed again only when it changes, not on every recomposition.
    val annotated = remember(text) { parseBoldMarkdown(text) }
    Text(
        text = annotated,
        color = colors.textColor,
        fontFamily = ZiWeiInfoRegularFont,
        fontSize = 16.sp,
        lineHeight = 22.sp,
    )
}

// Renders **marked** spans in the bold font and drops the asterisks.
private fun parseBoldMarkdown(text: String): AnnotatedString = buildAnnotatedString {
    // The lazy .+? ends each span at the nearest closing **, so "**a** and **b**" yields two bold
    // spans. "****" does not match because at least one character is needed. A pair split across a
    // newline stays literal, since . does not match line breaks.
    val pattern = Regex("\\*\\*(.+?)\\*\\*")
    var cursor = 0
    // Each match first appends the plain text since the last match, then the inner group in bold.
    // For "x **y** z" the match covers indices 2..6, so "x " is appended, then bold "y", and
    // cursor becomes 7.
    pattern.findAll(text).forEach { match ->
        append(text.substring(cursor, match.range.first))
        withStyle(SpanStyle(fontFamily = ZiWeiInfoBoldFont)) {
            append(match.groupValues[1])
        }
        cursor = match.range.last + 1
    }
    // Appends the text after the last match. With no matches, this is the whole input unchanged.
    append(text.substring(cursor))
}
