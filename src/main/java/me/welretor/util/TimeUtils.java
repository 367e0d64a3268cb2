/*
 * Wraps DateUtils.getRelativeTimeSpanString, which compares the given epoch milliseconds with the
 * current clock.
 */
package me.welretor.util;

import android.text.format.DateUtils;

/**
 * Formats times for display.
 */
public class TimeUtils {

    /**
     * The time in milliseconds relative to now, such as "5 minutes ago".
     */
    public static CharSequence formatRelative(long time) {
        return DateUtils.getRelativeTimeSpanString(time);
    }
}
