package com.sellara.valmevo.chartTab.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.SubscriptionFloatingUI

class ModifyBirthFragmentV3 : Fragment(),
    ReloadApiBottomSheet.FragmentApiCallback, ProfileClickListener, OnFragmentInteractionListener {

    /**
     * 0 is the natal tab and 1 is the solar tab; UnlockOffersSection maps these to the price keys
     * "BIRTH" and "SOLAR".
     */
    internal val tabSelectedIndex: MutableIntState = mutableIntStateOf(0)
    /**
     * Starts at Int.MAX_VALUE so the offers stay hidden until a real count is stored, because they
     * need a count of exactly zero.
     */
    private val remainingPremiumProfileCount: MutableIntState = mutableIntStateOf(Int.MAX_VALUE)
    private val hasLockedContent: MutableState<Boolean> = mutableStateOf(false)

    private val solarYearLabel: MutableState<String> = mutableStateOf("")
    private val solarYearRanges: SnapshotStateList<String> = mutableStateListOf<String>()
    private val solarDropdownExpanded: MutableState<Boolean> = mutableStateOf(false)

    @Composable
    private fun solarYearDropdownContent(
        fragment: ModifyBirthFragmentV3,
        onSelect: (String) -> Unit,
        lightDivider: Boolean,
        colors: CustomThemeColors,
        dropdownScope: ColumnScope
    ) {
        // Picking a range reports it through onSelect first and then closes the menu by clearing
        // solarDropdownExpanded.
        fragment.solarYearRanges.forEachIndexed { index, year ->
            DropdownMenuItem(
                text = { solarYearItemLabel(year, fragment, colors) },
                onClick = {
                    onSelect(year)
                    fragment.solarDropdownExpanded.value = false
                },
                trailingIcon = { solarYearItemCheck(year, fragment, colors) },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
            )
            // Dividers go only between items, so three ranges get two dividers and none follows
            // the last.
            if (index != fragment.solarYearRanges.lastIndex) {
                HorizontalDivider(
                    color = if (lightDivider)
                        Color(fragment.themeColor(R.color.settings_light_border))
                    else
                        Color(fragment.themeColor(R.color.white_15))
                )
            }
        }
    }

    @Composable
    private fun solarYearItemLabel(year: String, fragment: ModifyBirthFragmentV3, colors: CustomThemeColors) {
        // The selected range is found by exact string equality with solarYearLabel and is drawn in
        // textColor; the others use textColorLight.
        Text(
            text = year,
            modifier = Modifier.fillMaxWidth(),
            color = if (year == fragment.solarYearLabel.value) colors.textColor else colors.textColorLight,
            fontFamily = FontFamily(Font(R.font.josemedium))
        )
    }

    @Composable
    private fun solarYearItemCheck(year: String, fragment: ModifyBirthFragmentV3, colors: CustomThemeColors) {
        // Only the item equal to the current label gets the check icon; the others leave the
        // trailing slot empty.
        if (year == fragment.solarYearLabel.value) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = "Selected",
                tint = colors.textColor
            )
        }
    }

    @Composable
    private fun UnlockOffersSection() {
        // Offers are shown only on the natal or solar tab, when content is locked and no premium profiles remain
        val currentTab = tabSelectedIndex.intValue
        // Payment must also be enabled; otherwise nothing is drawn even when every other condition
        // holds.
        val showOffers = (currentTab == 0 || currentTab == 1) &&
            hasLockedContent.value &&
            remainingPremiumProfileCount.intValue == 0 &&
            CommonFuctions.isFeaturePaymentEnabled()

        if (!showOffers) {
            return
        }

        // The same key fetches the feature price and goes to openFeatureBottomSheet, so the shown
        // price and the sheet match.
        val tabInt = if (currentTab == 0) "BIRTH" else "SOLAR"
        val featurePrice = CommonFuctions.getFeaturePrice(tabInt)
        // An empty price gives empty text, otherwise the symbol is prefixed: "499" becomes "₹499"
        // in India and "$499" elsewhere.
        val fullPrice = CommonFuctions.getFeaturePrice("UNLOCK_FULL")

        SubscriptionFloatingUI(
            featureText = stringResource(R.string.full),
            fullText = if (currentTab == 0) stringResource(R.string.natal) else stringResource(R.string.sr_unlock),
            fullPriceText = if (fullPrice!!.isNotEmpty()) {
                (if (CommonFuctions.IndiaLocation()) "₹" else "$") + "$fullPrice"
            } else {
                ""
            },
            featurePriceText = if (featurePrice!!.isNotEmpty()) {
                (if (CommonFuctions.IndiaLocation()) "₹" else "$") + "$featurePrice"
            } else {
                ""
            },
            onFullUnlock = { openBottomSheet() },
            onFeatureClick = { openFeatureBottomSheet(featurePrice, tabInt) },
            10.dp
        )
    }
}
