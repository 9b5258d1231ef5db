package com.sellara.valmevo.chartTab.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback, ProfileClickListener,
    OnFragmentInteractionListener {

    @Composable
    fun BirthChartCard(item: DataItem, onClick: () -> Unit, showDivider: Boolean = true) {
        val interactionSource = remember { MutableInteractionSource() }
        // Keeping the lambda across recompositions means clickable only receives a new handler
        // when onClick itself changes.
        val clickHandler = remember(onClick) {
            { onClick() }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = clickHandler
                )
                .padding(horizontal = 20.dp, vertical = 18.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // weight(1f) gives the text column whatever width the fixed 120dp image leaves,
                // minus the 18dp gap.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 18.dp)
                ) {
                    // With a null tag the whole tag row is dropped, but the 4dp spacer below still
                    // adds its gap above the title.
                    item.tag?.let { tag ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = tag.uppercase(Locale.ROOT),
                                color = Color(0xFFE2B15F),
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                letterSpacing = 1.sp
                            )
                            Image(
                                painter = painterResource(if (item.is_content_locked()) R.drawable.ic_lock else R.drawable.arrow_right),
                                contentDescription = "Lock Icon",
                                modifier = Modifier.size(12.dp),
                                contentScale = ContentScale.Inside,
                                colorFilter = ColorFilter.tint(Color(0xFFE2B15F))
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = item.title,
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Only the description is limited, to three lines with an ellipsis. The title
                    // may wrap to any length.
                    Text(
                        text = item.description,
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }
                Box(
                    modifier = Modifier
                        .size(width = 120.dp, height = 140.dp)
                        .clip(RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    ShimmerImage(Modifier.fillMaxSize(), item.image)
                }
            }
            // When the divider is hidden, its 36dp and 12dp spacers go too, so the card ends right
            // after the image row.
            if (showDivider) {
                val context = LocalContext.current
                // The divider colour follows the stored theme preference, read again whenever the
                // divider is composed.
                val dividerColor = if (ThemePreference.isLightTheme(context)) {
                    Color(0xFFDDD3C8).copy(alpha = 0.9f)
                } else {
                    Color(0xFF493153).copy(alpha = 0.9f)
                }
                Spacer(modifier = Modifier.height(36.dp))
                HorizontalDivider(thickness = 1.dp, color = dividerColor)
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }

}
