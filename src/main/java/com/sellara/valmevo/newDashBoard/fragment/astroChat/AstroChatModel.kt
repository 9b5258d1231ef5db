package com.sellara.valmevo.newDashBoard.fragment.astroChat

// ── Chat type constants ───────────────────────────────────────────────────────
const val CHAT_TYPE_PAID = "PAID"
