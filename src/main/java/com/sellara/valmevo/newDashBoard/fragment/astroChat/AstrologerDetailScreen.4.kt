package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

class AstrologerDetailScreen : BaseActivity() {




    /**
     *  Composable to display the profile label text.
     */
    @Composable
    fun ProfileLabelContent(profileDetailsMap: Map<String, Boolean?>, astroProfile: AstroProfile?, fontColor:Color, textActual:String) {
        Box(contentAlignment = Alignment.Center) {
            // The loader shows only when the map holds exactly true for this id. False, null or a
            // missing key shows the text. A null profile looks up the key "null", because toString
            // on a null id gives that string.
            if (profileDetailsMap[astroProfile?.id.toString()] == true) {
                CommonAppLoader(
                    color = fontColor.copy(alpha = 0.5f),
                    color2 = fontColor
                )
            } else {
                Text(
                    text = textActual,
                    color = fontColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

    }

    /**
     *  Composable to display the tab row; the selected tab gets a highlighted background.
     */
    @Composable
    fun TabsItemContent(customColors: CustomThemeColors, selectedTabIndex:MutableIntState, tabs: List<String>, isOnline: Boolean = false) {
        Spacer(modifier = Modifier.height(16.dp))
        // The indicator and divider are empty, so only each tab's own background marks the
        // selection. The transparent backgroundColor lets the rounded card background and border
        // show through.
        TabRow(
            selectedTabIndex = selectedTabIndex.intValue,
            modifier = Modifier
                .height(54.dp)
                .fillMaxWidth()
                .background(
                    customColors.cardBackgroundColor,
                    RoundedCornerShape(12.dp)
                )
                .border(
                    width = 1.dp,
                    color = customColors.borderColor,
                    shape = RoundedCornerShape(12.dp)
                ),
            backgroundColor = Color.Transparent,
            indicator = {},
            divider = {}
        ) {
            // A selectedTabIndex that matches no tab index leaves every tab unhighlighted.
            tabs.forEachIndexed { index, tabText ->
                val buttonBackground = if (selectedTabIndex.intValue == index) {
                    customColors.selectedBarBackgroundColor
                } else {Color.Transparent}

                // Padding comes before clip and background, so the highlight sits 8dp inside the
                // 54dp row. Clipping makes the press feedback follow the 8dp rounded corners.
                Tab(
                    selected = selectedTabIndex.intValue == index,
                    onClick = { selectedTabIndex.intValue = index },
                    modifier = Modifier.padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(buttonBackground, RoundedCornerShape(8.dp)),
                    text = {
                        Text(
                            text = tabText,
                            color = if (selectedTabIndex.intValue == index) {
                                // When a tab is selected, the text colour depends on isOnline.
                                // Online uses textColor, otherwise backgroundColor, which sits on
                                // the selected bar colour.
                                if (isOnline) customColors.textColor else customColors.backgroundColor
                            } else {
                                customColors.textColor
                            },
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            letterSpacing = 0.sp,
                        )
                    },
                    interactionSource = remember { MutableInteractionSource() }
                )
            }
        }
    }


}
