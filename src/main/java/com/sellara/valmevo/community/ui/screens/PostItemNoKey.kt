package com.sellara.valmevo.community.ui.screens

/** The default content-type function for the post list. */
internal object PostItemNoKey : (Any) -> Any? {
    /**
     * Returning null for every item puts all posts under one shared content type.
     */
    override fun invoke(item: Any): Any? { return null }
}
