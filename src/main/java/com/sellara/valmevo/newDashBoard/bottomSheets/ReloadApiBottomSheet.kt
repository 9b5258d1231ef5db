package com.sellara.valmevo.newDashBoard.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.databinding.FragmentReloadApiBottomSheetBinding

/**
 * Shown when a screen's request failed: the reload button closes the sheet and asks the screen,
 * through [FragmentApiCallback.callApiAgain], to send the request again. The error's text, when
 * given, is shown.
 */
class ReloadApiBottomSheet : BottomSheetDialogFragment() {

    interface FragmentApiCallback {
        fun callApiAgain()
    }

    private var fragmentApiCallback: FragmentApiCallback? = null
    private var binding: FragmentReloadApiBottomSheetBinding? = null
    private var apiErrorDetails: String? = null

    fun setFragmentApiCallback(callback: FragmentApiCallback) {
        fragmentApiCallback = callback
    }

    /** The failed request's error text, shown under the title. */
    fun setApiErrorDetails(details: String?) {
        apiErrorDetails = details
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentReloadApiBottomSheetBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiErrorDetails?.let { binding?.reloadApiDesc?.text = it }
        binding?.reloadButton?.setOnClickListener {
            dismiss()
            fragmentApiCallback?.callApiAgain()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
