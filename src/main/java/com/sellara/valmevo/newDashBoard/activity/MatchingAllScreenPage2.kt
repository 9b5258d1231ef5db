/*
 * Shows a scrollable list of synastry cards for two profiles and routes each tap to a detail page
 * or a paywall. The activity reads both profile Bundles from its intent and requests the cards
 * once from the synastry endpoint. It keeps the cards, the loading flag and the remaining premium
 * count as Compose state, so the stateless page composable redraws whenever the callback changes
 * them. Taps travel back up as lambdas: a card index becomes openCard, and the floating unlock bar
 * calls either the subscription sheet or the single-feature payment sheet. System bar colours are
 * applied at creation and again on every resume.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FeaturePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation.SynastryChartLoader
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation.SynastryChartNavigation
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation.SynastryChartPayload
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.SubscriptionFloatingUI
import com.sellara.valmevo.utils.ThemePreference

/**
 * Stateless screen: everything it shows arrives as parameters and every action leaves through a
 * callback, so it holds no state of its own. The outer Box stacks three layers: the
 * header-and-list column, a centred spinner while loading, and the unlock bar pinned to the
 * bottom.
 */
@Composable
private fun MatchingAllScreenPageContent(
    firstProfileName: String,
    secondProfileName: String,
    cards: List<SynastryCardUi>,
    isLoading: Boolean,
    hasLockedContent: Boolean,
    premiumCount: Int,
    onBack: () -> Unit,
    onCardClick: (Int) -> Unit,
    onUnlockFullClick: () -> Unit,
    onUnlockFeatureClick: () -> Unit
) {
    // Colours come from the theme's composition local here, while the card items below choose
    // their colours from ThemePreference and CommonFuctions instead.
    val colors = localCustomThemeColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 45.dp ,end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The back box clips to the same 8dp shape it borders and fills, and the clip
                // comes before clickable, so the press ripple stays inside the rounded corners.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                        .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                        .clickable { onBack() }
                ) {
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowLeft,
                        contentDescription = "Back",
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.Center),
                        tint = colors.textColor
                    )
                }

                Text(
                    text = stringResource(id = R.string.love_insights),
                    modifier = Modifier.padding(start = 10.dp),
                    color = colors.textColor,
                    fontSize = 25.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // The two names are joined by an ampersand drawn in the lighter text colour; a missing
            // name arrives as an empty string, so with only the second name missing the line reads
            // "Name & ".
            Text(
                text = buildAnnotatedString {
                    append(firstProfileName)
                    withStyle(SpanStyle(color = colors.textColorLight)) {
                        append(" & ")
                    }
                    append(secondProfileName)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            Spacer(modifier = Modifier.height(10.dp))

            // weight(1f) gives the list the height left after the header, and the 130dp bottom
            // padding lets the last card scroll above the floating unlock bar instead of ending
            // underneath it.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = 130.dp)
            ) {
                // Only the index goes up; the activity looks the card up again with getOrNull.
                // With three cards lastIndex is 2, so cards 0 and 1 get a divider and the last
                // card does not.
                itemsIndexed(cards) { index, item ->
                    SynastryCardItem(
                        item = item,
                        showDivider = index != cards.lastIndex,
                        onClick = { onCardClick(index) }
                    )
                }
            }
        }

        // The spinner is drawn over the list, not instead of it, so any cards already present stay
        // visible while isLoading is true.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colors.textColor
            )
        }

        // The bar appears only when at least one card is locked and the server reported zero
        // remaining premium profiles. With a count of 2 it stays hidden, and before the first
        // response, while premiumCount still holds its initial 1, it is hidden too.
        if (hasLockedContent && premiumCount == 0) {
            // With feature payments disabled nothing is drawn here, even when cards are locked;
            // tapping a locked card still opens the subscription sheet through openCard.
            if (CommonFuctions.isFeaturePaymentEnabled()) {
                    // Prices are looked up by feature tag on each recomposition: SYNASTRY feeds
                    // the single-feature button and UNLOCK_FULL feeds the full-unlock button.
                    val synastryFeaturePrice = CommonFuctions.getFeaturePrice("SYNASTRY")
                    val fullFeaturePrice = CommonFuctions.getFeaturePrice("UNLOCK_FULL")
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 12.dp, vertical = 12.dp)
                    ) {
                        // Each price gets a currency sign chosen by IndiaLocation(). A price of
                        // "499" becomes "₹499" when it returns true and "$499" otherwise, while an
                        // empty price stays empty so no lone sign is shown.
                        SubscriptionFloatingUI(
                            unlockFullText = stringResource(R.string.full),
                            unlockFeatureText = stringResource(R.string.synastry),
                            unlockFullPrice = if (fullFeaturePrice.isNotEmpty()) "${if (CommonFuctions.IndiaLocation()) "₹" else "$"}${fullFeaturePrice}" else "",
                            unlockFeaturePrice = if (synastryFeaturePrice.isNotEmpty()) "${if (CommonFuctions.IndiaLocation()) "₹" else "$"}${synastryFeaturePrice}" else "",
                            onUnlockFullClick = onUnlockFullClick,
                            onUnlockFeatureClick = onUnlockFeatureClick,
                            bottomPadding = 12.dp
                        )
                    }
            }
        }
    }
}

/**
 * One card row: a text column on the left, a fixed 120 by 140dp picture on the right, and an
 * optional divider below. The whole column is the click target, and indication = null means a tap
 * shows no ripple.
 */
@Composable
private fun SynastryCardItem(
    item: SynastryCardUi,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // These colours follow ThemePreference read from the context, while the tag colour below uses
    // CommonFuctions.isLightTheme(); both are read at composition time.
    val isLightTheme = ThemePreference.isLightTheme(context)
    val titleColor = if (isLightTheme) Color(0xFF1D1D1F) else Color.White
    val descriptionColor = if (isLightTheme) Color(0xFF6B7280) else Color(0xB3FFFFFF)
    val dividerColor = if (isLightTheme) Color(0xFFDDD3C8).copy(alpha = 0.9f) else Color(0xFF493153).copy(alpha = 0.9f)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
            .padding(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A blank tag hides the whole tag row, icon included, but the spacer below still
                // adds 4dp above the title.
                if (item.tag.isNotBlank()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item.tag.uppercase(),
                            color = Color(if (CommonFuctions.isLightTheme()) 0xFFFFA100 else 0xFFE2B15F),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The icon beside the tag reflects the card's state: a lock when
                        // isContentLocked is true and an arrow otherwise, both tinted in the tag
                        // colour.
                        Image(
                            painter = painterResource(id = if (item.isContentLocked) R.drawable.ic_lock else R.drawable.arrow_right),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(Color(if (CommonFuctions.isLightTheme()) 0xFFFFA100 else 0xFFE2B15F))
                        )
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = item.title,
                    color = titleColor,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = item.description,
                    color = descriptionColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // The picture slot keeps its size whether or not an image exists, so rows with and
            // without images line up.
            Box(
                modifier = Modifier
                    .size(
                        width = 120.dp,
                        height = 140.dp
                    )
                    .clip(RoundedCornerShape(24.dp))
            ) {
                // A non-empty imageUrl is loaded by Coil and cropped to fill the slot; an empty
                // one shows the gradient placeholder instead.
                if (item.imageUrl.isNotEmpty()) {
                    AsyncImage(
                        model = item.imageUrl,
                        contentDescription = item.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // Gradient placeholder when the card has no image
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = if (isLightTheme) {
                                    Brush.verticalGradient(
                                        colors = listOf(
                                            Color(0xFFF3F4F6),
                                            Color(0xFFE5E7EB)
                                        )
                                    )
                                } else {
                                    Brush.verticalGradient(
                                        colors = listOf(
                                            Color(0x333E1F5E),
                                            Color(0x224B2776)
                                        )
                                    )
                                }
                            )
                    )
                }
            }
        }

        // The divider block adds 36dp above the line and 12dp below it, on top of the column's
        // 18dp vertical padding. It is left out entirely for the last card.
        if (showDivider) {
            Spacer(modifier = Modifier.height(36.dp))

            HorizontalDivider(
                thickness = 1.dp,
                color = dividerColor
            )

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * The detailed synastry report of two profiles ("love insights"): the profiles come as the
 * FIRST_PROFILE_DETAILS / SECOND_PROFILE_DETAILS Bundles, the cards from synastryData. An open
 * card opens its page; a locked one opens the paywall, and the unlock bar offers the same.
 */
class MatchingAllScreenPage2 : BaseActivity() {

    /**
     * Profile Bundles as received in the intent. Both must be non-null before the cards load or
     * any card opens, and they are forwarded as they are to the next page.
     */
    private var firstProfile: Bundle? = null
    private var secondProfile: Bundle? = null
    /**
     * Snapshot state list: clearing or adding here recomposes the list and also recomputes
     * hasLockedContent, which is derived from it on each composition.
     */
    private val cards = mutableStateListOf<SynastryCardUi>()
    /**
     * Starts true so the spinner shows from the first frame; the missing-profile path and both
     * callback paths set it to false.
     */
    private var isLoading by mutableStateOf(true)
    /**
     * Starts at 1 rather than 0 so the unlock bar stays hidden until a response supplies the real
     * remaining count; a response without the field sets it to 0.
     */
    private var premiumCount by mutableIntStateOf(1)

    /**
     * Content is set before loadCards runs, so the spinner is already on screen while the request
     * is in flight.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.trackIntentItem(this)
        applyCurrentTheme()
        // Either extra may be missing. The names then fall back to empty strings, and loadCards
        // stops with a toast.
        firstProfile = intent.getBundleExtra("FIRST_PROFILE_DETAILS")
        secondProfile = intent.getBundleExtra("SECOND_PROFILE_DETAILS")
        setContent {
            ValmeVoTheme {
                // hasLockedContent is not stored; it is recomputed from cards at each
                // recomposition, so it follows every change to the list.
                MatchingAllScreenPageContent(
                    firstProfileName = firstProfile?.getString("NAME").orEmpty(),
                    secondProfileName = secondProfile?.getString("NAME").orEmpty(),
                    cards = cards,
                    isLoading = isLoading,
                    hasLockedContent = cards.any { it.isContentLocked },
                    premiumCount = premiumCount,
                    onBack = { finish() },
                    onCardClick = { index -> cards.getOrNull(index)?.let(::openCard) },
                    onUnlockFullClick = { openSubscriptionPage() },
                    onUnlockFeatureClick = { openFeaturePage() }
                )
            }
        }
        // loadCards is called only from onCreate, so coming back to this page through onResume
        // does not refresh the cards or the premium count.
        loadCards()
    }

    /**
     * Reapplies the bar colours on every resume, so a theme changed on another screen takes effect
     * here when the user returns.
     */
    override fun onResume() {
        super.onResume()
        applyCurrentTheme()
    }

    /**
     * Requests the cards for both profiles and fills the state. Every outcome ends with isLoading
     * false: a missing profile, an HTTP error, an empty body, a parse error, a network failure or
     * success. All outcomes except success show a toast.
     */
    private fun loadCards() {
        val first = firstProfile
        val second = secondProfile
        if (first == null || second == null) {
            isLoading = false
            Toast.makeText(this, getString(R.string.please_select_profiles), Toast.LENGTH_SHORT).show()
            return
        }
        isLoading = true
        RetroApiClient.createService(RetrofitApiInterface::class.java)
            .synastryData(SynastryChartLoader.request(first, second))
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    isLoading = false
                    val body = response.body()
                    // A non-2xx status and a 2xx reply with no body are handled the same way: a
                    // toast, then return, leaving cards and premiumCount unchanged.
                    if (!response.isSuccessful || body == null) {
                        Toast.makeText(this@MatchingAllScreenPage2, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        return
                    }
                    try {
                        // The Gson tree is turned back into text and reparsed with org.json. The
                        // cards sit under response.dataItems, and a missing "response" or
                        // "dataItems" throws into the catch below.
                        val result = JSONObject(body.toString()).getJSONObject("response")
                        // optInt yields 0 when the key is absent; together with any locked card,
                        // that makes the unlock bar visible.
                        premiumCount = result.optInt("remaining_premium_profile_count", 0)
                        val dataItems = result.getJSONArray("dataItems")
                        // Cleared just before the loop, so the list holds only the items of this
                        // response.
                        cards.clear()
                        for (i in 0 until dataItems.length()) {
                            val item = dataItems.getJSONObject(i)
                            // Every field uses an opt* getter with a fallback, so a missing string
                            // becomes "" and a missing array becomes null. The id follows the same
                            // rule, except that an empty id becomes null. For example,
                            // {"title":"Venus"} gives id null, tag "" and isContentLocked false.
                            cards.add(
                                SynastryCardUi(
                                    id = item.optString("id").ifEmpty { null },
                                    title = item.optString("title", ""),
                                    tag = item.optString("tag", ""),
                                    description = item.optString("description", ""),
                                    imageUrl = item.optString("image", ""),
                                    isContentLocked = item.optBoolean("is_content_locked", false),
                                    pageType = item.optString("page_type", ""),
                                    navHeader = item.optString("nav_header", ""),
                                    collapsingImage = item.optString("collapsing_image", ""),
                                    dataArray = item.optJSONArray("data")?.toString(),
                                    birthTitle = item.optString("title", ""),
                                    bgPlanetImage = item.optJSONArray("bg_planet_image")?.toString(),
                                    planets = item.optJSONArray("planets")?.toString()
                                )
                            )
                        }
                    } catch (_: Exception) {
                        // Any parsing exception, including a non-object entry in dataItems, only
                        // produces a toast; isLoading was already cleared at the start of
                        // onResponse.
                        Toast.makeText(this@MatchingAllScreenPage2, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }

                // Network or conversion failures end the same way as a bad response: the spinner
                // goes off, a generic toast appears, and the list is unchanged.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    isLoading = false
                    Toast.makeText(this@MatchingAllScreenPage2, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Routes a tapped card. Locked cards go to the subscription sheet, synastry_chart cards go to
     * SynastryChartNavigation, collapsing cards go to the collapsed activity, and anything else
     * goes to the plain activity.
     */
    private fun openCard(card: SynastryCardUi) {
        // The lock check comes first, so a locked card never reaches its content from here,
        // whatever premiumCount or its page type is.
        if (card.isContentLocked) {
            openSubscriptionPage()
            return
        }
        val first = firstProfile ?: return
        val second = secondProfile ?: return
        // A card without a "data" array, or a tap while either profile is missing, returns
        // silently with no message.
        val dataArray = card.dataArray ?: return
        // The chart branch passes the same card fields, bundled in a SynastryChartPayload, and
        // returns before the extras and the putJourney call below.
        if (card.pageType == "synastry_chart") {
            SynastryChartNavigation.open(
                context = this,
                firstProfile = first,
                secondProfile = second,
                payload = SynastryChartPayload(
                    dataArray = dataArray,
                    navHeader = card.navHeader,
                    collapsingImage = card.collapsingImage,
                    birthTitle = card.birthTitle,
                    backgroundPlanetImages = card.bgPlanetImage,
                    planets = card.planets
                )
            )
            return
        }
        // Any page type other than "collapsing" or "synastry_chart", including an empty one, falls
        // through to CommonAllPagesClassActivity.
        val intent = if (card.pageType == "collapsing") {
            Intent(this, CommonAllPagesCollapsedClassActivity::class.java)
        } else {
            Intent(this, CommonAllPagesClassActivity::class.java)
        }
        // These extra keys are what the target activity receives; page_name is fixed to "Synastry"
        // for both targets.
        intent.putExtra("FIRST_PROFILE_DETAILS", first)
        intent.putExtra("SECOND_PROFILE_DETAILS", second)
        intent.putExtra("data_array", dataArray)
        intent.putExtra("nav_header", card.navHeader)
        intent.putExtra("birth_title", card.birthTitle)
        intent.putExtra("collapsing_img", card.collapsingImage)
        intent.putExtra("page_name", "Synastry")
        // The two optional JSON arrays are added only when present, so the target sees those
        // extras absent rather than null.
        card.bgPlanetImage?.let { intent.putExtra("bg_planet_image", it) }
        card.planets?.let { intent.putExtra("planets", it) }
        // Tags the intent with the SYNASTRY journey and the card id, which is null when the server
        // sent no id or an empty one.
        FortuneJourneyVisibilityTracker.putJourney(intent, FortuneJourneyType.SYNASTRY, card.id)
        startActivity(intent)
    }

    /** The paywall sheet chosen by app_preferences/offer_page_type, as on the other locked pages. */
    private fun openSubscriptionPage() {
        // The preference defaults to "general", which, like any value not listed, falls to
        // NewLockPageBottomPaymentSheet.
        val preferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        val bottomSheet: BottomSheetDialogFragment = when (preferences.getString("offer_page_type", "general")) {
            "new_offer" -> NewOfferPaymentBottomSheet()
            "image" -> FullScreenImgPaymentBottomSheet()
            "offer" -> SalePaymentBottomSheet()
            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
            else -> NewLockPageBottomPaymentSheet()
        }
        // The sheet gets pageName "Synastry" as its only argument, the same name sent as page_name
        // with opened cards.
        bottomSheet.arguments = Bundle().apply { putString("pageName", "Synastry") }
        bottomSheet.show(supportFragmentManager, "SYNASTRY_SUBSCRIPTION")
    }

    /**
     * Opens the single-feature sheet for the SYNASTRY tag. The price is read again here rather
     * than taken from the bar, and autoOpenChoose is passed as true.
     */
    private fun openFeaturePage() {
        val sheet = FeaturePaymentBottomSheet()
        sheet.arguments = Bundle().apply {
            putString("price", CommonFuctions.getFeaturePrice("SYNASTRY"))
            putString("feature_tag", "SYNASTRY")
            putBoolean("autoOpenChoose", true)
        }
        sheet.show(supportFragmentManager, "FEATURE_PAYMENT_BOTTOM_SHEET")
    }

    /**
     * Uses one colour for both the status bar and the navigation bar, chosen from the stored theme
     * preference, and reads that preference again on each call.
     */
    private fun applyCurrentTheme() {
        val isLightTheme = ThemePreference.isLightTheme(this)
        val bgColor = if (isLightTheme) R.color.settings_light_background else R.color.purple_bg
        window.statusBarColor = ContextCompat.getColor(this, bgColor)
        window.navigationBarColor = ContextCompat.getColor(this, bgColor)
        // In light theme the bars are marked light, so the system draws dark icons that stay
        // readable on the light background; in dark theme the icons are light.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }
    }
}
