/*
 * Holds a generated profile's chart, transit key and anonymous handle.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.Big3

data class MockUserProfile(
    val big3: Big3,
    val transitKey: String,
    val anonymousHandle: String,
)
