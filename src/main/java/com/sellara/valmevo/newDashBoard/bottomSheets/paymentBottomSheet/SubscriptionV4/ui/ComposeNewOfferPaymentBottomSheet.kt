/*
 * Shows a full-screen, non-draggable offer sheet whose Compose content switches between loading,
 * error and offer screens based on the view model's offer state. onCreate builds and initializes
 * the payment handler and starts the first fetch. The composed offer screen passes the payment
 * options to the handler and routes the continue action to it. onResume resumes pending purchases
 * and onDestroy releases the handler. show hands the real super.show call to
 * SubscriptionOpenGate.open as a lambda, and onCreateDialog and onStart set up the dialog and
 * window to draw edge to edge.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components.DynamicOfferScreen
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components.OfferErrorScreen
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.components.OfferLoadingScreen
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.DynamicOfferData
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model.OfferLaunchState
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.payment.DynamicOfferPaymentHandler
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.viewmodel.DynamicOfferViewModel
import com.sellara.valmevo.newDashBoard.newPaymentMethod.SubscriptionOpenGate
import com.sellara.valmevo.theme.AppTheme
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference
import java.time.Instant

/**
 * Bottom sheet for displaying dynamic subscription offers
 */
class ComposeNewOfferPaymentBottomSheet : BottomSheetDialogFragment(),
    SubscriptionOpenGate.GatedSheet {

    /**
     * Passed to [SubscriptionOpenGate] when this sheet is opened; controls whether a
     * processing popup is shown if opening is blocked.
     */
    override var showProcessingPopupWhenBlocked = true

    /**
     * Assigned in onCreate; onResume checks isInitialized before use, while the composed UI and
     * onDestroy use it directly.
     */
    private lateinit var paymentHandler: DynamicOfferPaymentHandler
    /**
     * Scoped to this fragment through viewModels(), so offer state lives in the view model rather
     * than in the composition.
     */
    private val viewModel: DynamicOfferViewModel by viewModels()

    override fun show(manager: FragmentManager, tag: String?) {
        // The sheet is only added to the manager if the gate runs this lambda; the flag tells the
        // gate whether to show a processing popup when opening is blocked.
        SubscriptionOpenGate.open(manager, showProcessingPopupWhenBlocked) {
            super.show(manager, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page name is null when no arguments were set or the key is missing.
        paymentHandler = DynamicOfferPaymentHandler(this, arguments?.getString("pageName"))
        // Initialized before the fetch so the handler is ready when payment options first arrive
        // from the Success branch.
        paymentHandler.initialize()
        // Fetching here rather than inside setContent keeps recomposition from starting new
        // requests.
        viewModel.fetchOfferData()
    }

    override fun onResume() {
        super.onResume()
        // Resume any pending purchases
        if (::paymentHandler.isInitialized) {
            paymentHandler.resumePendingPurchases()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the ComposeView detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Read as a plain value, not Compose state, so a theme change alone does not
                // recompose this block.
                val isLightTheme = ThemePreference.isLightTheme(requireContext())
                val baseCustomColors = if (isLightTheme) AppTheme.lightCustomColors else AppTheme.cosmicCustomColors

                // Only one color differs from the base palette, and its value depends on the light
                // or dark choice.
                val customColors = baseCustomColors.copy(
                    HoroscopeOuterCircle  = if (isLightTheme)Color(0xFF6631E7) else Color(0xFFEAAF02),
                )
                // Provide custom theme to Compose hierarchy
                CompositionLocalProvider(LocalCustomThemeColors provides customColors) {
                    // Collect offer state
                    val offerResponse by viewModel.offerResponse.collectAsState()

                    // Capturing the state in a local val lets each branch smart-cast to its
                    // NetworkResult subtype.
                    when (val response = offerResponse) {
                        is NetworkResult.Loading -> {
                            OfferLoadingScreen(onBackClick = this@ComposeNewOfferPaymentBottomSheet::dismiss)
                        }
                        is NetworkResult.Error -> {
                            // Falls back to a generic string when the error carries no message;
                            // retry re-runs the normal fetch.
                            OfferErrorScreen(
                                message = response.message ?: getString(R.string.something_went_wrong),
                                onRetry = { viewModel.fetchOfferData() },
                                onBackClick = this@ComposeNewOfferPaymentBottomSheet::dismiss
                            )
                        }
                        is NetworkResult.Success -> {
                            // A Success with null data falls through to the same error screen used
                            // for failures.
                            response.data?.let { offerData ->
                                // Pass the latest payment options to the handler
                                LaunchedEffect(offerData.paymentOptions) {
                                    // Keyed on the options list, so the handler is updated again
                                    // only when the list changes by equality, not on every
                                    // recomposition.
                                    paymentHandler.updatePaymentOptions(offerData.paymentOptions)
                                }

                                // Recomputed on every recomposition, and each call reads the
                                // current clock.
                                val launchState = resolveLaunchState(offerData)

                                // When the timer runs out, the offer is refetched with
                                // silentRefresh set instead of through the normal fetch.
                                DynamicOfferScreen(
                                    data = offerData,
                                    onBackClick = this@ComposeNewOfferPaymentBottomSheet::dismiss,
                                    onContinueClick = paymentHandler::continueWith,
                                    timerEndMillis = launchState.timerEndMillis,
                                    shouldAnimateOffer = launchState.shouldAnimateOffer,
                                    onOfferExpired = { viewModel.fetchOfferData(silentRefresh = true) }
                                )
                            } ?: OfferErrorScreen(
                                message = getString(R.string.something_went_wrong),
                                onRetry = { viewModel.fetchOfferData() },
                                onBackClick = this@ComposeNewOfferPaymentBottomSheet::dismiss
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves timer/animation for Compose.
     * The offer is active only with isTimeBasedOffer + time>0; lastOfferAt / showAnimation are optional
     * (missing or unparseable lastOfferAt -> anchor timer at now; missing showAnimation -> off).
     * The timer ends at anchor + time seconds; an already expired offer is inactive.
     */
    private fun resolveLaunchState(offerData: DynamicOfferData): OfferLaunchState {
        // A null isTimeBasedOffer counts as false.
        if (offerData.isTimeBasedOffer != true) {
            return inactiveLaunchState()
        }
        val durationSeconds = offerData.time
        // A missing, zero or negative duration means there is no timer.
        if (durationSeconds == null || durationSeconds <= 0L) {
            return inactiveLaunchState()
        }

        // Blank or whitespace-only text is treated like null. Text that Instant.parse rejects also
        // falls back to the current time, so the full duration counts from now.
        val anchorMillis = offerData.lastOfferAt?.trim().takeUnless { it.isNullOrEmpty() }?.let {
            runCatching { Instant.parse(it).toEpochMilli() }.getOrNull()
        } ?: System.currentTimeMillis() // no lastOfferAt -> start timer now

        // For example, an anchor of 1,000,000 ms and time 300 gives 1,000,000 + 300,000 =
        // 1,300,000 ms. If either step overflows a Long, the exact math throws, and the offer is
        // treated as inactive instead of wrapping to a wrong end time.
        val endMillis = runCatching {
            Math.addExact(anchorMillis, Math.multiplyExact(durationSeconds, 1_000L))
        }.getOrElse { return inactiveLaunchState() }

        // An anchor far enough in the past can make the end time already past, which also yields
        // the inactive state.
        if (endMillis <= System.currentTimeMillis()) {
            return inactiveLaunchState()
        }

        // Animation is enabled only when showAnimation is explicitly true; null means off.
        return OfferLaunchState(
            timerEndMillis = endMillis,
            shouldAnimateOffer = offerData.showAnimation == true
        )
    }

    /**
     * Every rejected case returns this one value: a zero end time with no animation.
     */
    private fun inactiveLaunchState() = OfferLaunchState(
        timerEndMillis = 0L,
        shouldAnimateOffer = false
    )

    override fun onDestroy() {
        // The handler is released before the fragment's own teardown runs.
        paymentHandler.release()
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom style is applied at construction, before any behavior settings below.
        val dialog = BottomSheetDialog(requireContext(), R.style.EdgeToEdgeBottomSheetDialog)
        // Tapping outside does not dismiss the sheet, so dismiss comes from the screens' back
        // actions or other cancel paths.
        dialog.setCanceledOnTouchOutside(false)

        // Expanded to full screen height, not draggable or hideable
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.isFitToContents = false
        dialog.behavior.expandedOffset = 0
        // Peek height equals the display height, so even a collapsed state would cover the screen;
        // skipCollapsed avoids that state anyway.
        dialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        dialog.behavior.isDraggable = false

        return dialog
    }

    /**
     * Expands the sheet to full height for edge-to-edge drawing, with
     * [BottomSheetBehavior.isFitToContents] false.
     */
    override fun onStart() {
        // The sheet view exists only after the dialog has started, so view-level changes are made
        // here rather than in onCreateDialog.
        super.onStart()

        // The usual edge-to-edge configuration to allow drawing under the system bars
        val bottomSheet =
            dialog?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
        // Nothing below runs if the standard Material sheet container is not found.
        bottomSheet?.let { sheet ->
            sheet.setBackgroundColor(android.graphics.Color.TRANSPARENT)

            // True edge-to-edge: do not let system bar insets pad the sheet
            sheet.fitsSystemWindows = false
            (sheet.parent as? View)?.fitsSystemWindows = false

            // The minimum height plus MATCH_PARENT keep the sheet full height even when the
            // composed content is shorter.
            sheet.minimumHeight = resources.displayMetrics.heightPixels
            sheet.layoutParams = sheet.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // Clears any padding on each insets pass but returns the insets unconsumed, so child
            // views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(sheet) { view, insets ->
                view.setPadding(0, 0, 0, 0)
                insets
            }
            // Forces an insets pass so the listener runs now, not only on the next system change.
            ViewCompat.requestApplyInsets(sheet)

            // These settings repeat the ones from onCreateDialog, applied to the behavior attached
            // to the sheet view after layout.
            val behavior = BottomSheetBehavior.from(sheet)

            behavior.isFitToContents = false
            behavior.expandedOffset = 0
            behavior.peekHeight = resources.displayMetrics.heightPixels
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true

            behavior.isHideable = false
            behavior.isDraggable = false

            // Full-screen window drawing under the system bars and display cutout
            dialog?.window?.apply {
                // The window itself is sized to the full screen; the sheet's MATCH_PARENT alone
                // would be limited by the window size.
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

                // Turns off decor insets fitting so content draws behind the status and navigation
                // bars.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                // Let the window extend outside the screen limits
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                // Display cutout modes exist only from API 28, so older devices skip this.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    attributes = attributes.apply {
                        layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }
                }

                navigationBarColor = android.graphics.Color.TRANSPARENT
                statusBarColor = android.graphics.Color.TRANSPARENT
                // Light status bars mean dark status icons, and light navigation bars set to false
                // mean light navigation icons, whatever the chosen theme.
                val windowInsetsController = WindowCompat.getInsetsController(this, sheet)
                windowInsetsController.isAppearanceLightStatusBars = true
                windowInsetsController.isAppearanceLightNavigationBars = false
            }
        }
    }
}
