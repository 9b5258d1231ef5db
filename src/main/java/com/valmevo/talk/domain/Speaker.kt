/*
 * Marks which side of the call spoke a TranscriptEntry.
 */
package com.valmevo.talk.domain

enum class Speaker { User, Agent }
