/*
 * Null-safe string tests: empty means null or zero length, while isNotBlank also rejects text that
 * trims to nothing, so "  " is not empty yet fails isNotBlank.
 */
package com.norrorix.mcdatasource.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean equals(String str1, String str2) {
        // Two nulls compare equal; null against any non-null string is false.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }
}
