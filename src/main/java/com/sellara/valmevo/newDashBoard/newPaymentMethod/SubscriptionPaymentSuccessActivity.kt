/*
 * Confirms a subscription purchase by polling the premium-details endpoint, then shows one of four
 * screens: processing, under review, success or failure. onCreate restores the current state and
 * the poll start time from saved instance state, and showProcessing runs a countdown job and a
 * poll job on lifecycleScope. Both jobs measure time from pollStartedAt on the elapsedRealtime
 * clock, so a recreated activity picks up where it left off. A poll result moves the screen to
 * SUCCESS (also writing the is_premium flag), to FAILED, or, after seven pending attempts, to
 * UNDER_REVIEW. On success, preference flags and navigation depend on the extras set by
 * createIntent.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.ActivityStripePgBinding
import com.sellara.valmevo.newDashBoard.activity.LockScreenUserUnlockPage
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SubscriptionPaymentSuccessActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_PRODUCT_TYPE = "product_type"
        private const val EXTRA_FEATURE_TAG = "feature_tag"
        private const val PRODUCT_TYPE_PLAN = "PLAN"
        private const val PRODUCT_TYPE_FEATURE_PLAN = "FEATURE_PLAN"
        /**
         * The countdown appears only in the last 30 s of the 60 s window. Seven attempts 10 s
         * apart are due at 0, 10, …, 60 s, so the last attempt is due when the window ends. Each
         * request may take up to 8 s more.
         */
        private const val COUNTDOWN_MS = 30_000L
        private const val POLL_WINDOW_MS = 60_000L
        private const val POLL_INTERVAL_MS = 10_000L
        private const val POLL_ATTEMPTS = 7
        private const val REQUEST_TIMEOUT_MS = 8_000L
        private const val STATE_KEY = "subscription_result_state"
        private const val POLL_STARTED_AT_KEY = "subscription_poll_started_at"
        private const val PAYMENT_STATUS_SUCCESS = "SUCCESS"
        private const val PAYMENT_STATUS_FAILED = "FAILED"
        private const val LOG_TAG = "PLAY_SUB_CONFIRM"

        /**
         * When productType is FEATURE_PLAN, showSuccess ignores returnToCoupledLanding. An empty
         * featureTag falls back to the generic label in featureLabel.
         */
        fun createIntent(
            context: Context,
            productType: String = "PLAN",
            featureTag: String = "",
            returnToCoupledLanding: Boolean = false,
        ): Intent {
            return Intent(context, SubscriptionPaymentSuccessActivity::class.java).apply {
                putExtra(EXTRA_PRODUCT_TYPE, productType)
                putExtra(EXTRA_FEATURE_TAG, featureTag)
                putExtra("extra_return_to_coupled_landing", returnToCoupledLanding)
            }
        }
    }

    private lateinit var binding: ActivityStripePgBinding
    private var isLightTheme: Boolean = false
    /**
     * Drives which screen is rendered and what the back button does. It is saved by name in
     * onSaveInstanceState so recreation restores the same screen.
     */
    private var state: State = State.PROCESSING
    private var timerJob: Job? = null
    private var pollJob: Job? = null
    /**
     * Taken from elapsedRealtime, which keeps counting during sleep and ignores wall-clock
     * changes. It is the shared time base for the countdown and the poll schedule.
     */
    private var pollStartedAt: Long = 0L

    private enum class State { PROCESSING, UNDER_REVIEW, SUCCESS, FAILED }
    private enum class PollResult { CONFIRMED, FAILED, PENDING }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStripePgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isLightTheme = ThemePreference.isLightTheme(this)

        // A fresh launch has no saved bundle and begins in PROCESSING. Otherwise the name written
        // by onSaveInstanceState is turned back into the enum.
        state = savedInstanceState
            ?.getString(STATE_KEY)
            ?.let(State::valueOf)
            ?: State.PROCESSING
        // A missing or zero saved value starts a new window at the current time. A saved value
        // keeps the original window across recreation.
        pollStartedAt = savedInstanceState
            ?.getLong(POLL_STARTED_AT_KEY, 0L)
            ?.takeIf { it > 0L }
            ?: SystemClock.elapsedRealtime()

        setUpLoader()
        // Only PROCESSING restarts the countdown and polling. The other states re-render their
        // final screen without contacting the server.
        when (state) {
            State.PROCESSING -> showProcessing()
            State.UNDER_REVIEW -> showUnderReview()
            State.SUCCESS -> showSuccess()
            State.FAILED -> showFailure()
        }

        // The callback is always enabled, so back is swallowed while processing or on the success
        // screen. From UNDER_REVIEW it goes to the dashboard, and from FAILED it just closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (state) {
                    State.UNDER_REVIEW -> openDashboard()
                    State.FAILED -> finish()
                    State.PROCESSING -> Unit
                    State.SUCCESS -> Unit
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_KEY, state.name)
        outState.putLong(POLL_STARTED_AT_KEY, pollStartedAt)
    }

    private fun setUpLoader() {
        binding.resultLoader.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        binding.resultLoader.setContent { CommonAppLoader() }
    }

    private fun showProcessing() {
        state = State.PROCESSING
        PaymentResultUi.showProcessing(this, binding.root, false) {}
        startCountdown()
        startPolling()
    }

    private fun startPolling() {
        // Cancels any earlier loop so two pollers never run at once, for example if showProcessing
        // were called again.
        pollJob?.cancel()
        pollJob = lifecycleScope.launch {
            // Resume from the attempt matching the elapsed time so a recreated
            // activity does not restart the poll windows.
            var attempt = ((SystemClock.elapsedRealtime() - pollStartedAt) / POLL_INTERVAL_MS)
                .toInt()
                .coerceIn(0, POLL_ATTEMPTS - 1)
            while (attempt < POLL_ATTEMPTS) {
                // Example: recreated 25 s after the start, attempt is 25000 / 10000 = 2. That slot
                // was due at 20 s, so the delay is clamped to 0 and it polls at once, then attempt
                // 3 waits until 30 s. Past 60 s the coerce keeps attempt at 6, giving one
                // immediate final poll.
                val nextPollAt = pollStartedAt + (attempt * POLL_INTERVAL_MS)
                delay((nextPollAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L))
                when (fetchPaymentResult()) {
                    PollResult.CONFIRMED -> {
                        stopProcessing()
                        // The local premium flag is written before the success screen appears, so
                        // it is set even if the user leaves from there.
                        getSharedPreferences("com.sellara.valmevo.PREFERENCE_FILE_KEY", MODE_PRIVATE)
                            .edit { putBoolean("is_premium", true) }
                        showSuccess()
                        return@launch
                    }
                    PollResult.FAILED -> {
                        stopProcessing()
                        showFailure()
                        return@launch
                    }
                    PollResult.PENDING -> attempt++
                }
            }

            // Reached only when all attempts, up to attempt 6, came back PENDING.
            stopProcessing()
            showUnderReview()
        }
    }

    /**
     * Polls the premium-details endpoint.
     *
     * Only a `SUCCESS` payment that is also marked as an active premium plan counts
     * as confirmed, and a `FAILED` payment as a failure. Anything else (pending,
     * unknown, network error, timeout) is treated as pending so polling continues.
     */
    private suspend fun fetchPaymentResult(): PollResult {
        return try {
            // A timeout yields null rather than throwing. It then flows through the null-safe
            // chain to a null status and PENDING.
            val response = withTimeoutOrNull(REQUEST_TIMEOUT_MS) {
                RetroApiClient.getBaseUrlLambda().isPremium()
            }
            // A response with success false or a status other than 200 is discarded, so its
            // payment fields are never read.
            val body = response?.takeIf { it.success && it.status == 200 }
            val premiumResponse = body?.response
            val payment = premiumResponse?.payment
            val paymentStatus = payment?.payment_status
            // Diagnostic trace for the post-purchase confirmation poll.
            Log.d(
                LOG_TAG,
                "premium-details: status=${paymentStatus} active=${premiumResponse?.has_active_premium_plan}",
            )
            when {
                // Kotlin's String?.equals treats a null status as unequal, so missing data falls
                // to the else branch.
                paymentStatus.equals(PAYMENT_STATUS_FAILED, ignoreCase = true) ->
                    PollResult.FAILED
                // A SUCCESS payment without an active premium plan stays PENDING and polling
                // continues.
                paymentStatus.equals(PAYMENT_STATUS_SUCCESS, ignoreCase = true) &&
                    premiumResponse?.has_active_premium_plan == true -> PollResult.CONFIRMED
                else -> PollResult.PENDING
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the job, for example when lifecycleScope is cancelled on
            // destroy, stops the loop instead of counting as a pending poll. On the JVM, kotlinx
            // coroutines' CancellationException is this same class.
            throw e
        } catch (e: Exception) {
            Log.e(LOG_TAG, "premium-details failed: ${e.message}")
            PollResult.PENDING
        }
    }

    /**
     * Ticks once per remaining whole second until the poll window ends. Before the last 30 s it
     * keeps looping but leaves the timer hidden.
     */
    private fun startCountdown() {
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            while (true) {
                val elapsed = SystemClock.elapsedRealtime() - pollStartedAt
                val remaining = POLL_WINDOW_MS - elapsed

                if (remaining <= COUNTDOWN_MS) {
                    // Rounds up to whole seconds. Example: elapsed 31,400 ms gives remaining
                    // 28,600, so totalSeconds = (28,600 + 999) / 1000 = 29, minutes 0 and seconds
                    // 29.
                    val totalSeconds = ((remaining.coerceAtLeast(0L) + 999L) / 1000L).toInt()
                    val minutes = totalSeconds / 60
                    val seconds = totalSeconds % 60
                    binding.resultTimer.text =
                        getString(R.string.payment_processing_timer_value, minutes, seconds)
                    binding.resultTimerBox.isVisible = true
                }

                // Exits only after the timer has shown zero, so the display ends at 0:00 rather
                // than stopping one second early.
                if (remaining <= 0L) {
                    return@launch
                }

                // Sleeps exactly to the next whole-second boundary of the remaining time. With
                // elapsed 31,400, (60,000 − 31,400 − 1) % 1000 = 599, so it delays 600 ms and the
                // next pass sees 28,000 remaining. At an exact boundary the result is 999 + 1 =
                // 1000 ms.
                val delayToNextSecond = (POLL_WINDOW_MS - elapsed - 1L) % 1000L
                delay(delayToNextSecond + 1L)
            }
        }
    }

    /**
     * Cancels only the countdown and hides the timer and loader. The poll loop ends by returning
     * after calling this.
     */
    private fun stopProcessing() {
        timerJob?.cancel()
        binding.resultTimerBox.isVisible = false
        binding.resultLoader.isVisible = false
    }

    /**
     * Reached when polling runs out without a verdict. The screen's action leads to the dashboard,
     * matching the back-button behaviour for this state.
     */
    private fun showUnderReview() {
        state = State.UNDER_REVIEW
        stopProcessing()
        PaymentResultUi.showProcessing(
            this,
            binding.root,
            true,
        ) {
            openDashboard()
        }
    }

    private fun showFailure() {
        state = State.FAILED
        binding.loader.isGone = true
        binding.head.isVisible = true
        binding.paymentStatus.text = getString(R.string.transaction_failed_msg)
        binding.paymentStatus.isVisible = true
        binding.paymentStatusText.isVisible = false
        binding.btnText.text = getString(R.string.try_again)
        PaymentResultUi.show(this, binding.root, false)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainDashBoard in the task and drops the
     * activities above it, instead of stacking a new copy.
     */
    private fun openDashboard() {
        startActivity(Intent(this, MainDashBoard::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
        finish()
    }

    /**
     * A missing product-type extra is treated as a regular plan.
     */
    private fun showSuccess() {
        state = State.SUCCESS
        val productType = intent.getStringExtra(EXTRA_PRODUCT_TYPE) ?: PRODUCT_TYPE_PLAN
        val featureTag = intent.getStringExtra(EXTRA_FEATURE_TAG).orEmpty()
        val isFeaturePlan = productType == PRODUCT_TYPE_FEATURE_PLAN
        Toast.makeText(this, getString(R.string.payment_successful), Toast.LENGTH_SHORT).show()
        binding.loader.isGone = true
        binding.head.text = getString(R.string.payment_success)
        binding.head.isVisible = true
        binding.successCancelAnimView.apply {
            isVisible = true
            setAnimation("SuccessIcon.json")
            repeatCount = 0
            playAnimation()
        }
        binding.paymentStatus.text = if (isFeaturePlan) {
            getString(R.string.feature_payment_success_text, featureLabel(featureTag))
        } else {
            getString(R.string.payment_success_text)
        }
        binding.paymentStatus.isVisible = true
        binding.paymentStatusText.isVisible = false
        binding.btnText.text = if (isFeaturePlan) {
            getString(R.string.done)
        } else {
            getString(R.string.set_premium_profile)
        }
        binding.btnText.setTextColor(Color.parseColor("#a0d4c3"))
        binding.btnText.isVisible = true
        // There are three exits. A feature plan sets its refresh flags and closes. A plan started
        // from the coupled landing page flags that page and closes. Any other plan opens profile
        // selection in a cleared task.
        binding.btnText.setOnClickListener {
            if (isFeaturePlan) {
                finishFeaturePlan(featureTag)
            } else {
                // Return to the coupled landing page and flag it to refresh.
                if (intent.getBooleanExtra("extra_return_to_coupled_landing", false)) {
                    markCoupledUnlockRefresh()
                    finish()
                } else {
                    openProfileSelection()
                }
            }
        }
        applyResultTheme(Color.parseColor("#115D38"))
    }

    /**
     * Upper-casing with Locale.ROOT makes the match case-insensitive without locale-specific
     * letter rules. Unknown tags, including an empty one, get the generic app label.
     */
    private fun featureLabel(featureTag: String): String =
        when (featureTag.uppercase(Locale.ROOT)) {
            "SYNASTRY" -> getString(R.string.synastry)
            "ACG" -> "ACG"
            "BIRTH" -> getString(R.string.birth_chart)
            "SOLAR" -> getString(R.string.solar_return)
            else -> getString(R.string.valmevo)
        }

    /**
     * Sets the profile-access refresh flag for every feature purchase, and the reload-API flag
     * only for SYNASTRY. It then finishes, returning to the screen that launched this one.
     */
    private fun finishFeaturePlan(featureTag: String) {
        getSharedPreferences("app_preferences", MODE_PRIVATE).edit {
            putBoolean("refresh_profile_access", true)
        }
        if (featureTag.equals("SYNASTRY", ignoreCase = true)) {
            getSharedPreferences("AppPrefs", MODE_PRIVATE).edit {
                putBoolean("FOR_RELOAD_API", true)
            }
        }
        finish()
    }

    /**
     * NEW_TASK with CLEAR_TOP starts profile selection with the activities above any existing
     * instance removed.
     */
    private fun openProfileSelection() {
        startActivity(
            Intent(this, LockScreenUserUnlockPage::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            },
        )
        finish()
    }

    /**
     * Flags the coupled landing page to refresh its unlock state.
     */
    private fun markCoupledUnlockRefresh() {
        // Written to its own preference file and read elsewhere. Only this boolean is set here;
        // clearing it is left to the reader.
        getSharedPreferences("coupled_payment_prefs", MODE_PRIVATE).edit {
            putBoolean("pref_refresh_coupled_unlock", true)
        }
    }

    /**
     * Gives the result screen a solid background across content and system bars. The block passed
     * to PaymentResultUi.show writes the same preference flags as the success button's handler,
     * without finishing the activity.
     */
    private fun applyResultTheme(backgroundColor: Int) {
        PaymentResultUi.show(this, binding.root, true) {
            val productType =
                intent.getStringExtra(EXTRA_PRODUCT_TYPE) ?: PRODUCT_TYPE_PLAN
            val featureTag = intent.getStringExtra(EXTRA_FEATURE_TAG).orEmpty()
            if (productType == PRODUCT_TYPE_FEATURE_PLAN) {
                getSharedPreferences("app_preferences", MODE_PRIVATE).edit {
                    putBoolean("refresh_profile_access", true)
                }
                if (featureTag.equals("SYNASTRY", ignoreCase = true)) {
                    getSharedPreferences("AppPrefs", MODE_PRIVATE).edit {
                        putBoolean("FOR_RELOAD_API", true)
                    }
                }
            } else if (intent.getBooleanExtra("extra_return_to_coupled_landing", false)) {
                markCoupledUnlockRefresh()
            }
        }
        binding.layoutBackground.setBackgroundColor(backgroundColor)
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor
        // The insets controller call is null-safe, so an absent controller skips the icon styling.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            // Keep status/navigation bar icons white on the result background.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        // In the dark theme the layout's own text colours are kept. Only the light theme needs the
        // override below.
        if (!isLightTheme) return

        // In the light theme the result text switches to white.
        val whiteColor = Color.WHITE
        // White at about 25 % opacity (alpha 0x40), used as the tint behind the secondary status
        // text.
        val otpStrokeColor = Color.parseColor("#40FFFFFF")

        binding.head.setTextColor(whiteColor)
        binding.paymentStatus.setTextColor(whiteColor)
        binding.paymentStatusText.setTextColor(whiteColor)
        binding.paymentStatusText.backgroundTintList = ColorStateList.valueOf(otpStrokeColor)
    }
}
