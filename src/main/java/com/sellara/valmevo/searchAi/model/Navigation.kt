package com.sellara.valmevo.searchAi.model

/** A navigation card of an AI search answer: link is a NavigationHandler key. */
data class Navigation(
    val title: String? = null,
    val description: String? = null,
    val link: String = ""
)
