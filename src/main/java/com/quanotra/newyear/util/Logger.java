package com.quanotra.newyear.util;

/**
 * Call sites can stay in place; removing them changes no behavior.
 */
public class Logger {

    // Logging is disabled; this method does nothing.
    public static void log(String activityName, String method) {
    }

}
