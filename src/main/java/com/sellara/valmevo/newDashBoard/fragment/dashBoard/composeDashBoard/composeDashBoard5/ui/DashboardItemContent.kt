/*
 * Renders one dashboard feed entry by switching on its page_type string and calling the matching
 * section composable, which is usually followed by a CommonSectionDivider built from the entry's
 * position, the list size and its showDivider flag. The full list is passed in so neighbours can
 * be checked: a daily_tarot entry draws the daily_transit right after it, and that transit then
 * draws nothing in its own slot. Profile and comparison state are read from the fragment's
 * selectedProfile and cosmic profile holders. When isProfileMissing is true, several sections are
 * wrapped in LockPreviewWrapper. Click callbacks are wrapped in remember so the same handler
 * object survives recomposition until one of its keys changes. A page_type with no matching branch
 * only writes a log line.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.util.Log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components.FortuneTellerComponent
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components.ToastBannerContent
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components.TopCalendarComponent
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.Details
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.CustomThemeTextSizes

/**
 * One home-feed section, drawn by its page_type. ComposeDashBoardV5.DashBoardScreen calls it for each
 * item of the list; dataItems is the whole list, which the dividers and the tarot/transit pairing
 * read.
 */
@Composable
fun DashboardSectionItem(
    index: Int,
    dataItem: DataItem,
    dataItems: List<DataItem>,
    context: Context,
    fragment: ComposeDashBoardV5,
    colors: CustomThemeColors,
    moonDetails: Details?,
    isProfileMissing: Boolean,
    textSizes: CustomThemeTextSizes,
    onHeaderThemeChange: (String?) -> Unit,
    dateState: DashboardAstroPulseDateState,
    onCommunityInfoClick: () -> Unit
) {
    // The parameters are rebound to shorter local names that the branches below use; these are the
    // same references under another name.
    val item = dataItem
    val screen = fragment
    val dynamicColors = colors
    val dynamicText = textSizes
    val topCalendarDetails = moonDetails
    // This flag is passed to each LockPreviewWrapper call below, in the zodiac community, cosmic
    // compatibility, both astro pulse and community post branches.
    val showLockPreview = isProfileMissing
    // The community CTA sets this flag; it is read and reset here and handed to the screen.
    val showCommunityWallInfo = remember { mutableStateOf(false) }
    // SideEffect runs after the composition is applied. Clearing the flag before calling
    // onCommunityInfoClick means the next recomposition reads false, so the callback fires once
    // each time the flag is set. Without the reset, every later recomposition would call it again.
    if (showCommunityWallInfo.value) {
        SideEffect {
            showCommunityWallInfo.value = false
            onCommunityInfoClick()
        }
    }
    // run only scopes the Column and adds no behaviour of its own.
    run {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Matching uses exact, case-sensitive strings, so "ask_your_chart_V2" and
            // "ask_your_chart" are separate branches, as are "astro_pulse_today" and
            // "astro_pulse_today_V2". A page_type that is null or not listed falls through to the
            // else branch.
            when (item.page_type) {
                "ask_your_chart_V2" -> {
                    AskYourChartV2ComponentNew(
                        dataItem = item,
                        context = context,
                        dynamicColors = dynamicColors,
                    )
                    // Each branch passes the same index, list size and flag here, and the divider
                    // applies its own rule to decide what is drawn.
                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = item.showDivider
                    )
                }
                "chat_astrologers" -> {
                    // Only an explicit false hides this section and its divider; a null is_show
                    // counts as visible.
                    if (item.is_show != false) {
                        DashboardChatAstrologersSection(
                            dataItem = item,
                            context = context,
                            dynamicColors = dynamicColors,
                            selectedProfile = screen.selectedProfile.value
                        )
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "static_toast_banner" -> {
                    // Only the first entry of banner_list is shown. A null or empty list draws
                    // nothing here, and no divider either.
                    item.banner_list?.firstOrNull()?.let { ToastBannerItem ->
                        ToastBannerContent(
                            ToastBannerItem,
                            remember(context, screen) {
                                // Keyed on context and screen, the handler instance is reused
                                // across recompositions and rebuilt only when one of those two
                                // objects changes.
                                ToastBannerActionHandler(context, screen)
                            }
                        )
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "daily_transit" -> {
                    // getOrNull returns null at index 0, so a transit at the top of the list
                    // always draws. For the list [daily_tarot, daily_transit], the entry at index
                    // 1 sees a tarot before it and draws nothing, because the tarot branch has
                    // already drawn this transit.
                    val prevItem = dataItems.getOrNull(index - 1)
                    if (prevItem?.page_type != "daily_tarot") {
                        // The tarot slot is null here, so the combined component shows the transit
                        // alone.
                        DailyTarotAndTransitComponent(null, item, context, dynamicColors)
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "all_calculators" -> {
                    // A null or empty features_list hides the whole section, heading and divider
                    // included; the heading is optional even when cards exist.
                    if (!item.features_list.isNullOrEmpty()) {
                        val title = item.heading;
                        if (!title.isNullOrEmpty()) {
                            // Section heading above the calculator cards
                            val josefFont = FontFamily(Font(R.font.josefbold))
                            Text(
                                text = title,
                                modifier = Modifier.padding(start = 16.dp),
                                color = dynamicColors.textColor,
                                fontSize = dynamicText.componentHeading,
                                fontFamily = josefFont,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        // The cards come straight from features_list, which the check above
                        // ensures is not empty.
                        AstrologyAllCardsComponent(item.features_list, context, dynamicColors)
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "ask_your_chart" -> {
                    AskYourChartComponentNew(
                        dataItem = item,
                        context = context,
                        dynamicColors = dynamicColors
                    )
                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = item.showDivider
                    )
                }
                "planetary_hour" -> {
                    // The selected profile's id is passed through and is null when no profile is
                    // selected.
                    PlanetaryHourComponent(item, context, dynamicColors, screen.selectedProfile.value?.id
                        )
                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = item.showDivider
                    )
                }
                "zodiac_community_today" -> {
                    // This call passes an extra positional false that the other LockPreviewWrapper
                    // calls below leave out.
                    LockPreviewWrapper(showLockPreview, dynamicColors, context, false) {
                        // The content composables used in these wrappers are extensions on
                        // Context, so they are called with context as the receiver.
                        context.ZodiacCommunityTodayContent(item, dynamicColors)
                    }
                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = item.showDivider
                    )
                }
                "popular_features" -> {
                    // This branch uses the same rules as the calculators branch: it needs a
                    // non-empty features_list, and the heading is optional.
                    if (!item.features_list.isNullOrEmpty()) {
                        val title = item.heading;
                        if (!title.isNullOrEmpty()) {
                            // Add a header for the "Popular Features" section
                            val josefFont = FontFamily(Font(R.font.josefbold))
                            Text(
                                text = title,
                                modifier = Modifier.padding(start = 16.dp),
                                color = dynamicColors.textColor,
                                fontSize = dynamicText.componentHeading,
                                fontFamily = josefFont,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                        AddDifferentPagesComponent(item.features_list, context, dynamicText, dynamicColors)
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "explore_more_header" -> {
                    // No divider follows this header. The calendar, astro_pulse_today and
                    // astrology_blogs branches also draw none.
                    ExploreMoreHeaderComponent(item, dynamicColors)
                }
                "premium_reports" -> {
                    // This line logs on every composition of this branch, before the cards are
                    // checked.
                    Log.d("DASH_DATA", "DashBoardScreen: vedicAstrologyReport")
                    // A null or empty cards list hides both the report and its divider.
                    if (!item.cards.isNullOrEmpty()) {
                        // A null heading or see_all_text reaches the report as an empty string.
                        VedicAstrologyReport(
                            title = item.heading.orEmpty(),
                            items = item.cards,
                            context = context,
                            dynamicColors = dynamicColors,
                            seeAll = item.see_all_text.orEmpty(),
                            onItemClick = remember(item, context) {
                                // The click handler is keyed on the item and context, so new feed
                                // data builds a new handler.
                                VedicReportClickHandler(item, context)
                            }
                        )
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "banners" -> {
                    // Unlike the toast banner, this component is always composed; a null
                    // banner_list is passed in as an empty list.
                    BannerAdvertisementComponent(
                        context = context,
                        bannerList = item.banner_list ?: emptyList(),
                        backgroundResId = R.drawable.offer_image_bg,
                        onBannerClick = remember(screen) {
                            BannerClickHandler(screen)
                        }
                    )
                    // When banners are the first feed entry, a fixed 12dp gap takes the place of
                    // the divider.
                    if (index == 0) {
                        Spacer(modifier = Modifier.height(12.dp))
                    } else {
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "talk_astrologer",
                "talk_to_astrologer_card",
                "talk_to_astrologer" -> {
                    if (item.is_show != false) {
                        TalkToAstrologerDashboardEntry(
                            dynamicColors = dynamicColors,
                            title = item.title,
                            description = item.description,
                            buttonText = item.button_text,
                            onClick = remember(context) {
                                TalkToAstrologerHandler(context)
                            }
                        )
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                "cosmic_compatibility" -> {
                    // The left initial comes from cosmicLeftProfile's name, falling back to the
                    // selected profile's name, and is uppercased. For example, with no left
                    // profile and a selected name "maya" it becomes "M". A missing name, or an
                    // empty one on both sides, gives "?".
                    val zodiacLetterHubbi1 =
                        (screen.cosmicLeftProfile.value?.name?.firstOrNull()
                            ?: screen.selectedProfile.value?.name?.firstOrNull())
                            ?.uppercaseChar()?.toString()
                            ?: "?"
                    // The right side has no fallback, so it shows "?" until a right profile with a
                    // non-empty name is set.
                    val zodiacLetterHubbi2 =
                        screen.cosmicRightProfile.value?.name?.firstOrNull()?.uppercaseChar()?.toString()
                            ?: "?"
                    // The letter falls back name by name but the profile falls back by object. So
                    // a left profile whose name is empty takes its letter from the selected
                    // profile while staying the left profile itself.
                    val leftProfile = screen.cosmicLeftProfile.value ?: screen.selectedProfile.value
                    val rightProfile = screen.cosmicRightProfile.value
                    // Comparison is offered only when both a left profile (cosmic or selected) and
                    // a right profile are present.
                    val canCompare = leftProfile != null && rightProfile != null

                    LockPreviewWrapper(showPreview = showLockPreview, dynamicColors = dynamicColors, context = context) {
                        context.CosmicCompatibilityContent(item, dynamicColors, zodiacLetterHubbi1, zodiacLetterHubbi2, canCompare, screen, leftProfile, rightProfile)
                    }

                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = item.showDivider
                    )
                }
                "calendar_component" -> {
                    // The default index is the item's own astropulse_default_date_index when it
                    // lies inside the list; otherwise it is 2 when the list has at least three
                    // dates, else 0. For example, size 5 with index 7 gives 2, size 2 with no
                    // index gives 0, and an empty list also gives 0.
                    val dateList = item.astropulse_default_content ?: emptyList()
                    val dashboardAstroPulseDefaultDateIndex = item.astropulse_default_date_index
                        ?.takeIf { it in dateList.indices }
                        ?: if (2 in dateList.indices) 2 else 0

                    TopCalendarComponent(
                        dateValues = dateList,
                        defaultDateIndex = dashboardAstroPulseDefaultDateIndex,
                        selectedProfileId = screen.selectedProfile.value?.id,
                        moonDescription = topCalendarDetails?.description,
                        moonSign = topCalendarDetails?.sign,
                        moonIconUrl = topCalendarDetails?.icon,
                        dynamicColors = dynamicColors,
                        onMoonClick = remember(context, topCalendarDetails) {
                            // The moon tap handler is rebuilt when the moon details object
                            // changes, so it always acts on the details currently shown.
                            TopCalendarTapAction(context, topCalendarDetails)
                        },
                        onCalendarClick = remember(context) {
                            // This handler depends only on context.
                            MonthlyMoonCalendarAction(context)
                        },
                        onDateSelected = remember(dashboardAstroPulseDefaultDateIndex, screen, context) {
                            { index: Int, _: String ->
                                screen.saveAstroPulseDefaultDateIndex(context, index)
                                // The index is saved before the reload, so the stored value is
                                // already in place when getDashBoardDataNew runs.
                                screen.getDashBoardDataNew()
                                // The lambda always returns true to TopCalendarComponent.
                                true
                            }
                        },
                        modifier = Modifier
                            .offset(y = (-50).dp)
                            .layout { measurable, constraints ->
                                val placeable = measurable.measure(constraints)
                                // The component reports only 80% of its measured height, so the
                                // next section starts earlier. For example, 200px measured reports
                                // 160px, and the bottom 40px overlaps what follows.
                                layout(placeable.width, (placeable.height * 0.8f).toInt()) {
                                    // The component is placed at the origin, so the cut-off part
                                    // is at its bottom edge.
                                    placeable.place(0, 0)
                                }
                            }
                    )
                }
                "astro_pulse_today" -> {
                    LockPreviewWrapper(showPreview = showLockPreview, dynamicColors = dynamicColors, context = context) {
                        // Only this version receives the shared dateState; the V2 branch below is
                        // given just the item and colors.
                        context.AstroPulseTodayContent(dateState, item, dynamicColors)
                    }
                }
                "community_post_preview" -> {
                    LockPreviewWrapper(showPreview = showLockPreview, dynamicColors = dynamicColors, context = context) {
                        // The MutableState itself is passed in, so the content can set it to true
                        // and trigger the SideEffect at the top of this function.
                        context.CommunityPostPreviewContent(item, dynamicColors, showCommunityWallInfo)
                    }
                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = item.showDivider
                    )
                }
                "daily_tarot" -> {
                    val currentItem = item
                    // The next entry is used only when it directly follows and is a daily_transit;
                    // any other neighbour leaves it null.
                    val nextItem = dataItems.getOrNull(index + 1)
                        ?.takeIf { it.page_type == "daily_transit" }
                    // The tarot and a following transit are drawn together in one component.
                    DailyTarotAndTransitComponent(currentItem, nextItem, context, dynamicColors)
                    // The divider takes the transit's showDivider, not the tarot's. When no
                    // transit follows, this is null.
                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = nextItem?.showDivider
                    )
                }
                "fortune_teller" -> {
                    // The fortune teller click handler is remembered on context alone.
                    FortuneTellerComponent(
                        dataItem = item,
                        dynamicColors = dynamicColors,
                        onFortuneTellClick = remember(context) {
                            FortuneJourneyClickAction(context)
                        }
                    )
                    CommonSectionDivider(
                        index = index,
                        totalItems = dataItems.size,
                        dynamicColors = dynamicColors,
                        showDivider = item.showDivider
                    )
                }
                "festive_banners" -> {
                    // The festive banner component is always composed, with a null banner_list
                    // passed as empty.
                    BlackFridayFestiveBannerComponent(
                        context = context,
                        bannerList = item.banner_list ?: emptyList(),
                        backgroundResId = R.drawable.offer_image_bg,
                        onBannerClick = remember(screen) {
                            FestiveBannerClickHandler(screen)
                        },
                        onHeaderThemeChanged = remember {
                            // Remembered without keys, this wrapper keeps the first
                            // onHeaderThemeChange it was given for as long as this entry stays
                            // composed.
                            FestiveHeaderThemeHandler(onHeaderThemeChange)
                        },
                        onBannerRemoved = remember(screen) {
                            // The dismiss handler is keyed on screen, so a different fragment
                            // instance gets a new handler.
                            FestiveBannerDismissHandler(screen)
                        }
                    )
                    // A spacer or divider follows only when at least one banner has isActive
                    // exactly true and a non-null black_friday.
                    val hasActiveBlackFriday = (item.banner_list ?: emptyList()).any {
                        it.isActive == true && it.black_friday != null
                    }
                    if (hasActiveBlackFriday) {
                        // As with plain banners, the first feed entry gets a 12dp gap instead of a
                        // divider.
                        if (index == 0) {
                            Spacer(modifier = Modifier.height(12.dp))
                        } else {
                            CommonSectionDivider(
                                index = index,
                                totalItems = dataItems.size,
                                dynamicColors = dynamicColors,
                                showDivider = item.showDivider
                            )
                        }
                    }
                }
                "astro_pulse_today_V2" -> {
                    LockPreviewWrapper(showPreview = showLockPreview, dynamicColors = dynamicColors, context = context) {
                        context.AstroPulseTodayV2Content(item, dynamicColors)
                    }
                    CommonSectionDivider(index = index, totalItems = dataItems.size, dynamicColors = dynamicColors, showDivider = item.showDivider)
                }
                "astrology_blogs" -> {
                    // No divider follows the blog list.
                    AstrologyBlogsListComponent(item, context, dynamicColors)
                }
                "moon_calendar" -> {
                    // When details are null, neither the moon calendar nor its divider is drawn.
                    val details = item.details
                    if (details != null) {
                        MoonCalendarComponent(details, context, dynamicColors)
                        CommonSectionDivider(
                            index = index,
                            totalItems = dataItems.size,
                            dynamicColors = dynamicColors,
                            showDivider = item.showDivider
                        )
                    }
                }
                else -> {
                    // An unmatched type only logs, leaving this Column empty.
                    Log.d("DASH_DATA", "DashBoardScreen: default")
                }
            }
        }
    }
}
