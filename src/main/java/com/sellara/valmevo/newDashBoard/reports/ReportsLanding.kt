/*
 * Renders a report's landing page from a server-supplied list of data items, and starts the
 * matching purchase screen when the user buys. ReportLandingScreen asks the ViewModel for landing
 * data keyed by reportOnTap and observes its LiveData result. On success it copies the report
 * metadata and the price values into remembered state, and renders each DataItem through a
 * component_type switch inside a LazyColumn. onBuyClick reads that remembered state at tap time
 * and passes it to buyIntentForReportType, which picks a buy activity by form type and packs the
 * values as Intent extras. A sticky price card slides up from the bottom once the list has
 * scrolled past its fourth entry, and colorToHex turns theme colours into #AARRGGBB strings for
 * the child cards.
 */
package com.sellara.valmevo.newDashBoard.reports

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.lorbelia.vedicrishii.model.landingPge.DataItem
import com.sellara.valmevo.R
import com.sellara.valmevo.SynastryLanding.NewSynastryBuyNow
import com.sellara.valmevo.newDashBoard.common.ProgressBarLoader
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.newDashBoard.landingPages.NewCompatibilityBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewNatalBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewSolarReturnBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewTransistBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewVedicBuyNow
import com.sellara.valmevo.newDashBoard.reports.landingPage.LandingResponse
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.NetworkResult

import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin

// Sub-function to determine the Intent for buying a specific report type
fun buyIntentForReportType(
    context: Context,
    formType: String,
    playStorePaymentId: String,
    reportName: String,
    reportImageUrl: String,
    reportType: String,
    reportFormattedName: String,
    reportPrice: String,
    reportStrikePrice: String
): Intent {
    // Nothing validates formType before mapping, so a blank or unknown value still produces an
    // Intent; the only caller here skips this call when formType is blank.
    Log.d("LOG_CHECK_FORM_TYPE", formType)
    // Matching is exact and case-sensitive. "BIRTH_CHART", any unlisted value and a lower-case
    // spelling such as "vedic" all open NewNatalBuyNow.
    val activityClass = when (formType) {
        "SYNASTRY" -> NewSynastryBuyNow::class.java
        "TRANSIT" -> NewTransistBuyNow::class.java
        "VEDIC" -> NewVedicBuyNow::class.java
        "SOLAR_RETURN" -> NewSolarReturnBuyNow::class.java
        "BIRTH_CHART" -> NewNatalBuyNow::class.java
        "STAR_SIGN" -> NewCompatibilityBuyNow::class.java
        else -> NewNatalBuyNow::class.java
    }

    // Create the Intent with the selected activity class
    return Intent(context, activityClass).apply {
        // These extra keys are what the buy activities read. Renaming one here means changing the
        // same key on the receiving side, or that screen gets null for it. Empty strings are put
        // as they are and are never left out.
        putExtra("FORM_TYPE", formType)
        putExtra("PLAY_STORE_PAYMENT_ID", playStorePaymentId)
        // The report name travels under a key that names it for a request body, separately from
        // the display name under REPORT_FORMATTED_NAME.
        putExtra("REPORT_NAME_FOR_REQ_BODY", reportName)
        putExtra("REPORT_IMAGE_URL", reportImageUrl)
        putExtra("REPORT_TYPE", reportType)
        putExtra("REPORT_FORMATTED_NAME", reportFormattedName)
        // Both price strings arrive here already chosen between INR and USD by the caller, as
        // plain numbers with no currency symbol added in this function.
        putExtra("REPORT_PRICE", reportPrice)
        putExtra("REPORT_STRIKE_PRICE", reportStrikePrice)
    }
}

/**
 * Fetches landing data for reportOnTap and shows a loader, an error text or the component list
 * depending on the NetworkResult. Component rendering and purchase launching meet through
 * onBuyClick, which several cards receive as their buy callback. Report fields live in remembered
 * state because onBuyClick runs later, outside composition, and must see the values from the last
 * successful response.
 */
@Composable
fun ReportLandingScreen(
    viewModel: ReportsViewModel,
    onBackClicked: () -> Unit,
    reportOnTap: String,
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier
) {

    // Each hex string is remembered and keyed on its own theme colour, so the conversion runs
    // again only when that colour changes, not on every recomposition caused by scrolling or by
    // new data.
    val textColorHex = remember(dynamicColors.textColor) { colorToHex(dynamicColors.textColor) }
    val textColorLightHex = remember(dynamicColors.textColorLight) {
        colorToHex(dynamicColors.textColorLight)
    }
    val cardBackgroundHex = remember(dynamicColors.cardBackgroundColor) {
        colorToHex(dynamicColors.cardBackgroundColor)
    }
    // Border and button colours are converted the same way and are used only as strings by the
    // child cards.
    val borderColorHex = remember(dynamicColors.borderColor) { colorToHex(dynamicColors.borderColor) }
    val buttonBackgroundHex = remember(dynamicColors.buttonBackgroundColor) {
        colorToHex(dynamicColors.buttonBackgroundColor)
    }

    // The Activity context from LocalContext is used both to build Markwon and to start the buy
    // activity in onBuyClick.
    val context = LocalContext.current
    // This sits in the composable body, so it logs on every recomposition, not once per screen.
    Log.d("LANDING", "LandingScreen:2 $reportOnTap")

    // Determine whether the user is in India
    val isUserInIndia = LocationHelper().isUserInIndia()

    // Fetch data when the reportOnTap value changes
    LaunchedEffect(reportOnTap) {
        // An empty reportOnTap skips the request, and landingResponse keeps whatever value the
        // ViewModel already holds. If that is null, the null branch below leaves the content area
        // blank.
        if (reportOnTap.isNotEmpty()) {
            // Because the effect is keyed on reportOnTap, recompositions with the same value do
            // not refetch. A new value cancels the previous effect coroutine and requests again.
            viewModel.getLandingPageData(reportOnTap, isUserInIndia)
        }
    }

    // One Markwon instance with HTML, image, table and strikethrough support is built for this
    // composition and shared by every card that renders markdown. The remember has no key, so a
    // later change of context does not rebuild it.
    val markwon = remember {
        Markwon.builder(context)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(TablePlugin.create(context))
            .usePlugin(StrikethroughPlugin.create())
            .build()
    }


    // Observe the landing response from the ViewModel
    val isUserInIndiaDynamic = LocationHelper().isUserInIndia()
    // observeAsState yields the LiveData's current value, or null until a value has been posted,
    // and recomposes the screen on each new NetworkResult.
    val landingResponse = viewModel.landingResponse.observeAsState()
    // The selection index is held at screen level and passed to every table_card. All table cards
    // therefore share one selected tab, and it survives their items scrolling out of the
    // LazyColumn.
    val selectedIndex = remember { mutableIntStateOf(0) }

    // LazyListState for lazy loading and performance
    val listState = rememberLazyListState()

    // Landing data items taken from the response
    var dataItems by remember { mutableStateOf<List<DataItem>>(emptyList()) }

    // remember the state for the button animation
    var hasAnimatedButton by remember { mutableStateOf(false) }
    // These purchase fields start empty and are only filled in the Success branch. A buy tap
    // before any success finds formType blank, so it only logs an error.
    var playStorePaymentId by remember { mutableStateOf("") }
    var formType by remember { mutableStateOf("") }
    var reportName by remember { mutableStateOf("") }
    var reportImageUrl by remember { mutableStateOf("") }
    var reportType by remember { mutableStateOf("") }
    var formattedReportName by remember { mutableStateOf("") }
    // The two price fields stay empty unless the response contains a price_card item. When they
    // are empty, the buy screen receives empty strings.
    var discountedPrice by remember { mutableStateOf("") }
    var strikePrice by remember { mutableStateOf("") }

    // Track the visibility of the price card
    var showPriceCard by remember { mutableStateOf(false) }

    // Current first visible index of the list
    val firstVisibleItemIndex = listState.firstVisibleItemIndex

    // Use LaunchedEffect with firstVisibleItemIndex as a state key to observe changes in the list scroll position
    LaunchedEffect(firstVisibleItemIndex) {
        // Update the visibility of the price card based on the first visible item index
        showPriceCard = listState.firstVisibleItemIndex > 3
    }

    // Define onBuyClick lambda in the Composable's scope
    val onBuyClick: () -> Unit = {
        // Ensure all necessary data is available before proceeding

        // Check if formType is not blank
        if (formType.isNotBlank()) {
            // Determine the activity to launch based on form type
            val intent = buyIntentForReportType(
                context,
                formType,
                playStorePaymentId,
                reportName,
                reportImageUrl,
                reportType,
                formattedReportName,
                discountedPrice,
                strikePrice
            )

            // These diagnostics log the values captured at tap time, which are the ones that go
            // into the Intent.
            Log.d("BUY_CLICK", "buyClicked: $reportImageUrl")
            Log.d("BUY_CLICK", "buyClicked: $reportName")
            Log.d("BUY_CLICK", "buyClicked: $formType")
            Log.d("BUY_CLICK", "buyClicked: $playStorePaymentId")

            // The activity is started from the composable's context, with no flags added, so it
            // opens on top of the current task.
            context.startActivity(intent)
        } else {
            // Handle the case when data is missing
            Log.e("BUY_CLICK", "Missing required data")
        }
    }

    // A single remembered interaction source, together with indication = null, means the back
    // button shows no ripple when pressed.
    val source = remember { MutableInteractionSource() }

    // The root Box stacks three layers: the back button raised with zIndex 1 so the list never
    // covers it, the content area, and the bottom-aligned sticky price card drawn last.
    Box(
        modifier = modifier
            .background(dynamicColors.backgroundColor)
    ) {
        // The back button is a 40dp rounded tap area with its 20dp icon centred, inset 20dp from
        // the start and 16dp from the top.
        Box(
            modifier = Modifier
                .zIndex(1f)
                .padding(start = 20.dp, top = 16.dp)
                .align(Alignment.TopStart)
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = source,
                    indication = null,
                    onClick = onBackClicked
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.ArrowBackIosNew,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = dynamicColors.textColor
            )
        }
        // Only this content box changes with the response state; the back button above stays
        // reachable during loading and after errors.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(dynamicColors.backgroundColor)
        ) {
            // Use when to handle the response state
            when (val response = landingResponse.value) {
                is NetworkResult.Error -> {
                    // Show error message if the response fails
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Every Error result shows this same generic message, and the screen
                        // offers no retry here. A new fetch only happens when reportOnTap changes.
                        Text(
                            text = stringResource(R.string.something_went_wrong_please_try_again),
                            style = TextStyle(
                                color = dynamicColors.textColor,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                            )
                        )
                    }
                }

                is NetworkResult.Loading -> {
                    // Show loading indicator when the request is in progress
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The loader fills the content area while Loading is the latest value; the
                        // previous list is not kept on screen.
                        ProgressBarLoader(true)
                    }
                }

                is NetworkResult.Success -> {
                    // On success, extract data from the response and display it
                    val responseData = response.data
                    // filterNotNull drops null entries. A missing response or missing list gives
                    // an empty list, so only the header and footer show. These state writes run
                    // during composition each time this branch recomposes, rewriting the same
                    // values from the same response.
                    dataItems = responseData?.response?.dataItems?.filterNotNull() ?: emptyList()
                    Log.d("LANDING_RESPONSE", "landingScreen: $dataItems")

                    // Assign values to variables
                    playStorePaymentId =
                        responseData?.response?.play_store_payment_id ?: ""
                    // Every metadata field falls back to "" when the server leaves it out; a blank
                    // formType is what disables onBuyClick.
                    formType = responseData?.response?.form_type ?: ""
                    reportName = responseData?.response?.report_name ?: ""
                    reportType = responseData?.response?.report_type ?: ""
                    formattedReportName = responseData?.response?.formatted_report_name ?: ""

                    // Find the first item with component_type = "price_card"
                    val priceCardItem = dataItems.firstOrNull { it.component_type == "price_card" }

                    // Check if priceCardItem is not null and use its values
                    priceCardItem?.let {
                        // Only the first price_card item is used. For example, a user in India
                        // gets discounted_price_inr and strike_price_inr, stored without a
                        // currency symbol. If no price_card exists, the values from an earlier
                        // success remain.
                        discountedPrice =
                            if (isUserInIndiaDynamic) it.discounted_price_inr else it.discounted_price_usd
                        strikePrice =
                            if (isUserInIndiaDynamic) it.strike_price_inr else it.strike_price_usd
                    }
                    // imageUrls keeps one entry per item, nulls included, so its first element is
                    // always the first item's image_url, whatever that item's component type.
                    val imageUrls = dataItems.map { item -> item.image_url }
                    // If the first item has no image_url, this becomes "", even when a later item
                    // has a URL; an empty list also gives "".
                    reportImageUrl = imageUrls.firstOrNull() ?: ""

                    // These values are logged on each recomposition of the success branch.
                    Log.d("PRODUCT_TYPE", "LanDingScreen: playStorePaymentId: $playStorePaymentId")
                    Log.d("PRODUCT_TYPE", "LanDingScreen: formType: $formType")
                    Log.d("PRODUCT_TYPE", "LanDingScreen: reportName: $reportName")
                    Log.d("PRODUCT_TYPE", "LanDingScreen: reportImageUrls: $reportImageUrl")


                    // Update the state for button animation
                    hasAnimatedButton = dataItems.any { it.component_type == "animated_button_card" }

                    // Display the content
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 20.dp, end = 20.dp)
                            .padding(bottom = if (showPriceCard) 130.dp else 0.dp), // Conditional padding
                        state = listState
                    ) {
                        // The header is list index 0, so each data item sits one index later than
                        // its position in dataItems. showPriceCard becomes true once the first
                        // visible index reaches 4, that is when the fourth data item is at the
                        // top.
                        item {
                            ReportsLandingHeader()
                        }
                        // Items are laid out in server order. Any type not matched below renders
                        // nothing and only logs, so new component types need a branch here.
                        itemsIndexed(dataItems) { _, item ->
                            item.let {
                                // Process each dataItem and display its content
                                when (val componentType = it.component_type) {
                                    "loading_card" -> {
                                        // The loading card gets its title, subtitle and loading
                                        // time straight from the item.
                                        LoadingCard(titleText = it.title, subtitleText = it.subtitle, loadingTime = it.loading_time)
                                    }
                                    "analytics_card" -> {
                                        // The analytics branch passes section_type so the category
                                        // text can vary by section.
                                        HeadingLandingTextCategory(
                                            heading = it.title,
                                            body = it.content,
                                            sectionType = it.section_type
                                        )
                                    }
                                    "form_card" -> {
                                        // formTypeValue receives reportOnTap, the requested key,
                                        // not the form_type returned by the server. The buy
                                        // callback is the shared onBuyClick.
                                        ReportLandingCardOne(
                                            item = it,
                                            textColorHex = textColorHex,
                                            markwon = markwon,
                                            textColorLightHex = textColorLightHex,
                                            buttonBackgroundHex = buttonBackgroundHex,
                                            borderColorHex = borderColorHex,
                                            cardBackgroundHex = cardBackgroundHex,
                                            context = context,
                                            buyNowAstro = onBuyClick,
                                            formTypeValue = reportOnTap,
                                            isUserInIndia = isUserInIndiaDynamic,
                                            colors = dynamicColors

                                        )
                                    }
                                    "divider_card" -> {
                                        // The divider takes no data from the item.
                                        DividerCard()
                                    }
                                    "card_carousel" -> {
                                        val analyticsImageRaw: String? = if (componentType == "analytics_card") it.image_url else null

                                        // The carousel's onBuy is the shared onBuyClick, so its
                                        // purchase uses the same captured report fields as every
                                        // other buy button.
                                        ReportLandingCardWithCarasuol(
                                            item = it,
                                            onBuy = onBuyClick,
                                            textColorHex = textColorHex,
                                            cardBgColor = cardBackgroundHex,
                                            imageUrl = analyticsImageRaw,
                                            context = context,
                                            sectionType = it.section_type, // Pass section type
                                            dynamicColors = dynamicColors
                                        )
                                    }
                                    "image_card" -> {
                                        // userInIndia is passed so the image card can choose its
                                        // own regional content.
                                        AstrologicalImageCard(
                                            imageUrl = it.image_url,        // Image URL
                                            heading = it.title,             // Title heading
                                            textColor = textColorHex,       // Text color for title
                                            bgColor = cardBackgroundHex,    // Background color for card
                                            content = it.content ,          // Content text (can be HTML or markdown),
                                            userInIndia = isUserInIndiaDynamic,
                                            dynamicColors = dynamicColors
                                        )
                                    }
                                    "single_card" -> {
                                        // usePointsFormat is false and paddingNull is true here,
                                        // and the item's subtitle goes in as singlecart.
                                        single_card(
                                            textColor = textColorHex,
                                            cardBackgroundColor = cardBackgroundHex,
                                            body = it.content,
                                            title = it.title,
                                            imageUrl = it.image_url,
                                            usePointsFormat = false,
                                            paddingNull = true,
                                            singlecart = it.subtitle,
                                            context = context,
                                            dynamicColors = dynamicColors

                                        )
                                    }
                                    "default" -> {
                                        // Only the literal component type "default" reaches this
                                        // log; every other unknown type falls through to the else
                                        // branch.
                                        Log.d("COMPONENT_TYPE", "Unhandled component type: $componentType")
                                    }
                                    "price_card" -> {
                                    }
                                    "animated_button_card" -> {
                                        // The inline animated card gets the strike price through
                                        // the parameter named priceInr, chosen as INR or USD by
                                        // location. The discounted price is formatted here with a
                                        // currency prefix, for example "₹ 499" in India or "$ 9"
                                        // elsewhere.
                                        AnimatedCounterCard(
                                            item = it,
                                            textColorHex = textColorHex,
                                            title = it.button_text,
                                            priceInr = if (isUserInIndiaDynamic) it.strike_price_inr else it.strike_price_usd,
                                            description = it.text,
                                            textColorHex2 = textColorHex,
                                            cardBackgroundColorHex = cardBackgroundHex,
                                            context = context,
                                            formTypeValue = reportOnTap,
                                            buyNow = onBuyClick,
                                            discountedPrice = if (isUserInIndiaDynamic) "\u20B9 ${it.discounted_price_inr}" else "$ ${it.discounted_price_usd}",
                                            dynamicColors = dynamicColors,
                                            markwon = markwon
                                        )
                                    }
                                    "text_blurb_card" -> {
                                        // field is always "2" from this screen, and the light text
                                        // colour is passed as the second text colour.
                                        EnhancedTextCategory(
                                            title = it.title,
                                            content = it.content,
                                            iconUrl = it.image_url.toString(),
                                            textColorHex = textColorHex,
                                            textColorHex2 = textColorLightHex,
                                            buttonBackgroundHex = buttonBackgroundHex,
                                            cardBackgroundHex = cardBackgroundHex,
                                            field = "2",
                                            borderColorHex = borderColorHex,
                                            markwan = markwon
                                        )
                                    }
                                    "table_card" -> {
                                        // itemHeading combines the item's heading and body into
                                        // the table content, and the screen-level selectedIndex
                                        // drives which entry is selected.
                                        TableCard(
                                            contentItems = itemHeading(heading = it.heading, body = it.body),
                                            selectedIndex = selectedIndex,
                                            textColor = textColorHex,
                                            borderColor = borderColorHex,
                                            themeButtonColor = buttonBackgroundHex,
                                            chipBackgroundColor = cardBackgroundHex,
                                            context = context,
                                            dynamicColors = dynamicColors
                                        )
                                    }
                                    "conditional_paragraph_card" -> {
                                        // Title and paragraph come from either the indian_* or the
                                        // global_* fields, chosen by the same location check as
                                        // the prices.
                                        ConditionalParagraphCard(
                                            title = if (isUserInIndiaDynamic) it.indian_title else it.global_title,
                                            icon = it.image_url,
                                            markwon = markwon,
                                            paragraph = if (isUserInIndiaDynamic) it.indian_content else it.global_content,
                                            textColorHex = textColorHex,
                                            buttonBackgroundHex = buttonBackgroundHex,
                                            cardBackgroundHex = cardBackgroundHex,
                                            context = context
                                        )
                                    }
                                    else -> {
                                        // Default case for unhandled component types
                                        Log.d("COMPONENT_TYPE", "Default case for type: $componentType")
                                    }
                                }
                            }
                        }
                        // The footer is always the last list item, after every data item.
                        item {
                            ReportsLandingFooter()
                        }
                    }
                }

                // Before the ViewModel posts any value, the content area is empty and only the
                // back button is visible.
                null -> {
                }
            }
        }

        // Animation for the offset of the price card
        val animatedOffsetY by animateFloatAsState(
            targetValue = if (showPriceCard) 0f else 1000f, // Start hidden and animate up
            animationSpec = tween(
                durationMillis = 600, // Duration of the animation
                easing = FastOutSlowInEasing // Easing function for the animation
            ),
            label = "AnimatedOffsetY" // Label for debugging or identifying the animation
        )
        // Show AnimatedButtonCard only after user scrolls beyond the 4th item
        if (showPriceCard) {
            // Slide the price card in from the bottom
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .offset(y = with(LocalDensity.current) { animatedOffsetY.toDp() }),
                contentAlignment = Alignment.TopStart
            ) {
                // Display the price card with dynamic values
                val priceCardItem = dataItems.firstOrNull { it.component_type == "animated_button_card" }
                // The sticky card uses the first animated_button_card item, not the price_card
                // item. Without one, nothing is drawn, though the list still gets its 130dp bottom
                // padding. The surrounding Box is composed only while showPriceCard is true, so
                // the 600 ms offset animation from 1000 px to 0 plays on entry, and the card
                // disappears at once when the list scrolls back.
                if (priceCardItem != null) {
                    // The arguments are positional, so their order must match AnimatedButtonCard's
                    // parameter list exactly. The strike and discounted prices get the same ₹ or $
                    // prefix as the inline animated card.
                    AnimatedButtonCard(
                        priceCardItem.button_text, // Extracted button text
                        textColorHex, // Text color for display
                        buttonBackgroundHex, // Button background color
                        borderColorHex, // Border color
                        if (isUserInIndiaDynamic) "\u20B9 ${priceCardItem.strike_price_inr}" else "$ ${priceCardItem.strike_price_usd}", // Strike price based on user location
                        priceCardItem.text, // Description text
                        textColorHex,
                        cardBackgroundHex, // Background color for card
                        context,
                        reportOnTap, // Form type value
                        onBuyClick, // Starts the purchase flow
                        isUserInIndiaDynamic, // Check if user is in India
                        dynamicColors,
                        if (isUserInIndiaDynamic) "\u20B9 ${priceCardItem.discounted_price_inr}" else "$ ${priceCardItem.discounted_price_usd}",
                        markwon

                    )
                }
            }
        }
    }
}

// Helper function to convert Compose Color to Hex String (#AARRGGBB)
private fun colorToHex(color: androidx.compose.ui.graphics.Color): String {
    // Format as #AARRGGBB to include alpha, which is often good for Spannable.Color
    return String.format("#%08X", color.toArgb())
}
