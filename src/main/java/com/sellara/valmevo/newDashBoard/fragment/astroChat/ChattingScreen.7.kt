package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChattingScreen : BaseActivity() {

    // Body of the eligibility popup card: questions left, close button, the question and the wallet button.
    @Composable
    private fun EligibilityPopupCardContent(
        colors: CustomThemeColors,
        userQuestion: String,
        keyboardController: SoftwareKeyboardController?,
        openPayment: () -> Unit,
        parsedFallbackAmount: Int,
        onClose: () -> Unit,
        currencySymbol: String,
        fallbackAmount: Int
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The header count comes from parsedFallbackAmount, while the button text below
                // uses fallbackAmount. The two are passed separately and can differ.
                Text(
                    text = stringResource(R.string.questions_left, parsedFallbackAmount),
                    fontFamily = FontFamily(
                        Font(
                            R.font.josefbold
                        )
                    ),
                    fontSize = 18.sp,
                    color = colors.textColor
                )

                Spacer(Modifier.width(4.dp))
                IconButton(
                    onClick = onClose,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        tint = colors.textColor
                    )
                }
            }
            Spacer(Modifier.width(4.dp))

            Text(
                text = userQuestion,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                fontSize = 16.sp,
                color = colors.textColor,
                lineHeight =  24.sp,
                modifier = Modifier.padding(bottom = 12.dp)
            )

            Spacer(Modifier.width(8.dp))
            // The keyboard is hidden before the payment flow opens. A null controller skips this
            // step, and openPayment still runs.
            Button(
                onClick = {
                    keyboardController?.hide()
                    openPayment()
                },
                modifier = Modifier
                    .heightIn(min = 52.dp)
                    .align(Alignment.Start),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.buttonBackgroundColor
                )
            ) {
                // The currency symbol and amount fill the add_to_wallet string's arguments in this
                // order.
                Text(
                    text = stringResource(
                        R.string.add_to_wallet,
                        currencySymbol,
                        fallbackAmount
                    ),
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    color = Color.White,
                    fontSize = 18.sp,
                )
            }
        }
    }

    private fun formatDateTime(date: Date): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls. The hour is 12-hour with a marker, so 15:07 shows as "03:07 PM" in an English
        // locale.
        val formatter = SimpleDateFormat("d, MMM yyyy • hh:mm a", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * Expects a 12-hour time with an AM/PM marker. Parsing uses the default locale's AM/PM text,
     * so input written with other markers fails. Any failure goes to the catch, which logs it and
     * shows the current time rather than throwing.
     */
    private fun formatBotDateTime(isoDate: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault())
            val date = inputFormat.parse(isoDate) ?: Date()

            // Uses the same output pattern as formatDateTime, so bot messages and the fallback
            // render alike.
            val outputFormat = SimpleDateFormat("d, MMM yyyy • hh:mm a", Locale.getDefault())
            outputFormat.format(date)
        } catch (e: Exception) {
            Log.e("CHATTING_LOG", "Error parsing date: $isoDate", e)
            formatDateTime(Date())
        }
    }


}
