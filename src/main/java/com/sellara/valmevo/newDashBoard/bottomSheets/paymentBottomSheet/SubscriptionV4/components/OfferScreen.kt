/*
 * Renders a full-screen subscription offer: it builds the plan list from the offer data, keeps the
 * selected plan, and draws a hero, plans, benefits, reviews and FAQ in one scrolling list, with a
 * countdown banner over the top and a continue footer over the bottom. A once-per-second clock
 * derived from timerEndMillis drives the remaining seconds, which gate the banner, the footer
 * timer and the expiry callback. Entrance flags set after short delays control when the overlays
 * may appear. The footer's measured height is passed to the FAQ section.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.DynamicOfferData
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.OfferPricing
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.toFaqItems
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.toOfferPlans
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.toPremiumBenefits
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.toTestimonials
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import kotlinx.coroutines.delay
import java.util.Locale

val screenHorizontalPadding = 16.dp

@Composable
fun DynamicOfferScreen(
    data: DynamicOfferData,
    onBackClick: () -> Unit,
    onContinueClick: (OfferPricing, Boolean) -> Unit,
    timerEndMillis: Long,
    shouldAnimateOffer: Boolean,
    onOfferExpired: () -> Unit
) {
    // Always enabled, so system back goes to the same onBackClick the hero's back button gets.
    BackHandler(enabled = true, onBack = onBackClick)

    val colors = localCustomThemeColors.current
    // Remembered with no key, so the location check runs once while this composable stays in the
    // tree and is not re-read later.
    val isIndiaLocation = remember { CommonFuctions.IndiaLocation() }
    val offerPlans = remember(data) { data.toOfferPlans(isIndiaLocation) }
    // Picks the first plan flagged isDefault, else 0; e.g. flags [false, true, true] give 1, and
    // an empty list gives 0, which getOrNull later turns into no selected plan.
    val defaultIndex = remember(offerPlans) {
        offerPlans.indexOfFirst { it.pricing.isDefault == true }.takeIf { it >= 0 } ?: 0
    }

    // Keyed on data, so new offer data resets the selection to that data's default plan.
    var selectedIndex by remember(data) { mutableIntStateOf(defaultIndex) }
    // Footer height in pixels, written by the footer's onSizeChanged and converted to dp for
    // FaqSection.
    var footerHeight by remember { mutableIntStateOf(0) }
    // Re-seeded whenever timerEndMillis changes so the countdown starts from the real current
    // time.
    var currentTime by remember(timerEndMillis) { mutableStateOf(System.currentTimeMillis()) }
    var topEntrance by remember { mutableStateOf(false) }
    var bottomEntrance by remember { mutableStateOf(false) }
    var showCelebration by remember { mutableStateOf(false) }
    var isBarSticky by remember { mutableStateOf(false) }
    // Ensures onOfferExpired fires once per expiry, not on every recomposition after the timer
    // reaches zero.
    var hasRefreshedAfterExpiry by remember { mutableStateOf(false) }

    val listState = rememberLazyListState()
    val density = LocalDensity.current
    val footerHeightDp = with(density) { footerHeight.toDp() }

    val selectedPlan = offerPlans.getOrNull(selectedIndex)
    val selectedPrice = selectedPlan?.pricing
    // Fills {{plan_type}} with the plan title, e.g. "Get {{plan_type}}" with title "Yearly" gives
    // "Get Yearly"; with a null title, text still holding the placeholder becomes null, which
    // hides or disables the button.
    val footerButtonText = selectedPlan?.let { plan ->
        data.button?.text
            ?.takeIf { it.isNotBlank() }
            ?.let { text ->
                val title = plan.title
                if (title != null) text.replace("{{plan_type}}", title)
                else text.takeUnless { it.contains("{{plan_type}}") }
            }
    }
    // Fills {{price}} with the selected plan's price; blank or missing footer text gives null.
    val footerPrice = selectedPlan?.let { plan ->
        data.footerText?.takeIf { it.isNotBlank() }?.replace("{{price}}", plan.price)
    }
    // Benefit ids are looked up by the selected plan's planType, so a plan without a planType or
    // without a matching key yields an empty list and hides the benefits section.
    val componentIds = selectedPrice?.planType?.let { data.components?.get(it) }.orEmpty()
    val benefits = remember(componentIds) { componentIds.toPremiumBenefits() }
    val testimonials = remember(data.reviews) { data.reviews?.toTestimonials().orEmpty() }
    val faqs = remember(data.faqs) { data.faqs?.toFaqItems().orEmpty() }

    // Ceiling division keeps the display at 1 until time has really run out: 1500 ms left gives
    // (1500+999)/1000 = 2, 1 ms gives 1, and a past end gives 0.
    val remainingSeconds =
        if (timerEndMillis > currentTime) ((timerEndMillis - currentTime + 999L) / 1000L).toInt() else 0
    val isOfferActive = remainingSeconds > 0
    val bannerText = data.offerEndsInText?.takeIf { it.isNotBlank() }

    // Duration label for the default plan, shown only while a time-based offer is running.
    val timedOfferListRow = selectedPlan?.let { plan ->
        if (data.isTimeBasedOffer != true || remainingSeconds <= 0) return@let null
        // The duration label only applies to the default plan and only when it has a non-blank
        // special offer price.
        if (plan.pricing.isDefault != true || plan.specialOfferPrice.isNullOrBlank()) return@let null
        // Plan types the extension does not recognise return null, so no label is shown.
        val sub = plan.pricing.planType?.timedOfferDurationTextResource()
        sub?.let { stringResource(it) }
    }

    // Shows the celebration overlay 500 ms after animation is requested and hides it 3.5 s later.
    LaunchedEffect(shouldAnimateOffer) {
        if (shouldAnimateOffer) {
            delay(500)
            showCelebration = true
            delay(3500)
            showCelebration = false
        }
    }
    // The footer may enter at 300 ms and the top banner at 800 ms, so the two overlays arrive one
    // after the other.
    LaunchedEffect(Unit) { delay(300); bottomEntrance = true }
    LaunchedEffect(Unit) { delay(800); topEntrance = true }
    // Ticks currentTime once per second until the end time passes, then takes one last reading so
    // remainingSeconds settles at 0; a new timerEndMillis restarts the loop.
    LaunchedEffect(timerEndMillis) {
        while (timerEndMillis > System.currentTimeMillis()) {
            delay(1_000)
            currentTime = System.currentTimeMillis()
        }
        currentTime = System.currentTimeMillis()
    }
    // A non-positive end time means no timer, so it never reports expiry; an active offer re-arms
    // the flag, so a later expiry is reported again.
    LaunchedEffect(remainingSeconds, timerEndMillis) {
        if (timerEndMillis <= 0 || isOfferActive) hasRefreshedAfterExpiry = false
        else if (!hasRefreshedAfterExpiry) {
            hasRefreshedAfterExpiry = true
            onOfferExpired()
        }
    }
    // derivedStateOf makes readers recompose only when the at-top answer flips, not on every
    // scroll offset change.
    val isAtTop by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 &&
                listState.firstVisibleItemScrollOffset == 0
        }
    }

    // The top banner shows only after its entrance delay, while the list sits at its very top and
    // the offer is still running.
    val shouldTopScroll = topEntrance && isAtTop && isOfferActive
    // Once the banner is hidden by scrolling away, the footer's own timer turns on after 450 ms; a
    // key change cancels the pending delay, so a quick scroll back never sets it. Because
    // remainingSeconds is a key, the effect restarts every tick, and 450 ms fits inside each 1 s
    // tick.
    LaunchedEffect(shouldTopScroll, remainingSeconds) {
        if (!isOfferActive || !topEntrance) {
            isBarSticky = false
        } else if (shouldTopScroll) {
            isBarSticky = false
        } else {
            delay(450)
            isBarSticky = topEntrance && !shouldTopScroll && isOfferActive
        }
    }
    // The footer needs its entrance, a selected plan, and at least one of button text or price
    // text.
    val shouldBottomShow =
        bottomEntrance && selectedPlan != null && (footerButtonText != null || footerPrice != null)

    Box(modifier = Modifier.fillMaxSize().background(colors.backgroundColor)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                OfferHero(
                    dynamicColors = colors,
                    onBackClick = onBackClick,
                    timerActive = isOfferActive,
                    backgroundImageUrl = data.imageView?.imageUrl,
                    title = data.textView?.text,
                    description = data.description
                )
            }
            // Sections past the hero are added only when they have content, so item count varies
            // with the data.
            if (offerPlans.isNotEmpty()) {
                item {
                    PlansSection(
                        dynamicColors = colors,
                        title = data.plansTitle,
                        plans = offerPlans,
                        selectedPlanIndex = selectedIndex,
                        specialOfferActive = isOfferActive,
                        animateSpecialOffer = shouldAnimateOffer,
                        onPlanSelected = { selectedIndex = it }
                    )
                }
            }
            if (benefits.isNotEmpty()) {
                item {
                    BenefitsSection(
                        dynamicColors = colors,
                        title = data.componentsTitle,
                        titleIconUrl = data.imageView?.iconUrl,
                        benefits = benefits
                    )
                }
            }
            if (testimonials.isNotEmpty()) {
                item {
                    ReviewSection(
                        dynamicColors = colors,
                        title = data.reviews?.title,
                        testimonials = testimonials,
                        changeIntervalMillis = data.reviews?.changeInterval
                    )
                }
            }
            // The divider and the FAQ share one condition, so the divider never appears without
            // questions under it.
            if (faqs.isNotEmpty()) { item { ScallopedCouponDivider(dynamicColors = colors) } }
            if (faqs.isNotEmpty()) {
                item {
                    FaqSection(
                        colors,
                        data.faqs?.title,
                        faqs,
                        footerHeightDp
                    )
                }
            }
        }

        // Drawn after the list inside the Box, so it paints above the content, anchored to the
        // bottom at a fixed 380 dp.
        if (showCelebration) {
            OfferCelebrationOverlay(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(380.dp))
        }

        // A negative full height makes the banner slide in from above and leave upward.
        AnimatedVisibility(
            visible = shouldTopScroll,
            modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding(),
            enter = slideInVertically(animationSpec = tween(500)) { -it } + fadeIn(animationSpec = tween(400)),
            exit = slideOutVertically(animationSpec = tween(400)) { -it } + fadeOut(animationSpec = tween(300))
        ) {
            CountdownBanner(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                dynamicColors = colors,
                remainingSeconds = remainingSeconds,
                label = bannerText
            )
        }

        // A positive full height makes the footer slide in from below the screen edge.
        AnimatedVisibility(
            visible = shouldBottomShow,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(animationSpec = tween(500)) { it } + fadeIn(animationSpec = tween(400)),
            exit = slideOutVertically(animationSpec = tween(400)) { it } + fadeOut(animationSpec = tween(300))
        ) {
            // Enabled needs both a price and button text. The click sends the selected pricing and
            // whether the offer was active at that moment. The size callback feeds footerHeight.
            ContinueFooter(
                dynamicColors = colors,
                buttonText = footerButtonText,
                offerDurationText = timedOfferListRow,
                footerText = footerPrice,
                enabled = selectedPrice != null && footerButtonText != null,
                remainingSeconds = remainingSeconds,
                timerLabel = bannerText,
                showBottomTimer = isBarSticky,
                modifier = Modifier.onSizeChanged { footerHeight = it.height },
                onClick = { selectedPrice?.let { onContinueClick(it, isOfferActive) } }
            )
        }
    }
}

/** Maps an [OfferPricing.planType] value to its timed-offer duration string resource. */
private fun String.timedOfferDurationTextResource(): Int? {
    // Trimming and lowercasing with Locale.US lets values like " Yearly " match, and avoids
    // locale-specific case rules such as the Turkish dotless i; any other value gives null.
    return when (trim().lowercase(Locale.US)) {
        "monthly" -> R.string.timed_offer_first_month_only
        "quarterly" -> R.string.timed_offer_first_quarter_only
        "yearly" -> R.string.timed_offer_first_year_only
        else -> null
    }
}
