package com.sellara.valmevo.newDashBoard.fragment.numerology

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.fragments.numerology.VariousReports

/**
 * The report of one number of the numerology screen in a bottom sheet: index 0 life path, 1
 * personality, 2 expression, 3 soul urge, 4 challenge, 5 subconscious self. The report itself is
 * the VariousReports page of the same index, which loads and shows it.
 */
class NumerologyCommonBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_INDEX = "index"

        fun getInstance(index: Int): NumerologyCommonBottomSheet =
            NumerologyCommonBottomSheet().apply {
                arguments = Bundle().apply { putInt(ARG_INDEX, index) }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            id = R.id.frame
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame, VariousReports.getInstance(arguments?.getInt(ARG_INDEX) ?: 0))
                .commit()
        }
    }
}
