/*
 * Holds a report's raw and formatted names, report type, form type and play_store_payment_id, plus
 * a DataItem list.
 */
package com.sellara.valmevo.newDashBoard.reports.landingPage

import com.lorbelia.vedicrishii.model.landingPge.DataItem

data class Response(
    val play_store_payment_id: String,
    val form_type: String,
    val report_name: String,
    val formatted_report_name: String,
    val report_type: String,
    val dataItems: List<DataItem>
)
