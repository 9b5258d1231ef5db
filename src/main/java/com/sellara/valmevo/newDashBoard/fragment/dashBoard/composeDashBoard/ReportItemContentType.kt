package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

class ReportItemContentType(private val items:List<Any>):Function1<Int, Any?>{
    // Report items carry no content type; the lookup only touches the item.
    override fun invoke(index: Int): Any? {
        // Reading the item still makes an out-of-range index throw.
        items[index]
        return null
    }
}
