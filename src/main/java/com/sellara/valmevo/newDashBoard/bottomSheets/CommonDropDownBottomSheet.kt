/*
 * Builds the whole sheet in code: a padded vertical column with one row per item, each row a radio
 * button beside a title and a smaller description. Each row's click listener captures its own
 * index, so the callback gets the position in items. The sheet keeps no selection state of its own
 * and only shows checkedPosition as passed in; the defaults give an empty sheet with nothing
 * checked.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet of (title, description) rows; the row at checkedPosition shows as checked. A tap reports
 * the row index to onItemClick and closes the sheet.
 */
class CommonDropDownBottomSheet(
    private val items: List<Pair<String, String>> = emptyList(),
    private val checkedPosition: Int = -1,
    private val onItemClick: (Int) -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp converted to pixels for the current screen; rows use half of it above and below.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        items.forEachIndexed { index, (title, description) ->
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, padding / 2, 0, padding / 2)
                setOnClickListener {
                    // The callback runs before dismiss, while the sheet is still attached.
                    onItemClick(index)
                    dismiss()
                }
            }
            row.addView(RadioButton(context).apply {
                // The default -1 matches no index, so nothing is checked; any out-of-range value
                // does the same.
                isChecked = index == checkedPosition
                // Not clickable, so taps reach the row, which reports and dismisses; the button
                // itself never changes state.
                isClickable = false
            })
            row.addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply {
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                })
                addView(TextView(context).apply {
                    text = description
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                })
            })
            column.addView(row)
        }
        return column
    }
}
