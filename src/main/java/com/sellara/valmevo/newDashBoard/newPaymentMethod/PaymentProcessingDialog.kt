/*
 * Shows a payment-in-progress notice as a dialog whose body is drawn with Compose. The fragment
 * picks light or cosmic colours from the stored theme preference. It passes them, with two
 * callbacks, to PaymentProcessingContent. The close icon and the main button dismiss the dialog,
 * while the contact link opens ContactUsPage and then dismisses. The window is made transparent
 * and full width, so the rounded card, inset by its own padding, is all the user sees.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.ContactUsPage
import com.sellara.valmevo.theme.AppTheme
import com.sellara.valmevo.utils.ThemePreference
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

public class PaymentProcessingDialog : DialogFragment() {

    /**
     * A transparent window background removes the platform's default dialog frame, so only the
     * card's clipped, rounded background shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    /**
     * The layout is set in onStart because the dialog window exists by then. Full width with
     * wrapped height lets the card's 24dp horizontal padding define the visible side margins.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is disposed with the fragment's view-tree lifecycle rather than when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Colours are read once, when the view is created, so a theme change shows only after
            // the view is recreated.
            val customColors =
                if (ThemePreference.isLightTheme(context)) AppTheme.lightCustomColors else AppTheme.cosmicCustomColors
            setContent {
                // Keying remember on the fragment keeps the same lambda across recompositions.
                // dismissAllowingStateLoss avoids an exception if state has already been saved.
                val onDismiss = remember(this@PaymentProcessingDialog) {
                    { dismissAllowingStateLoss() }
                }
                val onContactUs = remember(this@PaymentProcessingDialog) {
                    {
                        // The context is read before dismissing, because requireContext throws
                        // once the fragment is detached.
                        startActivity(Intent(requireContext(), ContactUsPage::class.java))
                        dismissAllowingStateLoss()
                    }
                }
                PaymentProcessingContent(customColors, onDismiss, onContactUs)
            }
        }
    }
}


/**
 * The font families are built once at file level instead of on every recomposition.
 */
private val JosefMedium = FontFamily(Font(R.font.josemedium))
private val JosefRegular = FontFamily(Font(R.font.josefregular))

@Composable
internal fun PaymentProcessingContent(
    colors: CustomThemeColors,
    onClose: () -> Unit,
    onContactSupport: () -> Unit,
) {
    val bg = colors.buttonBackgroundColor2
    val textPrimary = colors.textColor
    // Secondary text is the primary colour at 80% opacity, so it follows whichever theme was
    // passed in.
    val textSecondary = textPrimary.copy(alpha = 0.8f)

    // Padding comes before clip and background, so the card is inset 24dp on each side of the
    // full-width window.
    Box(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor2),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 28.dp, end = 24.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This box reserves 72dp for the loader, so the title below always starts at the same
            // offset.
            Box(
                modifier = Modifier.height(72.dp),
                contentAlignment = Alignment.Center,
            ) {
                CommonAppLoader()
            }
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.payment_processing_popup_title),
                color = textPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = JosefMedium,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.payment_processing_popup_note),
                color = textSecondary,
                fontSize = 16.sp,
                fontFamily = JosefRegular,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
            Spacer(Modifier.height(28.dp))
            // Clip comes before background and clickable, so both the fill and the ripple follow
            // the 8dp rounded corners. The padding added last enlarges the tap area inside them.
            Text(
                text = stringResource(R.string.payment_processing_popup_got_it),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(bg)
                    .clickable(onClick = onClose)
                    .padding(vertical = 15.dp),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = JosefMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(16.dp))
            // The link takes the button's background colour as its text colour, and its 4dp
            // padding widens the touch area around the underlined text.
            Text(
                text = stringResource(R.string.payment_processing_popup_contact),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onContactSupport)
                    .padding(4.dp),
                color = bg,
                fontSize = 15.sp,
                fontFamily = JosefMedium,
                textDecoration = TextDecoration.Underline,
            )
        }
        // The icon is declared after the Column, so it is drawn on top of it at the card's
        // top-right corner. The outer 12dp padding lies outside the circular ripple, while the
        // inner 8dp enlarges the tap target around the 22dp glyph. It calls the same onClose as
        // the main button.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.payment_result_close),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .clip(CircleShape)
                .clickable(onClick = onClose)
                .padding(8.dp)
                .size(22.dp),
            tint = textPrimary,
        )
    }
}
