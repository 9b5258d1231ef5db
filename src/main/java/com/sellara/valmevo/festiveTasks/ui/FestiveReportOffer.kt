/*
 * Shows a scrollable list of purchasable astrology reports, with prices read from preferences. The
 * activity places the screen composable inside the app theme and finishes on back.
 * FestiveReportOfferScreen builds a fixed list of ReportItem values, prices each one through
 * ReportPriceProvider, and draws each with ReportCard. A tap opens ReportLanding with the item's
 * on_tap value, or sends the user to NewAddProfile when no profile exists. ReportCard calls
 * calculateDiscountPercent to decide whether to draw a percentage-off badge.
 */
package com.sellara.valmevo.festiveTasks.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.festiveTasks.model.ReportItem
import com.sellara.valmevo.festiveTasks.repository.ReportPriceProvider
import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.reports.ReportLanding
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * Hosts FestiveReportOfferScreen. The back arrow simply finishes this activity, returning to
 * whatever launched it.
 */
class FestiveReportOffer : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ValmeVoTheme(disableDynamicTheming = true) {
                FestiveReportOfferScreen(onBackClick = {
                    finish()
                })
            }
        }
    }
}


/**
 * Draws the top bar and the report list. Nothing here is remembered, so the list and its prices
 * are rebuilt from preferences on every recomposition.
 */
@Composable
fun FestiveReportOfferScreen(
    onBackClick: () -> Unit
) {

    // The same context serves both the price lookups and the activity starts in the click handler.
    val context = LocalContext.current

    // The theme colours are read once here and passed to each ReportCard as a parameter.
    val colors = LocalCustomThemeColors.current

    // Combines static card data with the prices stored for reportTypeConstant.
    fun report(
        context: Context,
        reportTypeConstant: String,
        on_tap: String,
        imageUrl: String,
        title: String,
        description: String,
        rating: Float,
        reviewCount: Int
    ): ReportItem {
        // The provider returns the selling price first and the strike price second, hence the
        // destructuring order discounted then original.
        val (discountedPrice, originalPrice) = ReportPriceProvider.getReportPrice(
            context,
            reportTypeConstant
        )
        // Arguments are positional, with originalPrice before discountedPrice. This order must
        // match ReportItem's constructor, or the struck-through and charged prices swap on screen.
        return ReportItem(
            reportTypeConstant,
            on_tap,
            imageUrl,
            title,
            description,
            rating,
            reviewCount,
            originalPrice,
            discountedPrice
        )
    }

    // Each entry pairs a report-type constant, which picks the price keys, with an on_tap value,
    // which the landing screen receives. For example, the natal entry is priced from natal_price
    // and natal_strike_price and opens with BIRTH_CHART. Ratings and review counts are fixed
    // literals, and list order is card order.
    val reports = listOf(
        report(context,
            "NATAL_CHART_REPORT",
            "BIRTH_CHART",
            "https://assets.example/web/images/app-assets/reports/natal_v3.png",
            stringResource(id = R.string.birth_chart_report),
            stringResource(id = R.string.understand_your_nature_strengths_and_life_patterns),
            4.9f,
            1243),
        report(context,
            "COMPATIBILITY_STAR_SIGN_REPORT", "STAR_SIGN",
            "https://assets.example/web/images/app-assets/reports/star_sign_v3.png",
            stringResource(id = R.string.star_sign_compatibility_report),
            stringResource(id = R.string.see_how_your_zodiac_matches_others),
            4.8f,
            987),
        report(context,
            "SOLAR_RETURN_REPORT", "SOLAR_RETURN",
            "https://assets.example/web/images/app-assets/reports/solar_v3.png",
            stringResource(id = R.string.solar_return_report),
            stringResource(id = R.string.know_what_the_coming_year_brings),
            4.8f,
            842),
        report(context,
            "LIFE_FORECAST_REPORT", "TRANSIT",
            "https://assets.example/web/images/app-assets/reports/life_forecast_v3.png",
            stringResource(id = R.string.life_forecast_report),
            stringResource(id = R.string.get_clarity_on_upcoming_life_phases),
            4.9f,
            731),
        report(context,
            "LOVE_COMPATIBILITY_REPORT", "SYNASTRY",
            "https://assets.example/web/images/app-assets/reports/compatibility_v3.png",
            stringResource(id = R.string.love_compatibility_report),
            stringResource(id = R.string.explore_emotional_connection_and_relationship_potential),
            4.9f,
            1562),
        report(context,
            "VEDIC_KUNDLI_REPORT", "VEDIC",
            "https://assets.example/web/images/app-assets/reports/vedic_kundli_v3.png",
            stringResource(id = R.string.personalised_vedic_kundli),
            stringResource(id = R.string.your_complete_vedic_birth_chart_analysis),
            4.8f,
            2034)
    )
    // Top and bottom padding come from the status and navigation bar insets, which keeps the
    // content clear of the system bars. The background is applied before the padding, so it still
    // fills the area behind them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor).padding(top =  WindowInsets.statusBars
            .asPaddingValues()
            .calculateTopPadding(), bottom =  WindowInsets.navigationBars
            .asPaddingValues()
            .calculateBottomPadding())
    ) {
        // Top Bar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the 22dp icon is clickable, not the whole bar. Its tap goes to onBackClick,
            // which the activity maps to finish().
            Icon(
                imageVector = Icons.Rounded.ArrowBackIosNew,
                contentDescription = "Back",
                modifier = Modifier
                    .size(22.dp)
                    .clickable { onBackClick() },
                tint = colors.textColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(id = R.string.personalised_astrology_reports),
                style = TextStyle(
                    color = colors.textColor,
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            )
        }

        // Scrollable Report Cards (No padding from top)
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            // All cards share one click rule. With a profile present, a non-empty on_tap starts
            // ReportLanding, while a null or empty on_tap makes the tap do nothing.
            reports.forEach { report ->
                ReportCard(report, colors) {
                    // Without a stored profile no report opens. The add-profile screen is started
                    // instead, and a short toast explains why.
                    if(ProfileUtils.isProfileAvailable(context)){
                        if (!report.on_tap.isNullOrEmpty()) {
                            val i = Intent(context, ReportLanding::class.java)
                            if (!report.on_tap.isNullOrEmpty()) {
                                // The landing screen receives on_tap under REPORT_TYPE, not the
                                // report-type constant used for pricing.
                                i.putExtra("REPORT_TYPE", report.on_tap)
                            }
                            context.startActivity(i)
                        }
                    } else {
                        val i = Intent(context, NewAddProfile::class.java)
                        context.startActivity(i)
                        // The toast is raised right after the add-profile screen is requested.
                        Toast.makeText(
                            context,
                            context.getString(R.string.add_a_profile_to_get_started),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Each item is compared with the list's last element, so the divider and its
                // spacer appear only between cards and never after the final one.
                if (report != reports.last()) {
                    Divider(
                        modifier = Modifier.height(1.dp),
                        color = colors.dividerColor
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
            // Extra space at the end keeps the last card off the bottom edge when the list is
            // scrolled fully down.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Draws one report: the image with an optional discount badge on the left, and the rating, title,
 * description and prices on the right. The whole row, not a separate button, triggers onBuyClick.
 */
@Composable
private fun ReportCard(report: ReportItem, colors: CustomThemeColors, onBuyClick: () -> Unit) {
    // Remembered so the same interaction source survives recomposition. Passing it with indication
    // = null removes the ripple on tap.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = interactionSource, indication = null, onClick = onBuyClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image box is 200dp tall while the text column is fixed at 150dp. The image
            // therefore sets the row height, and the text column is centred against it.
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(200.dp)
            ) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.backgroundColor.copy(alpha = 0.3f))
                ) {
                    // Coil loads the URL asynchronously. If loading fails, the launcher foreground
                    // drawable is shown instead, cropped to fill the rounded box.
                    AsyncImage(
                        model = report.imageUrl,
                        contentDescription = "Report Image",
                        modifier = Modifier.fillMaxSize(),
                        error = painterResource(R.drawable.ic_launcher_foreground),
                        contentScale = ContentScale.Crop
                    )
                }

                // Show discount label only if > 0%
                val discountPercent = calculateDiscountPercent(
                    report.originalPrice,
                    report.discountedPrice
                )
                if (discountPercent > 0) {
                    // Negative offsets move the badge 17dp left and 10dp up, so it hangs over the
                    // image's top-left corner instead of sitting inside it.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset(x = (-17).dp, y = (-10).dp)
                    ) {
                        // With an original price of ₹1499 and a discounted price of ₹499, the text
                        // passed is "(66% off)".
                        RankItem(
                            topColor = Color(0xFF2E7D32),
                            bottomColor = Color(0xFF43A047),
                            text = "($discountPercent% off)"
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) gives this column all the width left after the image and spacer.
            // SpaceBetween with a fixed 150dp height leaves its single inner group pinned to the
            // top.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(150.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.icon_star),
                            contentDescription = "Star",
                            modifier = Modifier.size(18.dp),
                            tint = Color(0xFFFFC107)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // rating is a Float, so 4.9f prints as "4.9".
                        Text(
                            text = report.rating.toString(),
                            style = TextStyle(
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium))
                            )
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "(${report.reviewCount})",
                            style = TextStyle(
                                color = colors.textColor.copy(alpha = 0.6f),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // Title and description are each capped at two lines, so long text cannot grow
                    // past the fixed 150dp column.
                    Text(
                        text = report.title,
                        maxLines = 2,
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            lineHeight = 24.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = report.description,
                        maxLines = 2,
                        style = TextStyle(
                            color = colors.textColor,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            lineHeight = 17.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Bottom alignment lines up the 14sp strike price and the 20sp price along
                        // their lower edges.
                        Row(verticalAlignment = Alignment.Bottom) {
                            // The original price is drawn muted and struck through. Both price
                            // strings already carry the currency symbol added by
                            // ReportPriceProvider.
                            Text(
                                text = buildAnnotatedString {
                                    withStyle(
                                        style = SpanStyle(
                                            color = colors.textColor.copy(alpha = 0.5f),
                                            textDecoration = TextDecoration.LineThrough
                                        )
                                    ) {
                                        append(report.originalPrice)
                                    }
                                },
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular))
                                )
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = report.discountedPrice,
                                style = TextStyle(
                                    color = colors.textColor,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold))
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Strips each price string down to digits and dots before parsing, so "₹1,499" becomes 1499.
 * Anything that still fails to parse, such as a string with two dots, counts as 0.
 */
fun calculateDiscountPercent(originalPrice: String, discountedPrice: String): Int {
    fun parsePrice(price: String): Float {
        return price.replace(Regex("[^0-9.]"), "").toFloatOrNull() ?: 0f
    }

    val original = parsePrice(originalPrice)
    val discounted = parsePrice(discountedPrice)

    // Returns 0 when either price is 0, for example a key defaulted to "0" by ReportPriceProvider.
    // This avoids dividing by zero for the original and a false 100% when only the discounted
    // price is missing. Equal or higher discounted prices also return 0.
    if (original <= 0f || discounted <= 0f || discounted >= original) return 0

    // The percentage is truncated, not rounded. For original 1499 and discounted 499, 1000 / 1499
    // × 100 ≈ 66.7, which is returned as 66.
    return ((original - discounted) / original * 100).toInt()
}
