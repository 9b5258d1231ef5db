package com.sellara.valmevo.chartTab.ui.screen

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.localCustomThemeColors

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener, OnFragmentInteractionListener {

    /**
     * This starts empty, so until a list is assigned, every tap on the card shows the toast
     * instead of opening the menu.
     */
    private var userProfileList: List<NewProfileListModel> = emptyList()
    /**
     * The label is held in a MutableState on the fragment, so writing .value recomposes the Text.
     * The default is shown until a selection replaces it.
     */
    private val solarYearLabel: MutableState<String> = mutableStateOf("Tropical (AC LSR)")
    /**
     * One state drives both the anchor box and the DropdownMenu. The menu must read this same
     * value, or the two would disagree about whether it is open.
     */
    private val solarDropdownExpanded: MutableState<Boolean> = mutableStateOf(false)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SolarYearDropdownCard(
        isLightTheme: Boolean,
        onSelect: (String) -> Unit
    ) {
        val dt = localCustomThemeColors.current
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ExposedDropdownMenuBox(
                expanded = solarDropdownExpanded.value,
                onExpandedChange = {
                    // The dropdown only opens once at least one profile exists
                    if (userProfileList.isEmpty()) {
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached when the tap is handled.
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.add_a_profile_to_get_started),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // This toggles rather than sets true, so tapping the anchor while the menu
                        // is open closes it.
                        solarDropdownExpanded.value = !solarDropdownExpanded.value
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor(MenuAnchorType.PrimaryNotEditable),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = dt.cardBackgroundColor
                    ),
                    border = BorderStroke(1.dp, dt.borderColor)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.calendar_new),
                            contentDescription = null,
                            modifier = Modifier.size(23.dp),
                            tint = if (isLightTheme) {
                                Color(themeColor(R.color.settings_light_icon))
                            } else Color.White
                        )
                        // With weight(1f), the label takes all width left between the two icons,
                        // so centred text sits midway between them.
                        Text(
                            text = solarYearLabel.value,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 8.dp),
                            color = dt.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(R.drawable.new_down_arrow),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = if (isLightTheme) {
                                Color(themeColor(R.color.settings_light_icon))
                            } else Color.White
                        )
                    }
                }
                DropdownMenu(
                    expanded = solarDropdownExpanded.value,
                    onDismissRequest = { solarDropdownExpanded.value = false },
                    modifier = Modifier.exposedDropdownSize(),
                    containerColor = if (isLightTheme) {
                        Color(themeColor(R.color.settings_light_surface_alt))
                    } else {
                        Color(themeColor(R.color.purple_bg))
                    },
                    border = BorderStroke(
                        1.dp,
                        Color(
                            if (isLightTheme) themeColor(R.color.settings_light_border)
                            else themeColor(R.color.white_15)
                        )
                    )
                ) {
                    // Inside DropdownMenu, this is the menu's ColumnScope. The fragment is passed
                    // explicitly because the label refers to the outer class.
                    solarYearMenuContent(this@ModifyBirthFragmentV3, onSelect, isLightTheme, dt, this)
                }
            }
        }
    }

}
