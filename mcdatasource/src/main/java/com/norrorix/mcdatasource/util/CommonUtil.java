package com.norrorix.mcdatasource.util;

public class CommonUtil {

    /**
     * Is empty boolean.
     *
     * @param str the str
     * @return the boolean
     */
    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty. A string of spaces is not empty.
        return (str == null || str.length() == 0);
    }

}
