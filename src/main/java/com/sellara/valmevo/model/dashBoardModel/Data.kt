/*
 * Holds one dashboard block's colors, texts, images, button, click targets, type and flags, plus
 * its nested Value list; every field is declared non-null.
 */
package com.sellara.valmevo.model.dashBoardModel

data class Data(
    val border_color: String,
    val buttonIcon: String,
    val buttonText: String,
    val button_color: String,
    val card_color: String,
    val clickUrl: String,
    val desc: String,
    val description: String,
    val fill_color: String,
    val image: String,
    val imageUrl: String,
    val isActive: Boolean,
    val on_click: String,
    val on_tap: String,
    val title: String,
    val values: List<Value>,
    val visible: Boolean,
    val type: String
)
