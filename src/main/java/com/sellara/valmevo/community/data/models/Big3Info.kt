/*
 * Holds a title together with its text.
 */
package com.sellara.valmevo.community.data.models

data class Big3Info(val title: String, val text: String)
