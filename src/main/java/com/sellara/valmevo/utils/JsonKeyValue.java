package com.sellara.valmevo.utils;

/** JSON keys shared by the profile sync requests and answers. */
public class JsonKeyValue {

    /** The unknown-birth-time flag of a profile ("0"/"1"). */
    public static final String JSON_KEY_UNKNOWN_TIME = "is_unknown_time";
}
