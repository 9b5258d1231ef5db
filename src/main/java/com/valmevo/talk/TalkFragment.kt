package com.valmevo.talk

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.valmevo.talk.ui.TalkContent

/**
 * Hosts the talk UI inside a Fragment context. Add to your graph:
 *
 * ```kotlin
 * findNavController().navigate(
 *     R.id.talkFragment,
 *     Bundle().apply { putParcelable(TalkFragment.ARG_CONFIG, config) },
 * )
 * ```
 *
 * Or via [androidx.fragment.app.FragmentFactory]. Terminal results are delivered through the
 * Fragment Result API: `requestKey` = [REQUEST_KEY], key = [KEY_RESULT].
 */
public class TalkFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Fails fast with IllegalStateException when the argument is missing; argsOf and
        // newInstance always put it under ARG_CONFIG.
        val config: TalkConfig = readConfig() ?: error("TalkFragment requires a TalkConfig argument under key '$ARG_CONFIG'")
        return ComposeView(requireContext()).apply {
            // Composition lives until the fragment's view lifecycle is destroyed, not merely until
            // the ComposeView detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TalkContent(
                    config = config,
                    onExit = { result -> exit(result) },
                    viewModelStoreOwner = this@TalkFragment,
                )
            }
        }
    }

    /**
     * The parent FragmentManager is popped only when findNavController throws, meaning no NavHost;
     * a false result from popBackStack does not trigger it.
     */
    private fun exit(result: TalkResult) {
        // Set before popping so the result is recorded while this fragment is still attached.
        setFragmentResult(REQUEST_KEY, bundleOf(KEY_RESULT to result))
        // Attempt to pop this destination from wherever it's hosted.
        runCatching { findNavController() }.getOrNull()?.popBackStack()
            ?: parentFragmentManager.popBackStack()
    }

    private fun readConfig(): TalkConfig? {
        val bundle = arguments ?: return null
        // API 33+ uses the type-checked overload; older levels need the deprecated untyped one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(ARG_CONFIG, TalkConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(ARG_CONFIG)
        }
    }

    public companion object {
        /**
         * Same string as the intent extra read in TalkLauncher.releaseHandleFromIntent.
         */
        public const val ARG_CONFIG: String = "talk_config"
        /**
         * Namespaced with the class name so it cannot collide with other fragment result keys.
         */
        public const val REQUEST_KEY: String = "com.valmevo.talk.TalkFragment.RESULT"
        public const val KEY_RESULT: String = "talk_result"

        /** Build a `Bundle` containing the config — handy for Navigation Component. */
        public fun argsOf(config: TalkConfig): Bundle = Bundle().apply {
            putParcelable(ARG_CONFIG, config)
        }

        /** Build a [TalkFragment] with the config attached. Use from `FragmentFactory`. */
        public fun newInstance(config: TalkConfig): TalkFragment = TalkFragment().apply {
            arguments = argsOf(config)
        }
    }
}
