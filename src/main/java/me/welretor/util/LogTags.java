/*
 * Derives a log tag from a class's simple name, for example JobsTest for me.welretor.JobsTest.
 */
package me.welretor.util;

/**
 * Log tags for the app's classes.
 */
public class LogTags {

    public static String forClass(Class<?> cls) {
        return cls.getSimpleName();
    }
}
