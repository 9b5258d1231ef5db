package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors

class ChattingScreen : BaseActivity(){



    /**
     * Shows a "You can Ask" header and a card with one tappable row per suggestion, passing that
     * row's text to onSuggestionClick.
     */
    @Composable
    fun SuggestionCardsSection(
        suggestions: List<String>,
        dynamicColors: CustomThemeColors,
        onSuggestionClick: (String) -> Unit
    ) {
        // Colours come from the theme composition local rather than from dynamicColors.
        val themeColors = LocalCustomThemeColors.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 12.dp)
        ) {
            Text(
                "You can Ask",
                modifier = Modifier.padding(bottom = 12.dp),
                color = themeColors.textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )


            val shape = RoundedCornerShape(18.dp)
            // The border uses the same 18dp radius as the card shape, so the outline follows the
            // rounded corners; with zero elevation it is the only edge.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = themeColors.borderColor,
                        shape = RoundedCornerShape(18.dp)
                    ),
                shape = shape,
                colors = CardDefaults.cardColors(containerColor = themeColors.cardBackgroundColor),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    suggestions.forEachIndexed { index, s ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSuggestionClick(s) }
                                .padding(horizontal = 18.dp, vertical = 20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                s,
                                modifier = Modifier.weight(1f),
                                color = themeColors.textColor,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                lineHeight = 20.sp
                            )
                            // The tint is a fixed grey that does not follow the theme colours.
                            Icon(
                                painterResource(R.drawable.search_recent_icon),
                                contentDescription = "Use suggestion",
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .size(20.dp),
                                tint = Color(0xFFA4A4A4)
                            )
                        }
                        // Dividers go only between rows, so one suggestion gets none, and an empty
                        // list leaves the card with no rows under the header.
                        if (index != suggestions.lastIndex) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 18.dp),
                                thickness = 1.dp,
                                color = themeColors.borderColor
                            )
                        }
                    }
                }
            }
        }
    }










}
