/*
 * Shows a full-height bottom sheet that lists birth chart library cards and routes a tapped card
 * to an unlock screen, a payment sheet, an offline dialog or the card's own activity. The
 * composable observes the view model's birth chart LiveData and takes the first section whose
 * page_type is "birth_chart_library". It narrows that section by title through
 * BirthChartNavigationHelperV3 and passes the list to BirthChartLibraryListContent. Card taps go
 * to handleLibraryCardClick, which reads the LiveData's current value again rather than the
 * composed snapshot. openBottomSheet and displayInternetConnection show dialog fragments on the
 * child FragmentManager that the caller supplies.
 */
package com.sellara.valmevo.chartTab.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.chartTab.ui.component.CommonLibraryListingCardV3
import com.sellara.valmevo.chartTab.ui.helper.BirthChartNavigationHelperV3
import com.sellara.valmevo.chartTab.viewmodel.ChartsViewModelV3
import com.sellara.valmevo.chartTab.viewmodel.Resource
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog
import com.sellara.valmevo.newDashBoard.activity.LockScreenUserUnlockPage
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyManager
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.CommonFuctions

/**
 * Entry composable for the sheet; onDismiss serves both the sheet's own dismiss request and the
 * back arrow, and childFragmentManager is the manager that any payment or offline dialog is shown
 * on.
 */
@OptIn(ExperimentalMaterial3Api::class)

@Composable
fun BirthChartLibraryBottomSheet(
    title: String,
    desc: String,
    onDismiss: () -> Unit,
    chartsViewModel: ChartsViewModelV3,
    childFragmentManager: FragmentManager
) {
    ValmeVoTheme(isBottomSheet = true) {
        val customThemeColors = LocalCustomThemeColors.current
        val systemUiController = rememberSystemUiController()
        val context = LocalContext.current
        CommonFuctions.isLightTheme()
        // Skipping the partially expanded state means the sheet has no half-height stop and opens
        // straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // observeAsState yields null until the LiveData first emits, and each later emission
        // recomposes this block.
        val birthChartState by chartsViewModel.getBirthChartData().observeAsState()
        // Any state other than Success, including null, loading or error, gives a null payload, so
        // libraryItems falls back to an empty list.
        val birthChartPayload = (birthChartState as? Resource.Success<BirthChartResponseV3>)?.data
        // Only the first matching section is used; any later section with the same page_type is
        // ignored.
        val libraryItems = birthChartPayload?.response?.dataItems
            ?.firstOrNull { it.page_type == "birth_chart_library" }
            ?.internal_dataItems
            ?: emptyList()
        val filteredItems = BirthChartNavigationHelperV3.filterLibraryItems(
            title,
            libraryItems
        )

        // Because scrimColor equals the background color, the content behind the sheet is covered
        // in that same color.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = customThemeColors.backgroundColor,
            scrimColor = customThemeColors.backgroundColor
        ) {
            // Keying remember on these three inputs keeps the lambda's identity stable across
            // recompositions, so the per-item remember in the list does not rebuild click handlers
            // for no reason.
            val onLibraryCardClick = remember(context, chartsViewModel, childFragmentManager) {
                { dataItem: DataItem ->
                    handleLibraryCardClick(context, dataItem, chartsViewModel, childFragmentManager)
                }
            }

            BirthChartLibraryListContent(
                title = title,
                desc = desc,
                items = filteredItems,
                onBackClick = onDismiss,
                onItemClick = onLibraryCardClick
            )
        }
    }
}

@Composable
private fun BirthChartLibraryListContent(
    title: String,
    desc: String,
    items: List<DataItem>,
    onBackClick: () -> Unit,
    onItemClick: (DataItem) -> Unit
) {
    val customThemeColors = LocalCustomThemeColors.current
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With indication set to null the back arrow shows no ripple; the interaction source
            // is remembered so it survives recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            Icon(
                painter = painterResource(id = R.drawable.arrow_left),
                contentDescription = "Back",
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onBackClick
                ),
                tint = customThemeColors.textColor
            )
            Text(
                text = title,
                color = customThemeColors.textColor,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }

        // When desc is empty, both the description and its 12dp spacer are skipped, so the list
        // sits 12dp below the title row.
        if (desc.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = desc,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = customThemeColors.textColorLight,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // An empty list is treated as still loading, so the loader and "loading" text also appear
        // when data has arrived but has no library section or the title filter removes every item.
        if (items.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonAppLoader()
                Spacer(modifier = Modifier.height(50.dp))
                Text(
                    text = stringResource(id = R.string.loading_your_reading),
                    color = customThemeColors.textColorLight,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 36.dp)
            ) {
                // showDivider is false only for the last index; with three items, dividers are
                // drawn under indices 0 and 1.
                itemsIndexed(items) { index, dataItem ->
                    val handleCardClick = remember(onItemClick, dataItem) {
                        { onItemClick(dataItem) }
                    }
                    CommonLibraryListingCardV3(
                        item = dataItem,
                        onClick = handleCardClick,
                        showDivider = index != items.lastIndex
                    )
                }
            }
        }
    }
}

/**
 * Checks run in a fixed order: lock state first, then connectivity, then navigation, so a locked
 * card never triggers the offline dialog. If the birth chart data is not a Success, the remaining
 * count defaults to 0 and a locked card opens the payment sheet.
 */
private fun handleLibraryCardClick(
    context: Context,
    dataItem: DataItem,
    chartsViewModel: ChartsViewModelV3,
    childFragmentManager: FragmentManager
) {
    val currentBirthChartResponse = (chartsViewModel.getBirthChartData().value as? Resource.Success<BirthChartResponseV3>)?.data
    val remainingPremiumProfileCount = currentBirthChartResponse?.response?.remaining_premium_profile_count ?: 0

    if (dataItem.is_content_locked) {
        when {
            // A remaining premium profile count of 2 opens the unlock page, while 0 or a negative
            // count falls through to the payment sheet.
            remainingPremiumProfileCount > 0 -> {
                context.startActivity(Intent(context, LockScreenUserUnlockPage::class.java))
            }
            else -> {
                openBottomSheet(context, childFragmentManager)
            }
        }
    } else if (!Application.isConnectingToInternet(context)) {
        // The "BIRTH_FRAGMENT" string is handed to the dialog as its CLASS_NAME argument.
        displayInternetConnection(childFragmentManager, "BIRTH_FRAGMENT")
    } else {
        // The chart tab index falls back to 0 when the LiveData has no value yet.
        val birthChartChartTabIndex = chartsViewModel.chartTabIndex.value ?: 0
        val legacyIntent = BirthChartNavigationHelperV3.buildLegacyCardIntent(
            context,
            dataItem,
            birthChartChartTabIndex
        )
        // The journey item id is resolved from both the card's id and its title for the
        // BIRTH_CHART journey type.
        val configuredFortuneJourneyItemId = FortuneJourneyManager.getInstance(
            context,
            FortuneJourneyType.BIRTH_CHART
        ).resolveConfiguredItemId(dataItem.id, dataItem.title)
        // This runs before startActivity, so whatever it records on the intent is already in place
        // when the activity is launched.
        FortuneJourneyVisibilityTracker.putJourney(
            legacyIntent,
            FortuneJourneyType.BIRTH_CHART,
            configuredFortuneJourneyItemId
        )
        context.startActivity(legacyIntent)
    }
}

/**
 * The stored "offer_page_type" preference picks which payment sheet class to show. A missing key
 * reads as "general", and a null value becomes "", so both fall through to
 * NewLockPageBottomPaymentSheet.
 */
private fun openBottomSheet(context: Context, childFragmentManager: FragmentManager) {
    val bottomSheetFragment: BottomSheetDialogFragment =
        when (context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .getString("offer_page_type", "general") ?: "") {
            "new_offer" -> {
                NewOfferPaymentBottomSheet()
            }

            "image" -> {
                FullScreenImgPaymentBottomSheet()
            }

            "offer" -> {
                SalePaymentBottomSheet()
            }

            "timed_offer" -> {
                ComposeNewOfferPaymentBottomSheet()
            }

            else -> {
                NewLockPageBottomPaymentSheet()
            }
        }


    // Every variant gets the same "pageName" argument, set before show so the fragment has it when
    // it is created.
    val arguments = Bundle()
    arguments.putString("pageName", "Birth Chart")
    bottomSheetFragment.arguments = arguments

    // The tag passed here is the fragment's own tag, which is still null because the fragment has
    // not been added yet.
    bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
}

/**
 * Shows the offline dialog under the fixed tag "internetConnection", passing the caller's label as
 * CLASS_NAME.
 */
private fun displayInternetConnection(childFragmentManager: FragmentManager, className: String) {
    val internetLostDialog = InternetLostDialog()
    val args = Bundle()
    args.putString("CLASS_NAME", className)
    internetLostDialog.arguments = args
    internetLostDialog.show(childFragmentManager, "internetConnection")
}
