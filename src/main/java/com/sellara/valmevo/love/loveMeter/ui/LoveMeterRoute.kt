/*
 * Renders the love meter screen from a LoveMeterUiState. A header row with a back button and a
 * title stays above a body that the state picks. Idle and Loading show the app loader, Error shows
 * the message with a retry pill that calls onRetry, and Success passes the response to
 * LoveMeterResult. LoveMeterResult builds a scrolling column from the optional parts of the
 * response and skips any section whose data is absent. It draws with the private Card, ScoreRow,
 * Highlight and Paragraph helpers, which all take their colours from LocalCustomThemeColors.
 */
package com.sellara.valmevo.love.loveMeter.ui

import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.love.loveMeter.component.HeartFill
import com.sellara.valmevo.love.loveMeter.model.FricStrenModel
import com.sellara.valmevo.love.loveMeter.model.LoveMeterResponse
import com.sellara.valmevo.love.loveMeter.viewmodel.LoveMeterUiState
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

/**
 * The love meter page: a header with back, then the loader, the error with retry, or the result
 * (the heart filled to the love score, the pull each way, the dimensions and the highlights).
 */
@Composable
fun LoveMeterRoute(
    uiState: LoveMeterUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalCustomThemeColors.current
    Column(modifier = modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = colors.textColor)
            }
            Text(stringResource(R.string.love_meter), color = colors.textColor, fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)))
        }
        // The header sits outside this when, so it stays in place while the body switches. Idle is
        // drawn the same as Loading, so the loader also shows before the first request finishes.
        when (uiState) {
            LoveMeterUiState.Idle, LoveMeterUiState.Loading ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CommonAppLoader() }

            is LoveMeterUiState.Error -> Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(uiState.message, color = colors.textColor, fontSize = 16.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                // The retry control is a clickable Text, not a Button. clip comes before
                // background, so the colour and the ripple follow the rounded shape. The padding
                // comes after clickable, so the whole pill, padding included, takes the tap.
                Text(
                    stringResource(R.string.retry),
                    color = colors.backgroundColor,
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .background(colors.buttonBackgroundColor)
                        .clickable(onClick = onRetry)
                        .padding(horizontal = 24.dp, vertical = 10.dp)
                )
            }

            is LoveMeterUiState.Success -> LoveMeterResult(uiState.response)
        }
    }
}

@Composable
private fun LoveMeterResult(response: LoveMeterResponse) {
    val colors = LocalCustomThemeColors.current
    // A missing person or name becomes an empty string, so the header line and the arrow labels
    // still draw. With no person_a and person_b Bo, a Leo, the line reads " ()  &  Bo (Leo)".
    val nameA = response.persons?.person_a?.name.orEmpty()
    val nameB = response.persons?.person_b?.name.orEmpty()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "$nameA (${response.persons?.person_a?.zodiac_sign.orEmpty()})  &  $nameB (${response.persons?.person_b?.zodiac_sign.orEmpty()})",
            color = colors.textColorLight, fontSize = 15.sp, textAlign = TextAlign.Center,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
        Spacer(Modifier.height(12.dp))
        // A missing love_score shows as 0 and an empty heart. The value is not clamped here, so
        // HeartFill and the "87%" style text both get the number exactly as it arrived.
        val score = response.love_score?.score ?: 0
        HeartFill(percentage = score, modifier = Modifier.size(180.dp))
        Text("$score%", color = colors.textColor, fontSize = 34.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
        // The band and the report each draw only when present. The band uses the button colour, so
        // it stands out from the body text.
        response.love_score?.band?.let {
            Text(it, color = colors.buttonBackgroundColor, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.josemedium)))
        }
        response.love_score?.report?.let { Paragraph(it) }

        // The pull card appears whenever pull is non-null, even if all its fields are null. In
        // that case both rows read 0 and no paragraphs follow. The first row is always A toward B,
        // then B toward A.
        response.pull?.let { pull ->
            Card(stringResource(R.string.love_meter_pull)) {
                ScoreRow("$nameA → $nameB", pull.person_a_to_person_b?.score ?: 0)
                ScoreRow("$nameB → $nameA", pull.person_b_to_person_a?.score ?: 0)
                pull.balance?.let { Paragraph(it) }
                pull.report?.let { Paragraph(it) }
            }
        }
        // takeIf turns an empty list into null, so an empty dimensions array draws no card instead
        // of a card with only a title.
        response.dimensions?.takeIf { it.isNotEmpty() }?.let { dimensions ->
            Card(stringResource(R.string.love_meter_dimensions)) {
                // Each label gets its first character uppercased, so "communication" becomes
                // "Communication". A missing key gives an empty label and a missing score gives 0.
                dimensions.forEach { dimension ->
                    ScoreRow(dimension.key.orEmpty().replaceFirstChar { it.uppercase() }, dimension.score ?: 0)
                    // String templates print any null planet or type field as the text "null"
                    // inside this line.
                    dimension.top_contact?.let { contact ->
                        Text(
                            "${contact.person_a_planet} ${contact.type} ${contact.person_b_planet}",
                            color = colors.textColorLight, fontSize = 13.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }
                }
            }
        }
        // Strengths and frictions get separate cards that draw only when their list is non-empty.
        // Both render each FricStrenModel through Highlight.
        response.highlights?.strengths?.takeIf { it.isNotEmpty() }?.let {
            Card(stringResource(R.string.love_meter_strengths)) { it.forEach { item -> Highlight(item) } }
        }
        response.highlights?.frictions?.takeIf { it.isNotEmpty() }?.let {
            Card(stringResource(R.string.love_meter_frictions)) { it.forEach { item -> Highlight(item) } }
        }
        // Adds space at the end, so the last card does not sit against the bottom edge when
        // scrolled fully down.
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * The first padding comes before clip and background, so it makes a 16dp gap above the card
 * outside the coloured area. The second padding comes after, so it insets the content inside the
 * card.
 */
@Composable
private fun Card(title: String, content: @Composable () -> Unit) {
    val colors = LocalCustomThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // spacedBy(8.dp) also separates the title from the first content item, not only the
        // content items from each other.
        Text(title, color = colors.textColor, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
        content()
    }
}

/**
 * A label and a number sit on either end of one row, with a bar beneath. The bar is clamped to
 * 0..100 and the number is not: 130 fills the bar but still reads "130", and -5 shows an empty
 * bar.
 */
@Composable
private fun ScoreRow(label: String, score: Int) {
    val colors = LocalCustomThemeColors.current
    Column {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, color = colors.textColor, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josemedium)))
            Text("$score", color = colors.textColor, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
        }
        LinearProgressIndicator(
            progress = { score.coerceIn(0, 100) / 100f },
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            color = colors.buttonBackgroundColor,
            trackColor = colors.borderColor
        )
    }
}

@Composable
private fun Highlight(item: FricStrenModel) {
    val colors = LocalCustomThemeColors.current
    Column {
        // The " · dimension" suffix is added only when dimension is non-null, which gives for
        // example "Venus trine Mars · communication".
        Text(
            "${item.person_a_planet} ${item.type} ${item.person_b_planet}" + (item.dimension?.let { " · $it" } ?: ""),
            color = colors.textColor, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.josemedium))
        )
        item.report?.let { Paragraph(it) }
    }
}

/**
 * Shared body text style. The 6dp top padding adds to the Card's 8dp spacing when a paragraph
 * follows another item in a card.
 */
@Composable
private fun Paragraph(text: String) {
    Text(
        text,
        color = LocalCustomThemeColors.current.textColorLight,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        modifier = Modifier.padding(top = 6.dp),
        fontFamily = FontFamily(Font(R.font.josefregular))
    )
}
