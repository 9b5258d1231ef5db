package com.valmevo.talk.service

/** Audio events during a call that the call screen reacts to. */
enum class CallInterruption {
    /** Another app took audio focus for good: the call ends. */
    AudioFocusLost,

    /** Audio focus was taken for a while (e.g. an incoming call): the mic pauses. */
    AudioFocusLostTransient,

    /** Audio focus came back: the mic resumes. */
    AudioFocusGained,

    /** Wired or Bluetooth headphones were disconnected: the mic pauses. */
    HeadphonesUnplugged,
}
