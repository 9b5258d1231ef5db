package com.sellara.valmevo.newDashBoard.fragment.birthPages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.databinding.FragmentBirthAiSearchBottomsheetBinding

/**
 * The chart's search sheet: a search box that voice input can fill (setRecognizedText); the mic
 * button clears it and back closes the sheet.
 */
class FragmentAiSearchBottomSheet : BottomSheetDialogFragment() {

    private var binding: FragmentBirthAiSearchBottomsheetBinding? = null
    private var pendingText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBirthAiSearchBottomsheetBinding.inflate(inflater, container, false)
        binding = b
        b.backBtn.setOnClickListener { dismiss() }
        b.micCancelButton.setOnClickListener { b.searchEditText.setText("") }
        pendingText?.let { b.searchEditText.setText(it) }
        return b.root
    }

    /** The same as setRecognizedText, for callers that assign it as a property. */
    @set:JvmName("updateRecognizedText")
    var recognizedText: String?
        get() = pendingText
        set(value) { value?.let { setRecognizedText(it) } }

    /** Puts recognized speech into the search box, now or when the sheet's view is created. */
    fun setRecognizedText(recognizedText: String) {
        pendingText = recognizedText
        binding?.searchEditText?.setText(recognizedText)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(): FragmentAiSearchBottomSheet = FragmentAiSearchBottomSheet()
    }
}
