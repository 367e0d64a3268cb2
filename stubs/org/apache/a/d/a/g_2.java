package org.apache.a.d.a;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the shortened name of commons-lang3's StringUtils: hands each test on to it.
 */
public class g_2 {

    public static boolean b(CharSequence text) {
        return StringUtils.isNotEmpty(text);
    }

    public static boolean c(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean d(CharSequence text) {
        return StringUtils.isNotBlank(text);
    }
}
