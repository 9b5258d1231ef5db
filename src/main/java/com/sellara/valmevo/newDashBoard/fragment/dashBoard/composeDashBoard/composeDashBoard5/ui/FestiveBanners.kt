package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BannerItem
import com.sellara.valmevo.utils.ThemePreference

/** Festive banner taps route like the other banners. */
internal class FestiveBannerClickHandler(private val screen: ComposeDashBoardV5) : (BannerItem) -> Unit {
    override fun invoke(banner: BannerItem) {
        val context = screen.context ?: return
        handleClick(context, banner.type ?: "INTERNAL", banner.on_tap_route ?: banner.url ?: banner.clickUrl)
    }
}

/** Passes the header theme of what lies behind the dashboard's top row ("light"/"dark", or null) to the dashboard. */
internal class FestiveHeaderThemeHandler(private val onHeaderThemeChange: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(theme: String?) = onHeaderThemeChange(theme)
}

/** A dismissed festive banner stays hidden (stored in the "festive_banners" preferences). */
internal class FestiveBannerDismissHandler(private val screen: ComposeDashBoardV5) : (BannerItem) -> Unit {
    override fun invoke(banner: BannerItem) {
        val context = screen.context ?: return
        context.getSharedPreferences("festive_banners", Context.MODE_PRIVATE).edit()
            .putBoolean("dismissed_${banner.id ?: banner.title}", true).apply()
    }
}

/**
 * The festive banners of the feed: each active banner that was not dismissed, on its background
 * colour or else the background it is handed, with its image, headline and button (tap →
 * onBannerClick); "×" removes it. The first banner's header theme is handed to the dashboard
 * header; with no banner left, the page's own (light or dark), as the page is then behind the top row.
 */
@Composable
fun BlackFridayFestiveBannerComponent(
    context: Context,
    bannerList: List<BannerItem>,
    backgroundResId: Int,
    onBannerClick: (BannerItem) -> Unit,
    onHeaderThemeChanged: (String?) -> Unit,
    onBannerRemoved: (BannerItem) -> Unit
) {
    val prefs = remember(context) { context.getSharedPreferences("festive_banners", Context.MODE_PRIVATE) }
    var dismissed by remember { mutableStateOf(emptySet<String>()) }
    var openGiftSheet by remember { mutableStateOf<String?>(null) }
    val banners = bannerList.filter { banner ->
        val key = "dismissed_${banner.id ?: banner.title}"
        banner.isActive == true && key !in dismissed && !prefs.getBoolean(key, false)
    }
    val headerTheme = if (banners.isEmpty()) {
        if (ThemePreference.isLightTheme(context)) "light" else "dark"
    } else {
        banners.firstOrNull { it.black_friday != null }?.black_friday?.header_theme
    }
    LaunchedEffect(headerTheme) { onHeaderThemeChanged(headerTheme) }
    if (banners.isEmpty()) {
        // The date strip that follows is drawn 50 dp up over a banner's foot; with no banner it
        // starts below the dashboard's top row (status bar, then 72 dp) instead.
        Spacer(modifier = Modifier.statusBarsPadding().height(72.dp + 50.dp))
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        banners.forEachIndexed { index, banner ->
            val config = banner.black_friday
            val backgroundColor = config?.bg_color ?: banner.bg_color
            val foreground = bfColor(config?.fg_color ?: banner.title_color, Color(0xFFF4F1EA))
            val accent = bfColor(config?.accent_color ?: banner.btn_bg_color, Color(0xFFD4FF3A))
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .then(
                        if (backgroundColor != null) {
                            Modifier.background(bfColor(backgroundColor, Color(0xFF000000)))
                        } else {
                            Modifier.paint(painterResource(backgroundResId), sizeToIntrinsics = false, contentScale = ContentScale.Crop)
                        }
                    )
                    // The first banner heads the feed, under the dashboard's top row (status bar, then
                    // 16 dp, the 40 dp avatar, 16 dp): its content starts below that row.
                    .then(if (index == 0) Modifier.statusBarsPadding().padding(top = 72.dp) else Modifier)
            ) {
                val image = banner.img_url ?: banner.imageUrl ?: banner.top_img
                if (!image.isNullOrBlank()) {
                    AsyncImage(
                        model = image,
                        contentDescription = banner.title,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                }
                // The date strip below is drawn 50 dp up over the banner's foot, so the content ends
                // above it.
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 66.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    (config?.sale_label ?: banner.offer_label)?.let {
                        Text(it, color = accent, fontSize = 12.sp, fontFamily = BodyBoldFont)
                    }
                    Text(config?.headline ?: banner.title.orEmpty(), color = foreground, fontSize = 22.sp, fontFamily = BodyBoldFont)
                    (config?.subtitle ?: banner.description)?.let {
                        Text(it, color = foreground, fontSize = 14.sp, fontFamily = bodyFont)
                    }
                    // The festival scratch card (rewards loaded from the store) and the streak
                    // line that opens the gift sheet.
                    config?.scratch?.let { scratch ->
                        LaunchedEffect(Unit) { loadFestivalRewards() }
                        val c = remember(config) { BfColors(config) }
                        BlackFridayScratchCard(
                            label = scratch.label.orEmpty(),
                            accent = c.accent,
                            onAccent = c.onAccent,
                            cardColor = c.card,
                            cardText = c.cardText,
                            mutedText = c.muted,
                            borderColor = c.border,
                            premiumBg = c.ghost,
                            badgeBg = c.chipBg,
                            badgeIcon = c.chipText,
                            claimText = c.onAccent,
                            premiumValue = c.headline,
                            openRoute = { route -> handleClick(context, "INTERNAL", route) },
                        )
                    }
                    val giftSheet = config?.gift_sheet
                    if (config?.streak_text != null && giftSheet != null) {
                        Text(
                            config.streak_text,
                            color = accent,
                            fontSize = 14.sp,
                            fontFamily = BodyBoldFont,
                            modifier = Modifier.clickable { openGiftSheet = banner.id ?: banner.title }
                        )
                        if (openGiftSheet == (banner.id ?: banner.title)) {
                            GiftSheetWithClaims(
                                sheet = giftSheet,
                                openRoute = { route -> handleClick(context, "INTERNAL", route) },
                                onDismiss = { openGiftSheet = null }
                            )
                        }
                    }
                    (banner.btn_text ?: banner.explore_text)?.let {
                        Text(
                            it,
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontFamily = BodyBoldFont,
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(accent)
                                .clickable { onBannerClick(banner) }
                                .padding(horizontal = 14.dp, vertical = 6.dp)
                        )
                    }
                }
                Text(
                    text = "\u00D7",
                    color = foreground,
                    fontSize = 20.sp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable {
                            dismissed = dismissed + "dismissed_${banner.id ?: banner.title}"
                            onBannerRemoved(banner)
                        }
                        .padding(12.dp)
                )
            }
        }
    }
}
