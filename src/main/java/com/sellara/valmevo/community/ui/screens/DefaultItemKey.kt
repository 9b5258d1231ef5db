package com.sellara.valmevo.community.ui.screens

// Yields no value for any item.
private val DefaultItemKey: (Any?) -> Any? = { null }
