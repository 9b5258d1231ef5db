/*
 * Hosts the Talk call screen: it reads a config from the launching intent, shows Compose content
 * and hands results back to the caller. It watches the view model's call state, starting and
 * binding a foreground call service on InCall and unbinding and stopping it on Ended or Feedback.
 * Once the service is bound, the connection gives the binder the session id and an end-call
 * handler. It then launches two collectors: one turns audio interruptions into mic pause, resume
 * or call end, and the other pushes elapsed time into the ongoing notification. The binder, the
 * bound flag and both jobs are shared state that onServiceDisconnected and unbindCallService each
 * clear.
 */
package com.valmevo.talk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.preference.PreferenceManager
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.service.CallForegroundService
import com.valmevo.talk.service.CallInterruption
import com.valmevo.talk.service.CallNotificationState
import com.valmevo.talk.service.CallServiceBinder
import com.valmevo.talk.ui.TalkContent
import com.valmevo.talk.viewmodel.TalkViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Compose host for the Talk flow. Reads [TalkConfig] from a parcelable intent extra,
 * renders [TalkContent], and returns a [TalkResult] via `setResult`.
 */
public class TalkActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before anything reads viewModel, because the lazy view model factory
     * captures it on first access.
     */
    private lateinit var config: TalkConfig

    private val viewModel: TalkViewModel by viewModels {
        TalkViewModel.factory(application, config)
    }

    /**
     * Non-null only between onServiceConnected and a disconnect or unbind; while it is null, the
     * ticker's updateNotification call is skipped.
     */
    private var binder: CallServiceBinder? = null
    /**
     * Holds the result of bindService and guards against binding twice or unbinding when nothing
     * is bound.
     */
    private var serviceBound = false
    /**
     * Both jobs are launched on each connection and cancelled wherever the binder is dropped.
     */
    private var interruptionCollectJob: Job? = null
    private var notificationTickerJob: Job? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type is ignored, and binder stays null.
            val callBinder = service as? CallServiceBinder ?: return
            binder = callBinder
            // Skipped when the view model has no active session yet.
            currentSessionId()?.let { callBinder.beginCall(it) }
            // Routes the service's own end-call request to the view model.
            callBinder.setEndCallHandler { viewModel.endCall() }

            // Transient interruptions pause the microphone without ending the call; a permanent
            // audio focus loss ends it.
            interruptionCollectJob = lifecycleScope.launch {
                // Collection is suspended while the activity is stopped and restarts each time it
                // returns to STARTED.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    callBinder.interruption.collect { interruption ->
                        when (interruption) {
                            CallInterruption.AudioFocusLost -> {
                                viewModel.endCallExternal("audio_focus_lost")
                            }
                            CallInterruption.AudioFocusLostTransient -> {
                                viewModel.pauseMic(TalkViewModel.PauseReason.AudioInterrupted)
                            }
                            CallInterruption.AudioFocusGained -> viewModel.resumeMic()
                            CallInterruption.HeadphonesUnplugged -> {
                                viewModel.pauseMic(TalkViewModel.PauseReason.HeadphonesDisconnected)
                            }
                        }
                    }
                }
            }

            // Keep the ongoing notification's subtitle in step with the elapsed call time.
            notificationTickerJob = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.elapsedSeconds.collect { seconds ->
                        val subtitle = if (seconds == 0) {
                            getString(R.string.notification_default_subtitle)
                        } else {
                            getString(
                                R.string.notification_call_in_progress,
                                String.format("%02d:%02d", seconds / 60, seconds % 60),
                            )
                        }
                        // The whole notification state is rebuilt on each tick, including the
                        // intents that reopen this activity and stop the service.
                        binder?.updateNotification(
                            CallNotificationState(
                                getString(R.string.talk_screen_title),
                                subtitle,
                                CallForegroundService.activityPendingIntent(this@TalkActivity),
                                CallForegroundService.stopPendingIntent(this@TalkActivity),
                            ),
                        )
                    }
                }
            }
        }

        // serviceBound is left true here, so a later unbindCallService still unbinds and stops the
        // service.
        override fun onServiceDisconnected(name: ComponentName?) {
            binder?.setEndCallHandler(null)
            binder = null
            interruptionCollectJob?.cancel()
            interruptionCollectJob = null
            notificationTickerJob?.cancel()
            notificationTickerJob = null
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before super, so every resource lookup in this activity uses the
        // chosen language.
        super.attachBaseContext(applySelectedLocale(newBase))
    }

    /**
     * Applies the in-app language stored under `language_type` (English when unset or blank)
     * to [base], so every string read inside the Talk flow resolves in that language.
     */
    private fun applySelectedLocale(base: Context): Context {
        // A stored code such as "fr" becomes Locale("fr").
        val code = PreferenceManager.getDefaultSharedPreferences(base)
            .getString("language_type", "en")
            ?.takeIf { it.isNotBlank() } ?: "en"
        val locale = Locale(code)
        // Changing the process-wide default also affects String.format calls that pass no locale,
        // such as the elapsed-time format.
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        // The layout direction follows the language, so right-to-left languages mirror the layout.
        config.setLayoutDirection(locale)
        return base.createConfigurationContext(config)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unreadable extra finishes the activity and returns before viewModel, which
        // needs config, is ever touched.
        config = readConfig() ?: run {
            finish()
            return
        }

        // Keep the screen on while the call screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Back cancels while preparing, ends an active call, finishes keeping any recorded result
        // once the call has ended, and otherwise finishes as cancelled.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Reads the current state synchronously; any state not matched by an earlier
                    // branch finishes as cancelled.
                    when (viewModel.state.value) {
                        is CallUiState.Preparing, is CallUiState.Ready -> viewModel.cancel()
                        is CallUiState.InCall -> viewModel.endCall()
                        is CallUiState.Ended, is CallUiState.Feedback -> finish()
                        else -> finishWithCancelled()
                    }
                }
            },
        )

        // Bind the foreground call service only once the call reaches InCall, and release it
        // when the call ends.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Repeated InCall emissions are harmless because bindCallService returns early
                // once bound.
                viewModel.state.collect { state ->
                    when (state) {
                        is CallUiState.InCall -> bindCallService()
                        is CallUiState.Ended, is CallUiState.Feedback -> unbindCallService()
                        else -> Unit
                    }
                }
            }
        }

        // Record each result emitted by the view model as the activity result, without finishing.
        lifecycleScope.launch {
            // Uses CREATED rather than STARTED, so results emitted while the activity is in the
            // background are still recorded.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each result overwrites the previous one, so a later plain finish, such as back
                // from Ended, returns the latest result.
                viewModel.results.collect { result ->
                    setResult(RESULT_OK, Intent().putExtra("com.valmevo.talk.EXTRA_TALK_RESULT", result))
                }
            }
        }

        setContent {
            // The content's exit path records its result and finishes in one step.
            TalkContent(
                config = config,
                onExit = { result: TalkResult -> finishWithResult(result) },
            )
        }
    }

    override fun onDestroy() {
        // Unbinds and stops the service before passing the launch intent to
        // TalkLauncher.releaseHandleFromIntent.
        unbindCallService()
        TalkLauncher.releaseHandleFromIntent(intent)
        super.onDestroy()
    }

    private fun finishWithResult(result: TalkResult) {
        // Uses the same extra key as the results collector, so the caller reads either result the
        // same way.
        setResult(android.app.Activity.RESULT_OK, Intent().putExtra("com.valmevo.talk.EXTRA_TALK_RESULT", result))
        finish()
    }

    private fun finishWithCancelled() {
        setResult(android.app.Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Starting a service with startForegroundService is required from API 26, which is why the
     * version check below picks the call.
     */
    private fun bindCallService() {
        if (serviceBound) return
        // Start the foreground service first, then bind to it. Failures to start or bind are
        // swallowed so they never crash the call.
        val startIntent = CallForegroundService.startIntent(this, currentSessionId() ?: "")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(startIntent)
            } else {
                startService(startIntent)
            }
        } catch (_: Throwable) {
        }
        try {
            // bindService reports false when it cannot bind, and that value alone decides
            // serviceBound.
            serviceBound = bindService(
                Intent(this, CallForegroundService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE,
            )
        } catch (_: Throwable) {
            serviceBound = false
        }
    }

    /**
     * Each step is wrapped separately, so a throw from endCall or unbindService does not stop the
     * later cleanup.
     */
    private fun unbindCallService() {
        if (!serviceBound) return
        // The handler is detached before the binder is dropped, so the service holds no reference
        // back to the view model.
        binder?.setEndCallHandler(null)
        try {
            binder?.endCall()
        } catch (_: Throwable) {
        }
        binder = null
        interruptionCollectJob?.cancel()
        interruptionCollectJob = null
        notificationTickerJob?.cancel()
        notificationTickerJob = null
        try {
            unbindService(serviceConnection)
        } catch (_: Throwable) {
        }
        // Reset even if unbinding threw, so a later InCall can bind again.
        serviceBound = false
        // Stop the foreground call service once the call ends.
        try {
            stopService(Intent(this, CallForegroundService::class.java))
        } catch (_: Throwable) {
        }
    }

    /**
     * Null until the view model has an active session.
     */
    private fun currentSessionId(): String? = viewModel.activeSessionId

    private fun readConfig(): TalkConfig? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later use the typed overload; older versions fall back to the deprecated
            // untyped one.
            intent?.getParcelableExtra(EXTRA_CONFIG, TalkConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra(EXTRA_CONFIG)
        }

    public companion object {
        public const val EXTRA_CONFIG: String = "talk_config"

        /**
         * Puts the config under EXTRA_CONFIG, the key that readConfig reads back.
         */
        public fun intent(context: Context, config: TalkConfig): Intent =
            Intent(context, TalkActivity::class.java).putExtra(EXTRA_CONFIG, config)
    }
}
