package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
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

public class PaymentProcessingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Transparent window so only the composed content's own shape shows, not the default
            // dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStart() {
        super.onStart()
        // Full width, with height following the content.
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
            // Dispose of the composition with the fragment's view, not when the ComposeView
            // detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val customColors =
                if (ThemePreference.isLightTheme(context)) AppTheme.lightCustomColors else AppTheme.cosmicCustomColors
            setContent {
                // Keyed on the fragment so recompositions reuse the same lambda.
                val onDismiss = remember(this@PaymentProcessingDialog) {
                    { dismissAllowingStateLoss() }
                }
                val onContactUs = remember(this@PaymentProcessingDialog) {
                    {
                        // Starts the activity before dismissing, while requireContext still has a
                        // context. Dismissing with state loss avoids an exception after state is
                        // saved.
                        startActivity(Intent(requireContext(), ContactUsPage::class.java))
                        dismissAllowingStateLoss()
                    }
                }
                PaymentProcessingContent(customColors, onDismiss, onContactUs)
            }
        }
    }
}
