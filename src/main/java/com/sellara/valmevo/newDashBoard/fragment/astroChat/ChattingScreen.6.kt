package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors

class ChattingScreen : BaseActivity() {

    // Popup row with a themed card telling the user about remaining questions and offering to buy more.
    @Composable
    fun EligibilityPopupCard(
        onDismiss: () -> Unit,
        message: String,
        questionsLeft: Int,
        amountToShow: Int,
        currencySymbol: String,
        onBuyMore: () -> Unit,
        dynamicColors: CustomThemeColors
    ) {
        // The controller is read here because composition locals are only readable inside a
        // composable. It is nullable, since no keyboard controller may be available.
        val keyboardController = LocalSoftwareKeyboardController.current

        // Combined with the card's 4dp inset, the card sits 20dp from each side edge (16 + 4).
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Padding comes before the background, so the rounded background is drawn inside the
            // 4dp inset.
            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).background(dynamicColors.cardBackgroundColor,
                    RoundedCornerShape(12.dp)),
                colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
            ) {
                // Arguments are positional and in a different order from this function's
                // parameters.
                EligibilityPopupCardContent(dynamicColors, message, keyboardController, onBuyMore, questionsLeft, onDismiss, currencySymbol, amountToShow)
            }
        }
    }

}
