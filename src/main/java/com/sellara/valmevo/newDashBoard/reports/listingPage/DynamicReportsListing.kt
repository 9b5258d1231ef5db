/*
 * Shows a themed Compose screen that lists report cards and sends a tap either to a report page or
 * to profile creation. The activity only hosts `DynamicReportsListingScreen`, which collects
 * `viewModel.reportsListing` and picks the first response item whose `page_type` equals
 * `REPORT_PAGE`. That item supplies both the header title and the cards, and the screen shows a
 * loader, a message or the card list depending on the `NetworkResult` state. Each card turns its
 * raw price strings into a `DisplayPrice` through `toDisplayPrice`, which reads the INR fields or
 * the USD fields depending on `CommonFuctions.IndiaLocation()`.
 */
package com.sellara.valmevo.newDashBoard.reports.listingPage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.festiveTasks.ui.RankItem
import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.reports.ReportLanding
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.NetworkResult
import java.util.Locale

class DynamicReportsListing : BaseActivity() {

    /**
     * `viewModels()` scopes the ViewModel to this activity, so the listing state outlives
     * configuration changes such as rotation instead of being fetched again.
     */
    private val viewModel: ReportsListingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The stored preference is a light-theme flag, so it is negated to get the `darkTheme`
            // argument.
            val isLight = ThemePreference.isLightTheme(this)
            ValmeVoTheme(darkTheme = !isLight) {
                DynamicReportsListingScreen(
                    viewModel = viewModel,
                    onBackClick = { finish() }
                )
            }
        }
    }


}


@Composable
fun DynamicReportsListingScreen(
  viewModel: ReportsListingViewModel,
  onBackClick: () -> Unit
) {
  // `collectAsState` makes the whole screen recompose on every emission, and the `when` below
  // reads the same `state.value`, so the header and the body always show the same result.
  val state = viewModel.reportsListing.collectAsState()
  val colors = LocalCustomThemeColors.current
  // Only a `Success` result yields a report; during Loading or Error this is null and the header
  // shows just the back button. If several items share the `premium_reports` page type, only the
  // first is used.
  val report = (state.value as? NetworkResult.Success)
    ?.data
    ?.response
    ?.dataItems
    ?.firstOrNull { it.page_type == REPORT_PAGE }
  // A missing report or a null card list both become an empty list, which the `Success` branch
  // below turns into the generic error message.
  val reports = report?.cards.orEmpty()

  // Status-bar and navigation-bar insets are applied as padding so the header and the last card
  // are not drawn under the system bars.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(colors.backgroundColor)
      .padding(
        top = WindowInsets.statusBars.asPaddingValues()
          .calculateTopPadding(),
        bottom = WindowInsets.navigationBars.asPaddingValues()
          .calculateBottomPadding()
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The header sits outside the `when`, so the back button stays usable while loading and after
    // an error.
    ReportsListingHeader(
      title = report?.heading,
      colors = colors,
      onBackClick = onBackClick
    )
    when (val result = state.value) {
      is NetworkResult.Loading -> {
        Box(
          modifier = Modifier
            .fillMaxSize(),
          contentAlignment = Alignment.Center
        ) {
          CommonAppLoader()
        }
      }

      is NetworkResult.Error -> {
        // A null error message falls back to the localized retry text.
        ReportsListingMessage(
          message = result.message
            ?: stringResource(R.string.something_went_wrong_please_try_again),
          colors = colors
        )
      }

      is NetworkResult.Success -> {
        // A successful response that has no matching page or no cards is shown as an error, not as
        // a blank list.
        if (reports.isEmpty()) {
          ReportsListingMessage(
            message = stringResource(R.string.something_went_wrong),
            colors = colors
          )
        } else {
          Column(
            modifier = Modifier
              .verticalScroll(rememberScrollState())
              .padding(horizontal = 20.dp)
          ) {
            // Dividers go only between cards. For three cards the list is card, 12dp, divider,
            // 12dp, card, 12dp, divider, 12dp, card, 12dp, followed by the 20dp bottom spacer.
            reports.forEachIndexed { index, card ->
              DynamicReportListCard(card = card, colors = colors)
              Spacer(modifier = Modifier.height(12.dp))
              if (index != reports.lastIndex) {
                Divider(
                  modifier = Modifier.height(1.dp),
                  color = colors.dividerColor
                )
                Spacer(modifier = Modifier.height(12.dp))
              }
            }

            Spacer(modifier = Modifier.height(20.dp))
          }
        }
      }
    }
  }
}

@Composable
private fun ReportsListingHeader(
  title: String?,
  colors: CustomThemeColors,
  onBackClick: () -> Unit
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // `clip` comes before `clickable`, so the press ripple is bounded by the 8dp rounded corners.
    Box(
      modifier = Modifier
        .size(40.dp)
        .clip(RoundedCornerShape(8.dp))
        .border(
          width = 1.dp,
          color = colors.borderColor,
          shape = RoundedCornerShape(8.dp)
        )
        .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
        .clickable(onClick = onBackClick),
      contentAlignment = Alignment.Center
    ) {
      Icon(
        imageVector = Icons.Rounded.KeyboardArrowLeft,
        contentDescription = "Back",
        modifier = Modifier.size(20.dp),
        tint = colors.textColor
      )
    }

    Spacer(modifier = Modifier.width(10.dp))

    // A null or empty title leaves the row with only the back button and the spacer.
    if (!title.isNullOrEmpty()) {
      Text(
        text = title,
        style = TextStyle(
          color = colors.textColor,
          fontSize = 20.sp,
          fontFamily = FontFamily(Font(R.font.josefbold))
        ),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
      )
    }
  }
}

@Composable
private fun ReportsListingMessage(
  message: String,
  colors: CustomThemeColors
) {
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
  ) {
    Text(
      text = message,
      color = colors.textColor,
      fontSize = 16.sp,
      fontFamily = FontFamily(Font(R.font.josefregular))
    )
  }
}

@Composable
private fun DynamicReportListCard(
  card: DynamicReportCard,
  colors: CustomThemeColors
) {
  val context = LocalContext.current
  // The price is computed once per card value, because `remember` compares keys with the data
  // class `equals`. The location check is therefore not repeated on recomposition unless the card
  // content changes.
  val price = remember(card) { card.toDisplayPrice() }
  // The rating row appears when either the rating or the count is present, and it always shows the
  // star. Each number is added only when its own field is non-null.
  val hasRating = card.rating != null || card.rating_count != null

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 12.dp)
  ) {
    // `indication = null` removes the visual press feedback from the whole card row.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null
        ) {
          val page = card.on_tap.orEmpty()
          // The profile check comes first. Without a profile, the tap opens `NewAddProfile` and
          // shows a toast whatever `on_tap` holds. With a profile but a blank `on_tap`, the tap
          // does nothing.
          if (ProfileUtils.isProfileAvailable(context)) {
            if (page.isNotBlank()) {
              val intent =
                Intent(context, ReportLanding::class.java).apply {
                  // `ReportLanding` receives the raw `on_tap` value under the `REPORT_TYPE` extra.
                  putExtra("REPORT_TYPE", page)
                }
              context.startActivity(intent)
            }

          } else {
            val intent = Intent(context, NewAddProfile::class.java)
            context.startActivity(intent)
            Toast.makeText(
              context,
              context.getString(R.string.add_a_profile_to_get_started),
              Toast.LENGTH_SHORT
            ).show()
          }
        },
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The image box is 120x200dp, while the text column beside it is fixed at 150dp, so the
      // row's vertical centering lines the text up with the middle of the image.
      Box(
        modifier = Modifier
          .width(120.dp)
          .height(200.dp)
      ) {
        Box(
          modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.backgroundColor.copy(alpha = 0.3f))
        ) {
          // With no image URL, only the translucent rounded background shows. When loading a given
          // URL fails, the launcher foreground drawable is shown instead.
          if (!card.image.isNullOrEmpty()) {
            AsyncImage(
              model = card.image,
              contentDescription = "Report Image",
              modifier = Modifier.fillMaxSize(),
              error = painterResource(id = R.drawable.ic_launcher_foreground),
              contentScale = ContentScale.Crop
            )
          }
        }

        // `discountPercent` is already trimmed and null when blank, so a whitespace-only value
        // produces no badge.
        if (!price.discountPercent.isNullOrEmpty()) {
          Box(
            modifier = Modifier
              .align(Alignment.TopStart)
              .offset(x = (-17).dp, y = -(10.dp))
          ) {
            RankItem(
              topColor = Color(0xFF2E7D32),
              bottomColor = Color(0xFF43A047),
              text = "${price.discountPercent}% off"
            )
          }
        }
      }

      Spacer(modifier = Modifier.width(16.dp))

      // `weight(1f)` gives the text column all the width left after the 120dp image and the 16dp
      // spacer.
      Column(
        modifier = Modifier
          .weight(1f)
          .height(150.dp),
        verticalArrangement = Arrangement.SpaceBetween
      ) {
        Column {
          if (hasRating) {
            Row(
              verticalAlignment = Alignment.CenterVertically
            ) {
              Icon(
                painter = painterResource(id = R.drawable.icon_star),
                contentDescription = "Star",
                modifier = Modifier.size(18.dp),
                tint = Color(0xFFFFC107)
              )

              card.rating?.let { rating ->
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                  text = rating.formatRating(),
                  style = TextStyle(
                    color = colors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                  )
                )
              }

              card.rating_count?.let { count ->
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                  text = "($count)",
                  style = TextStyle(
                    color = colors.textColor.copy(alpha = 0.6f),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                  )
                )
              }
            }

            Spacer(modifier = Modifier.height(8.dp))
          }

          if (!card.title.isNullOrEmpty()) {
            Text(
              text = card.title,
              style = TextStyle(
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                lineHeight = 24.sp
              ),
              maxLines = 2,
              overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(4.dp))
          }

          if (!card.subtitle.isNullOrEmpty()) {
            Text(
              text = card.subtitle,
              style = TextStyle(
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 17.sp
              ),
              maxLines = 2,
              overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(8.dp))
          }

          // The price row is skipped only when both formatted prices are empty strings.
          if (price.originalPrice.isNotEmpty() || price.discountedPrice.isNotEmpty()) {
            Row(
              modifier = Modifier.fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically
            ) {
              if (price.originalPrice.isNotEmpty()) {
                Text(
                  text = buildAnnotatedString {
                    // The original price is struck through and dimmed only when a discounted price
                    // follows it. For example, "₹999" with "₹499" shows a faded, struck-through
                    // ₹999 and then a bold ₹499, while "₹999" alone is shown in the normal color.
                    withStyle(
                      style = if (price.discountedPrice.isNotEmpty()) {
                        SpanStyle(
                          color = colors.textColor.copy(alpha = 0.5f),
                          textDecoration = TextDecoration.LineThrough
                        )
                      } else {
                        SpanStyle(color = colors.textColor)
                      }
                    ) {
                      append(price.originalPrice)
                    }
                  },
                  style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                  )
                )
              }

              // The gap is added only when both prices are shown, so a single price is not pushed
              // right by an empty spacer.
              if (price.originalPrice.isNotEmpty() && price.discountedPrice.isNotEmpty()) {
                Spacer(modifier = Modifier.width(8.dp))
              }

              if (price.discountedPrice.isNotEmpty()) {
                Text(
                  text = price.discountedPrice,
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
}

// Uses INR prices inside India and USD prices elsewhere.
private fun DynamicReportCard.toDisplayPrice(): DisplayPrice {
  // The location is checked once, and the price, discounted price, percent and symbol are all
  // taken from the same region. This prevents INR and USD fields from being mixed on one card.
  val isIndia = CommonFuctions.IndiaLocation()
  val regularPrice = if (isIndia) strike_price_inr else strike_price_usd
  val discountedPrice = if (isIndia) discounted_price_inr else discounted_price_usd
  val discountPercent = if (isIndia) discount_percent_inr else discount_percent_usd
  val currency = if (isIndia) "\u20b9" else "$"

  return DisplayPrice(
    originalPrice = regularPrice.formatPrice(currency),
    discountedPrice = discountedPrice.formatPrice(currency),
    discountPercent = discountPercent?.trim()?.takeIf { it.isNotEmpty() }
  )
}

/**
 * Values are shown as received, with no numeric parsing. For example, " 499 " with "$" becomes
 * "$499", while null or blank input becomes "", which the card treats as no price.
 */
private fun String?.formatPrice(currency: String): String {
  val value = this?.trim().orEmpty()
  if (value.isEmpty()) return ""
  return "$currency$value"
}

private fun Float.formatRating(): String {
  // Whole ratings drop the decimal, so 4.0 becomes "4", while 4.56 becomes "4.6". `Locale.US`
  // keeps the decimal separator a dot whatever the device locale is.
  return if (this % 1f == 0f) {
    toInt().toString()
  } else {
    String.format(Locale.US, "%.1f", this)
  }
}

/**
 * This value is compared with each response item's `page_type` to choose the report this screen
 * shows.
 */
private const val REPORT_PAGE = "premium_reports"
