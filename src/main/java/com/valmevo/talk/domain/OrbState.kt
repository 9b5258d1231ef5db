package com.valmevo.talk.domain

/** Orb / UI states. */
enum class OrbState {
    Idle,
    Listening,
    Thinking,
    Speaking,
    Offline;

    /**
     * "initializing" shares Thinking with "thinking", and no attribute value ever yields Offline;
     * null leaves the caller to keep its current state.
     */
    companion object {
        /**
         * Maps an agent attribute value onto [OrbState]; null for a missing or unknown value.
         */
        fun fromAgentAttribute(value: String?): OrbState? =
            when (value) {
                "idle" -> Idle
                "listening" -> Listening
                "initializing", "thinking" -> Thinking
                "speaking" -> Speaking
                else -> null
            }
    }
}
