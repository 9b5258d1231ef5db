/*
 * Builds a full-screen Compose page with a header row and a scrolling list of six tarot sections,
 * all drawn with the theme colors read once from localCustomThemeColors. The header's back arrow
 * closes the hosting Activity. The list body is made entirely of the composables TaroScreenItem0
 * to TaroScreenItem5, which get the shared colors and, for the last four, the LocalContext. A
 * click flag is kept in remembered state, and an effect clears it 300 ms after it becomes true.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import kotlinx.coroutines.delay

@Composable
fun TaroScreen() {
    val colors: CustomThemeColors = localCustomThemeColors.current
    // The list state is remembered so the scroll position survives recomposition, and it is handed
    // to the LazyColumn below.
    val state = rememberLazyListState()
    val context = LocalContext.current
    rememberNavController()
    // Because this is Compose state, any change to it recomposes the screen and restarts the
    // effect keyed on it.
    var isClicked by remember { mutableStateOf(false) }
    // Resets the click flag shortly after it was set
    LaunchedEffect(isClicked) {
        // The effect relaunches on every change of the key, so the guard matters. When the reset
        // writes false, the effect restarts with false and does nothing. For example, a flag set
        // to true at 0 ms is back to false at about 300 ms.
        if (isClicked) {
            delay(300)
            isClicked = false
        }
    }
    // The background is applied before the inset padding, so the theme color also fills the area
    // behind the status and navigation bars while the content stays inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With a single child, SpaceBetween places the inner row at the start edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.backgroundColor)
                .padding(top = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The safe cast means a tap does nothing when the composition's context is not an
                // Activity itself.
                Icon(
                    painterResource(id = R.drawable.ic_keyboard_arrow_left_black_24dp),
                    contentDescription = "Back",
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .clickable {
                            (context as? Activity)?.finish()
                        },
                    tint = colors.textColor
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = stringResource(R.string.all_tarot_card),
                    style = TextStyle(
                        color = colors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                )
            }
        }
        // The Column measures the header first, so fillMaxSize here takes only the height left
        // below it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            state = state,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each section is its own lazy item, so it is composed only near the viewport, and
            // spacedBy puts 16 dp between consecutive sections.
            item {
                TaroScreenItem0()
            }
            item {
                TaroScreenItem1(colors)
            }
            item {
                TaroScreenItem2(colors, context)
            }
            item {
                TaroScreenItem3(colors, context)
            }
            item {
                TaroScreenItem4(colors, context)
            }
            item {
                TaroScreenItem5(colors, context)
            }
        }
    }
}
