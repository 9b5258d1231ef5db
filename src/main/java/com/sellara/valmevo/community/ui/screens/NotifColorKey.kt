/*
 * Declares an internal enum with exactly two constants, WARM and PRIMARY, visible only within this
 * module.
 */
package com.sellara.valmevo.community.ui.screens

internal enum class NotifColorKey { WARM, PRIMARY }
