/*
 * Plain value holder pairing an id and name with an icon resource.
 */
package com.sellara.valmevo.astrocartography.view

data class Category(val id: Int, val name: String, val iconRes: Int)
