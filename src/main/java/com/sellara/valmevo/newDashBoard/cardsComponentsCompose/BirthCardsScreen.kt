/*
 * Turns the birth onboarding JSON into cards and shows them as a swipeable deck that ends on the
 * dashboard. parseDataItems reads each data item's component list into one CardUi made of a title,
 * content blocks, result text and a hero image. BirthCardsScreen pages through those cards under a
 * greeting, giving each card a palette by its position. BirthCard lays out one card in a scrolling
 * column and drives a scroll-down hint from its scroll state, while BirthBlock draws each
 * ContentBlock kind and BirthChartBlock draws charts as pies or bars.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardDoubleArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getZodiacSign

// Birth onboarding deck: the cards BirthOnboarding hands in its "jsonData" extra, one pager page
// each, read in the same response.dataItems[].data[] component form as the love deck.

/**
 * One CardUi per data item. A border card's header is the card's title (later ones become
 * headings), result boxes give the result text and a header image the hero; malformed JSON gives
 * no cards.
 */
internal fun parseDataItems(json: String?): List<CardUi> {
    // Null or blank input returns no cards without trying to parse.
    if (json.isNullOrBlank()) return emptyList()
    return try {
        // No "response" object or no "dataItems" array also gives an empty deck.
        val dataItems = JSONObject(json).optJSONObject("response")?.optJSONArray("dataItems")
            ?: return emptyList()
        val cards = mutableListOf<CardUi>()
        for (i in 0 until dataItems.length()) {
            // Entries that are not objects, or that have no "data" array, are skipped, so there
            // can be fewer cards than data items.
            val item = dataItems.optJSONObject(i) ?: continue
            val dataArray = item.optJSONArray("data") ?: continue
            var title = ""
            // Holds the last result box seen in the item; a later box with blank text resets it to
            // null.
            var resultText: String? = null
            var heroImageUrl: String? = null
            var heroStyle = HeroStyle.NONE
            // Per card: one image_view anywhere in the item makes every image block of that card
            // use Fit, image cards included.
            var fitImages = false
            val blocks = mutableListOf<ContentBlock>()
            for (k in 0 until dataArray.length()) {
                val obj = dataArray.optJSONObject(k) ?: continue
                // Unknown component types add nothing.
                when (obj.optString("component_type")) {
                    "border_color_card" -> {
                        val header = obj.optString("header_text").trim()
                        // The first non-blank border card header becomes the title, and later ones
                        // become headings. Example: headers "", "Sun", "Moon" give the title "Sun"
                        // and one heading "Moon".
                        if (title.isBlank()) title = header
                        else if (header.isNotBlank()) blocks += ContentBlock.Heading(header)
                        obj.optString("description").trim().takeIf { it.isNotBlank() }
                            ?.let { blocks += ContentBlock.Body(it) }
                    }
                    "paragraph", "color_card" ->
                        obj.optString("description").trim().takeIf { it.isNotBlank() }
                            ?.let { blocks += ContentBlock.Body(it) }
                    "header_image_card" -> {
                        // A full-width header image merges into the card's top edge; a curved one
                        // is fitted inside the card.
                        val merged = obj.optString("image_url")
                        // image_url wins over curved_image_url, and the style follows whichever
                        // one was used.
                        heroImageUrl = merged.ifBlank { obj.optString("curved_image_url") }
                        // When both URLs are blank the style is still FIT_TOP here, but the card
                        // is built with NONE below.
                        heroStyle = if (merged.isNotBlank()) HeroStyle.MERGE_TOP else HeroStyle.FIT_TOP
                    }
                    "image_card", "image_view" -> {
                        // image_url is tried first, then image_view_url; a block is added only
                        // when one of them is present.
                        val url = obj.optString("image_url").ifBlank { obj.optString("image_view_url") }
                        if (url.isNotBlank()) blocks += ContentBlock.Image(url)
                        // image views show the whole picture; image cards fill their frame
                        if (obj.optString("component_type") == "image_view") fitImages = true
                    }
                    "image_text_card" -> {
                        val entry = ContentBlock.ImageText(
                            url = obj.optString("image_url"),
                            text = obj.optString("description").trim(),
                            bgColor = parseCardColor(obj.optString("card_color")),
                            textColor = parseCardColor(obj.optString("text_color"))
                        )
                        // Consecutive image-text cards form one group.
                        val last = blocks.lastOrNull()
                        if (last is ContentBlock.ImageTextGroup) {
                            // Example: image_text, image_text, paragraph, image_text gives a group
                            // of two, a body, and a group of one.
                            blocks[blocks.lastIndex] = ContentBlock.ImageTextGroup(last.items + entry)
                        } else {
                            blocks += ContentBlock.ImageTextGroup(listOf(entry))
                        }
                    }
                    "pie_chart", "bar_chart", "line_chart", "radar_chart" -> {
                        // Only the four chart types reach here, so the else branch is radar.
                        val type = when (obj.optString("component_type")) {
                            "pie_chart" -> ChartType.PIE
                            "bar_chart" -> ChartType.BAR
                            "line_chart" -> ChartType.LINE
                            else -> ChartType.RADAR
                        }
                        // A radar chart keeps its names and values in its first data entry.
                        val source = if (type == ChartType.RADAR) obj.optJSONArray("data")?.optJSONObject(0) ?: obj else obj
                        // Names and values are paired by position, and zip stops at the shorter
                        // list: three names with two values give two entries.
                        val names = source.optJSONArray("names").strings()
                        val values = source.optJSONArray("values").strings()
                        // line_color is appended after the colors array, and blank or unparsable
                        // colors are dropped, so a line chart that has only line_color uses it for
                        // every entry.
                        val colors = (obj.optJSONArray("colors").strings() + listOf(obj.optString("line_color")))
                            .mapNotNull { parseCardColor(it) }
                        blocks += ContentBlock.Chart(
                            title = obj.optString("chart_name").takeIf { it.isNotBlank() },
                            entries = names.zip(values),
                            type = type,
                            colors = colors
                        )
                    }
                    "sign_cards" -> {
                        // Without card_details the array is empty and no Big3 block is added.
                        val details = obj.optJSONArray("card_details") ?: JSONArray()
                        // Non-object entries are skipped; a missing sign_id gives a null
                        // zodiacKey, which BirthBlock checks before using the bundled sign
                        // picture.
                        val items = (0 until details.length()).mapNotNull { d ->
                            val sign = details.optJSONObject(d) ?: return@mapNotNull null
                            Big3UiItem(
                                label = sign.optString("sign_sort_name"),
                                value = sign.optString("sign_name"),
                                zodiacKey = if (sign.has("sign_id")) sign.optInt("sign_id") else null,
                                subText = sign.optString("description"),
                                signImageUrl = sign.optString("sign_image")
                            )
                        }
                        if (items.isNotEmpty()) blocks += ContentBlock.Big3(items)
                    }
                    "result_box", "result_box_card" ->
                        resultText = obj.optString("result_text").trim().takeIf { it.isNotBlank() }
                }
            }
            // A card is added for every item that gets this far, even one with no blocks; the
            // title falls back to "-".
            cards += CardUi(
                title = title.ifBlank { "-" },
                blocks = blocks,
                resultText = resultText,
                heroImageUrl = heroImageUrl?.takeIf { it.isNotBlank() },
                heroStyle = if (heroImageUrl.isNullOrBlank()) HeroStyle.NONE else heroStyle,
                fitImages = fitImages
            )
        }
        cards
    } catch (e: Exception) {
        // Any exception while reading discards the whole deck, not only the item being read.
        emptyList()
    }
}

/**
 * The deck's first card is the chart owner's own card; its title names them ("-" when it had no
 * header).
 */
internal fun extractDisplayNameFromCards(cards: List<CardUi>): String =
    cards.firstOrNull()?.title?.takeIf { it != "-" }.orEmpty()

/**
 * A null array reads as an empty list; each entry is taken with optString.
 */
private fun JSONArray?.strings(): List<String> =
    if (this == null) emptyList() else (0 until length()).map { optString(it) }

/**
 * Blank values and strings that parseColor rejects both give null, so callers fall back to their
 * default colors.
 */
private fun parseCardColor(value: String?): Color? {
    if (value.isNullOrBlank()) return null
    return try {
        Color(android.graphics.Color.parseColor(value))
    } catch (e: Exception) {
        null
    }
}

/**
 * Cards take these palettes in turn by page index: page 5 uses the second one (5 % 4 = 1).
 */
private val BIRTH_PALETTES = listOf(
    CardPalette(Color(0xFFF4E9FF), Color(0xFF241033), Color(0xFF5E4A6E), Color(0xFF8A4FFF)),
    CardPalette(Color(0xFFFFF1D9), Color(0xFF2E1F08), Color(0xFF6B5635), Color(0xFFE08A1E)),
    CardPalette(Color(0xFFDDF1FB), Color(0xFF0C2533), Color(0xFF3F5B6B), Color(0xFF2D9BE8)),
    CardPalette(Color(0xFFE3F3E6), Color(0xFF10291A), Color(0xFF46604F), Color(0xFF3E9A5B))
)

@Composable
fun BirthCardsScreen(cards: List<CardUi>, userName: String) {
    val context = LocalContext.current
    // At least one page, so the pager still shows an empty page when there are no cards.
    val pagerState = rememberPagerState(pageCount = { maxOf(1, cards.size) })
    // With no cards, lastIndex is -1, so this is true at once and the dashboard button shows right
    // away.
    val lastPage = pagerState.currentPage >= cards.lastIndex

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(48.dp))
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            // A blank userName shows the greeting alone, without the comma.
            Text(
                text = if (userName.isBlank()) stringResource(R.string.hi) else "${stringResource(R.string.hi)}, $userName",
                color = Color.White,
                fontSize = 24.sp,
                maxLines = 1,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
            Text(
                text = stringResource(R.string.your_birth_story),
                color = Color(0xFFD9C8E6),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // weight(1f) gives the pager all the height left between header and footer; the side
        // padding lets neighbouring cards show at the edges.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 22.dp),
            pageSpacing = 16.dp
        ) { page ->
            cards.getOrNull(page)?.let {
                // Only the current page is active, and that is what starts its scroll hint.
                BirthCard(it, BIRTH_PALETTES[page % BIRTH_PALETTES.size], page == pagerState.currentPage)
            }
        }
        // Counts from 1; with no cards it reads "1 / 1".
        Text(
            text = "${pagerState.currentPage + 1} / ${maxOf(1, cards.size)}",
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 8.dp),
            color = Color(0xFFD9C8E6),
            fontSize = 13.sp
        )
        // The deck ends on the dashboard once the last card is reached.
        Box(modifier = Modifier.fillMaxWidth().height(72.dp), contentAlignment = Alignment.Center) {
            if (lastPage) {
                // Opens the dashboard and, when the context is an Activity, finishes it so that
                // back does not return to the deck.
                Button(
                    onClick = {
                        context.startActivity(Intent(context, MainDashBoard::class.java))
                        (context as? Activity)?.finish()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8A4FFF))
                ) {
                    Text(stringResource(R.string.open_my_vedic_dashboard), fontFamily = FontFamily(Font(R.font.josefbold)))
                }
            }
        }
    }
}

@Composable
private fun BirthCard(card: CardUi, palette: CardPalette, isActive: Boolean) {
    // Each page has its own scroll state, so scroll positions are kept per card.
    val scrollState = rememberScrollState()
    val showScrollHint = remember { mutableStateOf(false) }
    // maxValue is above 0 only once the content is taller than the card, so short cards never
    // count as scrollable.
    val scrollHintSupportedCard = scrollState.maxValue > 0
    // Restarts whenever the page becomes active or inactive, or its scrollability changes.
    LaunchedEffect(isActive, scrollHintSupportedCard) {
        showScrollHintIfActive(isActive, scrollHintSupportedCard, showScrollHint)
    }
    // Runs again on every change of scroll position.
    LaunchedEffect(isActive, scrollState.value) {
        updateScrollHint(isActive, scrollHintSupportedCard, scrollState, showScrollHint)
    }

    Card(
        modifier = Modifier.fillMaxSize().padding(vertical = 8.dp),
        shape = RoundedCornerShape(30.dp),
        colors = CardDefaults.cardColors(containerColor = palette.background),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
                // A MERGE_TOP image sits outside the padded column so it reaches the card's edges;
                // a FIT_TOP image is drawn inside the padding.
                if (card.heroStyle == HeroStyle.MERGE_TOP) {
                    AsyncImage(
                        model = card.heroImageUrl,
                        contentDescription = card.title,
                        modifier = Modifier.fillMaxWidth().height(200.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    if (card.heroStyle == HeroStyle.FIT_TOP) {
                        AsyncImage(
                            model = card.heroImageUrl,
                            contentDescription = card.title,
                            modifier = Modifier.fillMaxWidth().height(200.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                    Text(
                        text = card.title,
                        color = palette.content,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    // The card's fitImages choice goes to every block, including nested groups.
                    card.blocks.forEach { BirthBlock(it, palette, card.fitImages) }
                    // The result text is drawn last, on a light tint of the palette's accent.
                    card.resultText?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(16.dp))
                                .background(palette.accent.copy(alpha = 0.15f))
                                .padding(14.dp),
                            color = palette.content,
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
            // The icon also needs content that can still scroll, so it is hidden whenever the card
            // is not scrollable.
            if (showScrollHint.value && scrollState.maxValue > 0) {
                Icon(
                    imageVector = Icons.Filled.KeyboardDoubleArrowDown,
                    contentDescription = stringResource(R.string.scroll_down),
                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp).size(22.dp),
                    tint = palette.accent
                )
            }
        }
    }
}

@Composable
private fun BirthBlock(block: ContentBlock, palette: CardPalette, fitImages: Boolean) {
    // One branch per ContentBlock kind. Image-text rows fall back to a white background and the
    // palette's text color when their own colors are null.
    when (block) {
        is ContentBlock.Heading -> Text(
            block.text, color = palette.content, fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
        is ContentBlock.Body -> Text(
            block.text, color = palette.content, fontSize = 14.sp, lineHeight = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
        is ContentBlock.Image -> AsyncImage(
            model = block.url,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(16.dp)),
            contentScale = if (fitImages) ContentScale.Fit else ContentScale.Crop
        )
        is ContentBlock.ImageText -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(block.bgColor ?: Color.White)
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(model = block.url, contentDescription = null, modifier = Modifier.size(36.dp))
            Text(block.text, color = block.textColor ?: palette.content, fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)))
        }
        is ContentBlock.ImageTextGroup -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A group draws each of its items through this same function, spaced 8 dp apart.
            block.items.forEach { BirthBlock(it, palette, fitImages) }
        }
        is ContentBlock.Chart -> BirthChartBlock(block, palette)
        is ContentBlock.Big3 -> Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // weight(1f) gives each sign an equal share of the row's width.
            block.items.forEach { item ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White)
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A sign image URL is preferred; otherwise the bundled picture for zodiacKey
                    // is drawn, tinted with the accent; with neither, only the texts show.
                    if (item.signImageUrl.isNotBlank()) {
                        AsyncImage(model = item.signImageUrl, contentDescription = item.value, modifier = Modifier.size(40.dp))
                    } else if (item.zodiacKey != null) {
                        Image(
                            painter = painterResource(getZodiacSign(item.zodiacKey ?: 0)),
                            contentDescription = item.value,
                            modifier = Modifier.size(40.dp),
                            colorFilter = ColorFilter.tint(palette.accent)
                        )
                    }
                    Text(item.label, color = palette.muted, fontSize = 12.sp)
                    Text(item.value, color = palette.content, fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)))
                    // The description line is left out when blank.
                    if (item.subText.isNotBlank()) {
                        Text(item.subText, color = palette.muted, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}

/**
 * A pie for PIE; bars for the other types (one row per name and value). Values that are not
 * numbers count as 0.
 */
@Composable
private fun BirthChartBlock(chart: ContentBlock.Chart, palette: CardPalette) {
    // Each value string is parsed as a float; "n/a" or "" counts as 0.
    val values = chart.entries.map { it.second.toFloatOrNull() ?: 0f }
    // Colors repeat by index: with three colors, the entry at index 4 takes the second one. With
    // no colors, i % 1 picks index 0, which is absent, so the accent is used.
    val colorAt = { i: Int -> chart.colors.getOrNull(i % maxOf(1, chart.colors.size)) ?: palette.accent }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        chart.title?.let {
            Text(it, color = palette.content, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
        }
        if (chart.type == ChartType.PIE) {
            // A zero total is replaced by 1, so every slice sweeps 0 instead of dividing by zero.
            // Example: values 30 and 70 give sweeps of 108 and 252 degrees.
            val total = values.sum().takeIf { it > 0f } ?: 1f
            Canvas(modifier = Modifier.size(140.dp).align(Alignment.CenterHorizontally)) {
                // -90 degrees is the top of the circle, and the slices follow each other
                // clockwise.
                var start = -90f
                values.forEachIndexed { i, v ->
                    val sweep = 360f * v / total
                    // Each slice is a wedge to the centre, spanning the whole canvas.
                    drawArc(colorAt(i), start, sweep, useCenter = true, topLeft = Offset.Zero, size = Size(size.width, size.height))
                    start += sweep
                }
            }
        }
        // The largest value fills a whole bar; a max of 0 or below is replaced by 1.
        val max = values.maxOrNull()?.takeIf { it > 0f } ?: 1f
        // Rows appear for every chart type: pies get a color dot as a legend, and the other types
        // get a bar.
        chart.entries.forEachIndexed { i, (name, value) ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(name, modifier = Modifier.weight(0.35f), color = palette.content, fontSize = 13.sp)
                if (chart.type != ChartType.PIE) {
                    Box(modifier = Modifier.weight(0.45f).height(10.dp).clip(RoundedCornerShape(5.dp)).background(palette.muted.copy(alpha = 0.2f))) {
                        // Bar width is the value's share of the max, clamped to 0..1: values 2, 5
                        // and 10 fill 20%, 50% and 100%; a negative value shows no fill.
                        Box(modifier = Modifier.fillMaxWidth((values[i] / max).coerceIn(0f, 1f)).height(10.dp).background(colorAt(i)))
                    }
                } else {
                    Box(modifier = Modifier.size(10.dp).clip(RoundedCornerShape(5.dp)).background(colorAt(i)))
                }
                // The value text is shown as received, not as the parsed number.
                Text(value, modifier = Modifier.weight(0.2f), color = palette.muted, fontSize = 13.sp)
            }
        }
    }
}
