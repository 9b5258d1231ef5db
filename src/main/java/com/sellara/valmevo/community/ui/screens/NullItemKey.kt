package com.sellara.valmevo.community.ui.screens

/** Default content type for lazy list items; always null. */
private val NullItemKey: (Any?) -> Nothing? = { null }
