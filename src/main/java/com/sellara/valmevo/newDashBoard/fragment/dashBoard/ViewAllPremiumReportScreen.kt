/*
 * Shows the premium report list as one Compose screen driven by DashBoardViewModel.premiumReport.
 * The screen collects the flow as Compose state, starts the fetch once per model instance, and
 * switches between a spinner, an error message and a lazy list of report cards according to the
 * NetworkResult subtype. A tap on a report only passes that report's on_tap value to
 * onReportClick.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.viewModels.newDashBoard.DashBoardViewModel

/**
 * The list of premium reports (DashBoardViewModel.fetchPremiumReport); tapping a report passes
 * its on_tap key to onReportClick.
 */
@Composable
fun ViewAllPremiumReport(model: DashBoardViewModel, onReportClick: (String) -> Unit) {
    val colors = localCustomThemeColors.current
    // collectAsState turns each new value of the model's flow into a recomposition of this screen.
    val state by model.premiumReport.collectAsState()
    // Keyed on the model, the fetch runs on first composition and again only when a different
    // model instance is passed; ordinary recompositions do not refetch.
    LaunchedEffect(model) { model.fetchPremiumReport() }

    // The Box fills the screen with the theme background, so the spinner and the error text can be
    // centred with align.
    Box(modifier = Modifier.fillMaxSize().background(colors.backgroundColor)) {
        // Binding state to result lets each branch use its own subtype's fields. A null error
        // message shows as empty text.
        when (val result = state) {
            is NetworkResult.Loading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colors.buttonBackgroundColor
            )
            is NetworkResult.Error -> Text(
                text = result.message ?: "",
                color = colors.textColor,
                modifier = Modifier.align(Alignment.Center)
            )
            is NetworkResult.Success -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // A missing body, response or item list becomes an empty list. A Success with no
                // items therefore shows an empty, scrollable screen rather than an error.
                items(result.data?.response?.dataItems.orEmpty()) { report ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(colors.cardBackgroundColor)
                            .clickable { onReportClick(report.on_tap) }
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Every card image has a fixed 140dp height and is cropped to fill the
                        // width, so cards line up whatever the image's size.
                        AsyncImage(
                            model = report.imageUrl,
                            contentDescription = report.title,
                            modifier = Modifier.fillMaxWidth().height(140.dp).clip(RoundedCornerShape(12.dp)),
                            contentScale = ContentScale.Crop
                        )
                        // Title, description and button text are shown in that order, each in a
                        // single theme color.
                        Text(report.title, color = colors.textColor, fontSize = 18.sp)
                        Text(report.description, color = colors.textColorLight, fontSize = 14.sp)
                        // This is plain text, not a button; the whole card is the click target.
                        Text(report.buttonText, color = colors.newHighlightTextColor, fontSize = 14.sp)
                    }
                }
            }
        }
    }
}
